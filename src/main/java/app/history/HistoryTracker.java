/*
 * Tracks changes to one named value that a subclass supplies through currentValue. Each refresh
 * normalizes the current reading. When the result is non-null and differs from the stored value,
 * refresh updates the state's value, timestamp and change count. It also appends a change record
 * to a list capped at ten entries. restore reloads state and matching records from a saved
 * snapshot by this tracker's name, and isUnderLimit compares the change count with twenty.
 */
package app.history;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 记录取值变化的处理工具
 */
public abstract class HistoryTracker {
	private final String name;
	private HistoryState state;
	private List<HistoryRecord> records;
	
	private final int maxRecords = 10;
	private final int limit = 20;
	
	public HistoryTracker(String name) {
		this.name = name;
	}
	
	/**
	 * 更新状态
	 */
	private boolean updateState() {
		HistoryState oldState = this.state;
		String oldValue = oldState == null ? null : oldState.getValue();
		int oldCount = oldState == null ? 0 : oldState.getCount();
		// A null normalized value never counts as a change, so the state, count and records stay
		// as they were.
		String value = normalize(currentValue());
		if (value != null && !value.equals(oldValue)) {
			HistoryState state = oldState == null ? new HistoryState() : oldState;
			state.setValue(value);
			state.setTimestamp(System.currentTimeMillis());
			state.setCount(++oldCount);
			
			HistoryRecord record = new HistoryRecord();
			record.setName(name);
			record.setNewValue(value);
			record.setOldValue(oldValue);
			record.setTimestamp(state.getTimestamp());
			if (records == null) {
				records = new ArrayList<HistoryRecord>(2);
			}
			records.add(record);
			// Drops the oldest record so at most maxRecords remain; for example, the eleventh
			// change removes the first one stored.
			if (records.size() > maxRecords) {
				records.remove(0);
			}
			
			this.state = state;
			return true;
		}
		return false;
	}
	
	public String normalize(String v) {
		String value = null;
		if (v != null) {
			v = v.trim();
			// Empty text, "0" and "unknown" in any letter case all map to null; for example, "
			// Unknown " returns null while " 5 " returns "5".
			if (v.length() != 0 && !"0".equals(v) && !"unknown".equals(v.toLowerCase(Locale.US))) {
				value = v;
			}
		}
		return value;
	}
	
	/**
	 * 还原
	 * @param saved
	 */
	public void restore(SavedState saved) {
		// The state is looked up under this tracker's name; without an entry for it the state is null.
		state = saved.getStateMap().get(name);
		List<HistoryRecord> records = saved.getRecords();
		if (records != null && records.size() > 0) {
			if (this.records == null) {
				this.records = new ArrayList<HistoryRecord>();
			}
			for (HistoryRecord r : records) {
				if (this.name.equals(r.name)) {
					this.records.add(r);
				}
			}
		}
	}
	
	/**
	 * 设置变更记录
	 * @param records
	 */
	public void setRecords(List<HistoryRecord> records) {
		this.records = records;
	}
	
	/**
	 * 返回当前值
	 */
	public abstract String currentValue();
	
	// ------------------ 方法公开定义
	
	public boolean refresh() {
		return this.updateState();
	}
	
	/**
	 * 返回关联名称
	 */
	public String getName() {
		return name;
	}
	
	/** 是否在频率限定内 */
	public boolean isUnderLimit() {
		return state == null || state.getCount() <= limit;
	}
	
	/**
	 * 当前状态
	 */
	public HistoryState getState() {
		return this.state;
	}
	
	/** 得到改变的记录 */
	public List<HistoryRecord> getRecords() {
		return this.records;
	}
}
