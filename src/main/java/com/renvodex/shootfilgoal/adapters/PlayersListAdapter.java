/*
 * Binds a copy of player data to rows showing each player's name and shirt number. The direction
 * flag given at construction picks one of two row layouts for every row, so a single adapter never
 * mixes the two layouts.
 */
package com.renvodex.shootfilgoal.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvodex.shootfilgoal.PlayerData;
import com.renvodex.shootfilgoal.R;

import java.util.ArrayList;

public class PlayersListAdapter extends RecyclerView.Adapter<PlayersListAdapter.customHolder> {
    private Activity context;
    private ArrayList<PlayerData> data;
    private boolean leftDirection;

    public PlayersListAdapter(Activity context, ArrayList<PlayerData> data, boolean leftDirection){
        this.context = context;
        // The list is copied, so later changes to the caller's list do not reach this adapter.
        this.data = new ArrayList<>(data);
        this.leftDirection = leftDirection;
    }

    @Override
    public customHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts must contain views with the ids name and number, because the holder looks
        // them up by those ids.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(leftDirection ? R.layout.item_player_l : R.layout.item_player_r, parent, false);
        customHolder holder=new customHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(customHolder holder, int position) {

        final PlayerData item = data.get(position);
        if (item!=null){
            holder.setName(item.getName());
            holder.setNumber(item.getShirtNumber());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class customHolder extends RecyclerView.ViewHolder {
        TextView name, number;

        customHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            number = (TextView) view.findViewById(R.id.number);
        }

        public void setName(String name) {
            this.name.setText(name);
        }

        /**
         * The number is converted to text first, because TextView.setText(int) would treat an int
         * as a string resource id.
         */
        public void setNumber(int number) {
           this.number.setText(String.valueOf(number));
        }
    }
}
