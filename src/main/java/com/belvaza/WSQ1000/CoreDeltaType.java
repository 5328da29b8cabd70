/*
 * Names the point kinds returned by IWSQ1000.getCoreDeltaType, using literal codes rather than
 * IWSQ1000 constants, and looks them up by code or by name.
 */
package com.belvaza.WSQ1000;

public class CoreDeltaType {

	public static final CoreDeltaType CORE = new CoreDeltaType("CORE", 0);
	public static final CoreDeltaType DELTA = new CoreDeltaType("DELTA", 1);
	/**
	 * UNKNOWN uses 0xFF (255), so getByOrdinal(255) returns UNKNOWN, while any other code besides
	 * 0 and 1 returns null rather than UNKNOWN.
	 */
	public static final CoreDeltaType UNKNOWN = new CoreDeltaType("UNKNOWN", 0xFF);
	
	private static final CoreDeltaType[] enumArray = {
		CORE, DELTA, UNKNOWN
	};

	private final int ordinal;
	private final String myName;

	private CoreDeltaType(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	public static CoreDeltaType getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			CoreDeltaType type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static CoreDeltaType getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				CoreDeltaType type = enumArray[i];
				if (name.equals(type.toString())) return type;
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
