/*
 * Builds one page of the matches list. newInstance stores the Level as JSON in the fragment's
 * arguments together with the group id. onCreateView parses the Level back and lists its goals in
 * a vertical RecyclerView through GoalsAdapter.
 */
package com.renvodex.shootfilgoal.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.adapters.GoalsAdapter;
import com.renvodex.shootfilgoal.responseObjects.Level;

/**
 * One page of the matches list: the goals of one level.
 */
public class LevelItemFragment extends Fragment {

    private static final String LEVEL_KEY = "level";
    private static final String GROUP_ID_KEY = "groupId";

    public static LevelItemFragment newInstance(Level level, int groupId) {
        Bundle args = new Bundle();
        // The Level travels as a JSON string inside the arguments Bundle. Arguments are kept when
        // the system re-creates the fragment, which fields set in a constructor would not be.
        args.putString(LEVEL_KEY, new Gson().toJson(level));
        args.putInt(GROUP_ID_KEY, groupId);
        LevelItemFragment fragment = new LevelItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_level_item, container, false);
        // Parsed anew each time the view is created, so every view gets its own Level object.
        Level level = new Gson().fromJson(getArguments().getString(LEVEL_KEY), Level.class);
        RecyclerView goalsList = (RecyclerView) view.findViewById(R.id.goals_list);
        goalsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The group id from the arguments is handed to the adapter together with the goals.
        goalsList.setAdapter(new GoalsAdapter(getActivity(), level.getGoals(), getArguments().getInt(GROUP_ID_KEY)));
        return view;
    }
}
