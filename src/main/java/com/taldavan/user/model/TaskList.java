/*
 * Response wrapping a flat list of Task entries, plus the inherited retcode.
 */
package com.taldavan.user.model;

import java.util.List;

public class TaskList extends WjObj {
	public List<Task> list;
}
