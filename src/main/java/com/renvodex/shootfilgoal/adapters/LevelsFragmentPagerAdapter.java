/*
 * Pages through the levels of a LevelList, creating one LevelItemFragment per level with the group
 * id, and chooses tab drawables by whether a level is available and whether its tab is selected.
 * The list is held by reference, so the page count follows its current size.
 */
package com.renvodex.shootfilgoal.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.activities.LevelItemFragment;
import com.renvodex.shootfilgoal.responseObjects.LevelList;

public class LevelsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    LevelList levelList;
    int groupId;

    public LevelsFragmentPagerAdapter(FragmentManager fm, LevelList levelList, int groupId) {
        super(fm);
        this.levelList = levelList;
        this.groupId = groupId;
    }

    @Override
    public Fragment getItem(int position) {

        return LevelItemFragment.newInstance(levelList.getLevels().get(position), groupId);
    }

    @Override
    public int getCount() {
        return levelList.getLevels().size();
    }

    /**
     * Available levels get the blue drawables and all others the orange ones, each with a selected
     * variant. For example, a selected unavailable level gets orange_btn_selected.
     */
    public int getTabViewDrawableResource(int position, boolean selected){

        if (levelList.getLevels().get(position).isAvailableLevel()) {
            return selected ? R.drawable.blue_btn_selected : R.drawable.blue_btn;
        } else {
            return selected ? R.drawable.orange_btn_selected : R.drawable.orange_btn;
        }
    }
}
