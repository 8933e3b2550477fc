/*
 * Binds a copy of goal summaries to rows that show a 1-based number and a title, styled in one of
 * three states: completed, locked or available. Tapping a locked row only shows a toast. Tapping
 * any other row checks the heart count from SharedPreferencesManager. With hearts left, it opens
 * goal details through UIManager, passing the goal id, the adapter's group id and the completion
 * flag. With none left, it shows a toast with the wait until the next heart, computed by
 * secondsToTimerString.
 */
package com.renvodex.shootfilgoal.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvodex.shootfilgoal.R;
import com.renvodex.shootfilgoal.UIManager;
import com.renvodex.shootfilgoal.engine.SharedPreferencesManager;
import com.renvodex.shootfilgoal.responseObjects.GoalMinified;

import java.util.ArrayList;
import java.util.List;

public class GoalsAdapter extends RecyclerView.Adapter<GoalsAdapter.customHolder> {
    private Activity context;
    private ArrayList<GoalMinified> data;
    private int groupId;

    public GoalsAdapter(Activity context, List<GoalMinified> data, int groupId){
        this.context=context;
        // The list is copied, so later changes to the caller's list do not reach this adapter.
        this.data=new ArrayList<GoalMinified>(data);
        this.groupId = groupId;
    }

    @Override
    public customHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goal,parent,false);
        customHolder holder=new customHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(customHolder holder, int position) {

         final GoalMinified item = data.get(position);
        // A null entry is skipped, so its row keeps whatever a recycled holder last showed.
        if (item!=null){

            holder.setName(item.getTitle());
            // The displayed number is the adapter position plus one; the first row shows 1.
            holder.setNumber(holder.getAdapterPosition() + 1);

            // Completion is checked first, so a goal flagged both completed and locked is drawn
            // with the completed style.
            if(item.isCompleted()){
                holder.setBackground(R.drawable.goal_item_done);
                holder.setNumberBubble(R.drawable.white_bubble);
                holder.setNumberColor(Color.parseColor("#2d5800"));
                holder.setNameColor(Color.BLACK);
            }
            else if (item.isLocked()) {
                holder.setBackground(R.drawable.goal_item_locked);
                holder.setNumberBubble(R.drawable.white_bubble);
                holder.setNumberColor(Color.parseColor("#04455f"));
                holder.setNameColor(Color.WHITE);

            } else { // goal is non locked

                holder.setBackground(R.drawable.goal_item_available);
                holder.setNumberBubble(R.drawable.green_bubble);
                holder.setNumberColor(Color.parseColor("#2d5800"));
                holder.setNameColor(Color.BLACK);
            }



            // A listener is set in both branches, replacing any listener a recycled holder
            // carried.
            if (!item.isLocked()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Hearts are read when the row is clicked, not when it is bound, so the
                        // check sees the current count.
                        int heartCount = SharedPreferencesManager.getHearts(context);

                        if(heartCount>0){
                            UIManager.startGoalDetailsActivity(context, item.getLevelGoalId(), groupId, item.isCompleted());
                        } else {
                            // This is the time in milliseconds elapsed since hearts were last
                            // lost, which secondsToTimerString turns into the remaining wait.
                            long minSec = System.currentTimeMillis() - SharedPreferencesManager.getLastHeartsLostTime(context);
                            Toast.makeText(context, "لا توجد فرص انتظر "+secondsToTimerString(minSec), Toast.LENGTH_SHORT).show();
                        }

                    }

                });
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, "الجول مغلق", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Converts elapsed milliseconds into the time left in the current cycle, as minutes:seconds.
     * For 125000 ms: 125 s have elapsed, 125 % 600 = 125 and 600 - 125 = 475 s are left, giving 7
     * minutes and 55 seconds, so "7:55".
     */
    private String secondsToTimerString(long milliseconds) {
        // seconds left in the current 10-minute cycle
        long timeTillNextHeart = 600 - (milliseconds / 1000 % 600);

        int secondsLeft = (int) timeTillNextHeart;
        int minutes = secondsLeft / 60;
        int seconds = secondsLeft % 60;

        return minutes + ":" + seconds;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the four views of a goal row once per holder, so binding does not search the layout
     * again.
     */
    class customHolder extends RecyclerView.ViewHolder {
        TextView name,number;
        ImageView background;
        ImageView numberBubble;

        customHolder(View view) {
            super(view);
            name= (TextView) view.findViewById(R.id.goal_name);
            background= (ImageView) view.findViewById(R.id.goal_item_parent);
            number= (TextView) view.findViewById(R.id.order_textview);
            numberBubble=(ImageView) view.findViewById(R.id.order_bubble);
        }

        public void setName(String name) {
            this.name.setText(name);
        }

        public void setNameColor(int color) {
            this.name.setTextColor(color);
        }

        public void setNumber(int number) {
           this.number.setText(String.valueOf(number));
        }

        public void setNumberColor(int color) {
            this.number.setTextColor(color);
        }

        public void setNumberBubble(int res) {
            this.numberBubble.setImageResource(res);
        }

        public void setBackground(int res){
            this.background.setImageResource(res);
        }
    }
}
