package com.taldavan.user.model;

import java.util.List;

public class TaskWall extends WjObj {
	/**
	 * Pending tasks, grouped by shop.
	 */
	public List<TaskGroup> todolist;
}
