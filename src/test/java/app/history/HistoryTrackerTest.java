/*
 * Tests HistoryTracker through Tracker, whose value is set by hand before each refresh. The tests
 * cover which values count as changes, the record cap and limit, how restore picks state and
 * records by name, and the record codec's round trip and its failure on short input.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class HistoryTrackerTest {

	static class Tracker extends HistoryTracker {
		String value;

		Tracker(String name) {
			super(name);
		}

		@Override
		public String currentValue() {
			return value;
		}

		/**
		 * Sets the value and returns refresh's answer, which is true when a change was recorded.
		 */
		boolean change(String v) {
			value = v;
			return refresh();
		}
	}

	@Test
	public void refreshRecordsOnlyRealChanges() {
		Tracker t = new Tracker("city");
		assertTrue(t.change(" 合肥 "));
		// Values are compared after trimming, so "合肥" matches the earlier " 合肥 ", which was stored
		// as "合肥".
		assertFalse(t.change("合肥"));
		// "UNKNOWN", "0" and blank text do not count as changes, so the count stays at 1 until
		// "武汉".
		assertFalse(t.change("UNKNOWN"));
		assertFalse(t.change("0"));
		assertFalse(t.change("  "));
		assertTrue(t.change("武汉"));
		assertEquals("武汉", t.getState().getValue());
		assertEquals(2, t.getState().getCount());
		HistoryRecord last = t.getRecords().get(1);
		assertEquals("city", last.name);
		assertEquals("合肥", last.oldValue);
		assertEquals("武汉", last.newValue);
	}

	@Test
	public void limitAndRecordCap() {
		Tracker t = new Tracker("city");
		for (int i = 1; i <= 20; i++) {
			t.change("v" + i);
		}
		assertTrue(t.isUnderLimit());
		// Twenty changes leave only the last ten records, oldest first: v11 through v20.
		assertEquals(10, t.getRecords().size());
		assertEquals("v11", t.getRecords().get(0).newValue);
		t.change("v21");
		// The 21st change puts the tracker over its limit, while the record list stays capped at
		// ten.
		assertFalse(t.isUnderLimit());
		assertEquals(10, t.getRecords().size());
	}

	@Test
	public void restoreKeepsOwnRecordsAndTheStoredState() {
		HistoryState state = new HistoryState();
		state.setValue("合肥");
		state.setCount(3);
		List<HistoryRecord> saved = new ArrayList<>();
		for (String name : new String[] { "city", "phone", "city" }) {
			HistoryRecord r = new HistoryRecord();
			r.setName(name);
			saved.add(r);
		}
		Tracker t = new Tracker("city");
		t.restore(new SavedState(Collections.singletonMap("city", state), saved));
		assertSame(state, t.getState());
		// Only the two saved records named "city" are kept; the "phone" record is dropped.
		assertEquals(2, t.getRecords().size());
		assertFalse(t.change("合肥"));
		assertTrue(t.change("武汉"));
		// The restored object itself is updated: its count of 3 becomes 4 on the real change.
		assertEquals(4, state.getCount());

		// A map without this tracker's name leaves no state, and null records are accepted.
		t.restore(new SavedState(Collections.singletonMap("phone", state), null));
		assertNull(t.getState());
	}

	private static RecordValue roundTrip(RecordValue v) throws CodecException {
		Codec<RecordValue> codec = new CodecFactoryImpl().createRecordCodec();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		codec.write(new DataStream(bytes), v);
		RecordValue read = new RecordValue();
		codec.read(new DataStream(new ByteArrayInputStream(bytes.toByteArray())), read);
		return read;
	}

	@Test
	public void recordCodecRoundTrip() throws CodecException {
		RecordValue v = new RecordValue();
		v.first = "合肥";
		// An empty second field must come back as "", which is distinct from null.
		v.second = "";
		RecordValue read = roundTrip(v);
		assertEquals("合肥", read.first);
		assertEquals("", read.second);
		assertFalse(read.hasThird());

		v.third = "庐阳区";
		read = roundTrip(v);
		assertTrue(read.hasThird());
		assertEquals("庐阳区", read.third);
	}

	@Test(expected = CodecException.class)
	public void truncatedInputFails() throws CodecException {
		// Two bytes are too few for what the record codec reads, so the read fails with
		// CodecException.
		new CodecFactoryImpl().createRecordCodec().read(new DataStream(new ByteArrayInputStream(new byte[] { 0, 0 })),
				new RecordValue());
	}
}
