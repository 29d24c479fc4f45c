/*
 * One change of a tracked value: its name, the old and new value, and a time. Code in the same
 * package reads the fields directly.
 */
package app.history;

/**
 * 一次取值变更的记录
 */
public class HistoryRecord {
	String name;
	String newValue;
	String oldValue;
	long timestamp;

	public void setName(String name) {
		this.name = name;
	}

	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}

	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
