/*
 * Holds a name-to-state map and a change-record list exactly as passed, with no copying or checks,
 * so the record list may be null.
 */
package app.history;

import java.util.List;
import java.util.Map;

/**
 * 保存的状态与变更记录，供 HistoryTracker.restore 还原
 */
public class SavedState {
	private final Map<String, HistoryState> stateMap;
	private final List<HistoryRecord> records;

	public SavedState(Map<String, HistoryState> stateMap, List<HistoryRecord> records) {
		this.stateMap = stateMap;
		this.records = records;
	}

	public Map<String, HistoryState> getStateMap() {
		return stateMap;
	}

	public List<HistoryRecord> getRecords() {
		return records;
	}
}
