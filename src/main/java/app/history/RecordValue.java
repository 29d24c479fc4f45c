/*
 * Three strings, of which third is the optional one. Each set-flag method only clears its field;
 * passing true changes nothing.
 */
package app.history;

/**
 * 三个字段的记录值，third 可选
 */
class RecordValue {
	String first;
	String second;
	String third;

	boolean hasThird() {
		return third != null;
	}

	void setFirstIsSet(boolean set) {
		if (!set) {
			first = null;
		}
	}

	void setSecondIsSet(boolean set) {
		if (!set) {
			second = null;
		}
	}

	void setThirdIsSet(boolean set) {
		if (!set) {
			third = null;
		}
	}
}
