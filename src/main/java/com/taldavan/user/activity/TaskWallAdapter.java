/*
 * Backs the task wall's expandable list: each group is a shop with its tasks, and setGroups sets
 * or extends the groups. When a child is opened, TaskWallChildClickListener stores its positions
 * on the activity, and the detail screen leaves its outcome in UserSession. updateAfterAccept
 * applies that outcome to the stored child, clears the positions and session fields, and redraws.
 * Group rows show the shop name and task count; child rows show one task's reward, deadline,
 * taken/total count and status.
 */
package com.taldavan.user.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavan.user.R;
import com.taldavan.user.model.Task;
import com.taldavan.user.model.TaskGroup;
import com.taldavan.user.util.CommonUtils;
import com.taldavan.user.util.UserSession;

import java.util.ArrayList;
import java.util.List;

class TaskWallAdapter extends BaseExpandableListAdapter
{
	final TaskWallActivity activity;
	private LayoutInflater inflater;
	private List<TaskGroup> groups;
	/**
	 * Indexed by rewardtype - 1, so reward types run from 1 to 4, and type 4 adds no unit.
	 */
	private String[] rewardUnits = new String[] {"微币","微豆","元",""};
	
	public TaskWallAdapter(TaskWallActivity activity, Context context)
	{
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Needs activity.groupPosition and childPosition to point at the opened task, and
	 * UserSession.task to be non-null. It resets all of these at the end, so each call needs a
	 * fresh child click first.
	 */
	public void updateAfterAccept()
	{
		int acceptResult = UserSession.taskAcceptResult;
		TaskGroup group = groups.get(activity.groupPosition);
		Task child = group.tasklist.get(activity.childPosition);
		// The counts are copied for every outcome; for outcome 0 nothing else changes.
		child.receive = UserSession.task.receive;
		child.total = UserSession.task.total;
		if (acceptResult > 0)
		{
			// 1 means accepted or already accepted: keep the entry with status 0. Any other
			// positive result removes it, and removes its group once the group is empty.
			if (acceptResult == 1)
				child.status = 0;
			else
			{
				// Removing the child does not shift the group list, so groupPosition still names
				// the same group for the empty check.
				group.tasklist.remove(activity.childPosition);
				if (group.tasklist.isEmpty())
				{
					groups.remove(activity.groupPosition);
				}
			}
		}
		
		activity.groupPosition = -1;
		activity.childPosition = -1;
		UserSession.taskAcceptResult = 0;
		UserSession.task = null;
		notifyDataSetChanged();
	}
	
	/**
	 * With append set, a null or empty list returns without a redraw, and this.groups must already
	 * exist. Without append, null becomes a new empty list, and any other list is adopted as the
	 * backing list itself, so later removals change the caller's list.
	 */
	public void setGroups(List<TaskGroup> groups, boolean append)
	{
		if (append)
		{
			if (groups == null || groups.size() == 0)
				return;
			this.groups.addAll(groups);
		}
		else if (groups == null)
		{
			this.groups = new ArrayList<TaskGroup>();
		}
		else
			this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return groups.get(groupPosition).tasklist.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		TaskWallViewHolder holder = null;
		// Rows are recycled: a new view gets a holder stored as its tag, and a reused view hands
		// that holder back.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_task_child, null);
			holder = new TaskWallViewHolder(this);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.icon);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.status);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.contentText = (TextView) convertView.findViewById(R.id.content);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}
		else
			holder = (TaskWallViewHolder) convertView.getTag();
		Task task = (Task) getChild(groupPosition, childPosition);
		// Both arrays here are indexed by rewardtype - 1, so a rewardtype outside 1 to 4 throws
		// ArrayIndexOutOfBoundsException.
		holder.iconImage.setImageResource(new int[] {R.drawable.task_money,0,R.drawable.task_money,R.drawable.task_money}[task.rewardtype - 1]);
		holder.nameText.setText(task.name);
		holder.contentText.setText(task.reward + rewardUnits[task.rewardtype - 1]);
		holder.timeText.setText(CommonUtils.formatTimestamp(task.endtime, "yyyy.MM.dd"));
		holder.countText.setText(task.receive + "/" + task.total);
		// Status 9 maps to index 2; other statuses index directly. Status 0 picks the accepted or
		// in-progress image by wallMode, 1 the done image, and 2 or 9 the accept image. Any other
		// status throws.
		holder.statusImage.setImageResource(new int[] {activity.wallMode ? R.drawable.task_accepted : R.drawable.task_inprogress,R.drawable.task_done,R.drawable.task_accept}[task.status == 9 ? 2 : task.status]);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		List<Task> list = groups.get(groupPosition).tasklist;
		// A group whose task list is null counts as having no children.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		// Before the first setGroups call the list is null and no groups show.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		TaskWallViewHolder holder = null;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_task_group, null);
			holder = new TaskWallViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.countText = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}
		else
			holder = (TaskWallViewHolder) convertView.getTag();
		TaskGroup group = groups.get(groupPosition);
		holder.nameText.setText(group.shopname);
		// A shop with 3 tasks shows "3 条", and the arrow drawn on the right follows the expanded
		// state.
		holder.countText.setText(getChildrenCount(groupPosition) + " 条");
		holder.countText.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.task_up : R.drawable.task_down, 0);
		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
