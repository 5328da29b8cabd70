/*
 * Maps the two output extract codes from IWSQ1000 to the constants that setOutputExtractMethod
 * takes, with code and name lookups that return null on no match.
 */
package com.belvaza.WSQ1000;

public class ExtractMethod {

	public static final ExtractMethod FULL     = new ExtractMethod("FULL",     IWSQ1000.EXTRACT_METHOD_FULL);
	public static final ExtractMethod SEGMENT  = new ExtractMethod("SEGMENT",  IWSQ1000.EXTRACT_METHOD_SEGMENT);
	
	private static final ExtractMethod[] enumArray = {
		FULL,
		SEGMENT
	};

	private final int ordinal;
	private final String myName;

	private ExtractMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * getByOrdinal(1) returns SEGMENT; the constructor is private, so each result is one of the
	 * shared instances and == comparison works.
	 */
	public static ExtractMethod getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			ExtractMethod type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static ExtractMethod getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				ExtractMethod type = enumArray[i];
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
