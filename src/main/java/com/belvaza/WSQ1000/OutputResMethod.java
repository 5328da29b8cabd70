/*
 * Wraps the two output resolution codes from IWSQ1000 as the constants getOutputResMethod returns,
 * with lookups by code or by name.
 */
package com.belvaza.WSQ1000;

public class OutputResMethod {

	public static final OutputResMethod LEVEL  	= new OutputResMethod("LEVEL",  IWSQ1000.OUT_RES_METHOD_LEVEL);
	public static final OutputResMethod FIXED    = new OutputResMethod("FIXED",    IWSQ1000.OUT_RES_METHOD_FIXED);

	private static final OutputResMethod[] enumArray = {
		LEVEL,
		FIXED
	};

	private final int ordinal;
	private final String myName;

	private OutputResMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * Returns LEVEL for OUT_RES_METHOD_LEVEL (0), FIXED for 1, and null for anything else, so
	 * callers must handle a null result.
	 */
	public static OutputResMethod getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			OutputResMethod type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static OutputResMethod getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				OutputResMethod type = enumArray[i];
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
