/*
 * Binds a copy of groups to rows showing a logo, the goal count, a whole-number completion
 * percentage and the title. A logo with a non-empty path loads asynchronously through Ion with a
 * placeholder; otherwise the placeholder drawable is set directly. Tapping a row opens
 * MatchesListActivity with the group's id in the "groupId" extra.
 */
package com.renvodex.shootfilgoal.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.activities.MatchesListActivity;
import com.renvodex.shootfilgoal.responseObjects.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.customHolder> {
    private Activity context;
    private ArrayList<Group> data;

    public GroupsAdapter(Activity context, List<Group> data){
        this.context=context;
        // The list is copied, so later changes to the caller's list do not reach this adapter.
        this.data=new ArrayList<Group>(data);
    }

    @Override
    public customHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group,parent,false);
        customHolder holder=new customHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(customHolder holder, int position) {

         final Group item = data.get(position);
        // A null entry is skipped, leaving the recycled row's previous content.
        if (item!=null){

            // TextUtils.isEmpty treats null and "" alike, so both show the local placeholder
            // instead of starting a network load.
            if(!TextUtils.isEmpty(item.getImagePath()))
                holder.setLogo(item.getImagePath());
            else
                holder.setLogo(R.drawable.group_placegolder);

            holder.setGoalsCount(String.valueOf(item.getGoalCount()) + " goals");
            // The int cast drops any fractional part: a value of 66.7 is shown as "66%".
            holder.setCompletionPercent(String.valueOf((int) item.getCompletionPercentage()) + "%");

            holder.setName(String.valueOf(item.getTitle()));

            // The listener captures the final item, so each row's click opens the group bound to
            // that row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MatchesListActivity.class);
                        intent.putExtra("groupId", item.getGroupId());
                        context.startActivity(intent);

                }
                });
        }
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    public class customHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView goalsCount;
        TextView completionPercent;
        ImageView logoImage;
        public customHolder(View view) {
            super(view);
            name= (TextView) view.findViewById(R.id.group_name);
            goalsCount= (TextView) view.findViewById(R.id.group_goal_count);
            completionPercent= (TextView) view.findViewById(R.id.group_completion_percentage);
            logoImage= (ImageView) view.findViewById(R.id.group_logo);

        }

        public void setLogo(String path) {
            // Ion shows the placeholder until the image has loaded, then scales the result with
            // fitCenter.
            Ion.with(logoImage).fitCenter().placeholder(R.drawable.group_placegolder).load(path);
        }

        public void setLogo(int imageResource) {
            logoImage.setImageResource(imageResource);
        }

        public void setName(String name) {
            this.name.setText(name);
        }

        public void setCompletionPercent(String percent) {
            this.completionPercent.setText(percent);
        }

        public void setGoalsCount(String no) {
            this.goalsCount.setText(no);
        }
    }
}
