/*
 * Mutable state of a tracked value: the current value, how many changes were counted, and a time.
 * The accessors are plain, with no checks.
 */
package app.history;

/**
 * 当前取值状态：值、变更次数与最后变更时间
 */
public class HistoryState {
	private String value;
	private int count;
	private long timestamp;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
