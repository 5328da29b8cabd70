package com.belvaza.WSQ1000;

/**
 * Type-safe enumeration of sizing modes; instances are the three constants below and are compared
 * by identity.
 */
public class SizeMethod {
	public static final SizeMethod INPUT = new SizeMethod("INPUT", 0);
	public static final SizeMethod SEGMENT = new SizeMethod("SEGMENT", 1);
	public static final SizeMethod MANUAL = new SizeMethod("MANUAL", 2);

	// Only add entries in order under here
	private static final SizeMethod[] enumArray = {INPUT, // 0
			SEGMENT, // 1
			MANUAL // 2
	};

	private final String myName;

	private final int ordinal;

	// private constructor
	private SizeMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * Linear search by ordinal; returns null when no entry carries that ordinal, e.g. -1 or 3.
	 */
	public static SizeMethod getByOrdinal(int check) {
		for (int i = 0; i < enumArray.length; i++) {
			SizeMethod tmp = enumArray[i];
			if (tmp == null)
				continue;
			if (tmp.ordinal == check)
				return tmp;
		}
		return null;
	}

	/**
	 * Helper method to get enum from string.
	 * 
	 * @param testName name to look up
	 * @return Enum object, or null if not matched.
	 */
	public static SizeMethod getByName(String testName) {
		if (testName != null) {
			for (int i = 0; i < enumArray.length; i++) {
				SizeMethod tmp = enumArray[i];
				// Matches on the exact, case-sensitive name; "input" finds nothing, and a null
				// name returns null.
				if (testName.equals(tmp.toString())) {
					return tmp;
				}
			}
		}
		return null;
	}

	public String toString() {
		return myName;
	}

	public int getOrdinal() {
		return ordinal;
	}
}
