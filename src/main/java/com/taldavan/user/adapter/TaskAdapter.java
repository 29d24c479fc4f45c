/*
 * List adapter for tasks, built on AppListAdapter, showing name, reward with its unit, deadline,
 * shop and a status icon. resetTaskState works with UserSession after an accept attempt: it reads
 * taskAcceptResult, sets the task's status to 0 when the result is 1, then clears the session's
 * result and task and refreshes.
 */
package com.taldavan.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Task;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

public class TaskAdapter extends AppListAdapter<Task> {
    /**
     * Indexed by rewardtype minus 1, so rewardtype 1 to 4 map to the four entries, and 4 adds no
     * unit.
     */
    private String[] rewardTypes = new String[]{
            "微币", "微豆", "元", ""
    };

    public TaskAdapter(Context context) {
        super(context);
    }

    public void resetTaskState(int position) {
        Task task = getItem(position);
        if (UserSession.taskAcceptResult == 1) {
            task.status = 0;
        }
        // Cleared on every call whatever the result, so a later call does not apply the same
        // result again.
        UserSession.taskAcceptResult = 0;
        UserSession.task = null;
        notifyDataSetChanged();
    }

    public View getListView(int position, View convertView, ViewGroup parent) {
        TaskHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_task, null);
            holder = new TaskHolder(this);
            holder.statusIcon = ((ImageView) convertView.findViewById(R.id.option));
            holder.name = ((TextView) convertView.findViewById(R.id.name));
            holder.reward = ((TextView) convertView.findViewById(R.id.reward));
            holder.time = ((TextView) convertView.findViewById(R.id.time));
            holder.shop = ((TextView) convertView.findViewById(R.id.shop));
            convertView.setTag(holder);
        } else {
            holder = (TaskHolder) convertView.getTag();
        }

        Task task = getItem(position);
        holder.name.setText(task.name);
        // For example, reward 10 with rewardtype 3 shows 10 followed by the third unit.
        holder.reward.setText(task.reward + rewardTypes[task.rewardtype - 1]);
        holder.time.setText("截止到" + CommonUtils.formatTimestamp(task.endtime, "yyyy.MM.dd HH:mm:ss"));
        holder.shop.setText(task.shopname);

        int[] statusDrawables = new int[]{
                R.drawable.task_accepted, R.drawable.task_done, R.drawable.task_accept
        };
        // status 9 shares the icon of the last entry
        int index = task.status == 9 ? 2 : task.status;
        // Status 0 and 1 pick the first two icons; status 2 and 9 both pick the third.
        holder.statusIcon.setImageResource(statusDrawables[index]);
        return convertView;
    }
}
