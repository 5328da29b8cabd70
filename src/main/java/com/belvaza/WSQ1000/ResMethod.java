/*
 * Represents the input resolution methods AUTO and FIXED, taken by setInputResolution and returned
 * by getInputResMethod, with lookups that map IWSQ1000 codes or names to these constants.
 */
package com.belvaza.WSQ1000;

public class ResMethod {
	public static final ResMethod AUTO  = new ResMethod("AUTO",  IWSQ1000.RES_METHOD_AUTO);
	public static final ResMethod FIXED    = new ResMethod("FIXED",    IWSQ1000.RES_METHOD_FIXED);

	private static final ResMethod[] enumArray = {
		AUTO,
		FIXED
	};

	private final int ordinal;
	private final String myName;

	private ResMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * getByOrdinal(RES_METHOD_FIXED) returns FIXED; unknown codes return null.
	 */
	public static ResMethod getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			ResMethod type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static ResMethod getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				ResMethod type = enumArray[i];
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
