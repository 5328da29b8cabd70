/*
 * Wraps the four compression-method codes from IWSQ1000 as named constants and converts between
 * code, name and constant by a linear search over a private array.
 */
package com.belvaza.WSQ1000;

public class CompressMethod {

	public static final CompressMethod QFACTOR  = new CompressMethod("QFACTOR",  IWSQ1000.COMP_METHOD_QFACTOR);
	public static final CompressMethod RATIO    = new CompressMethod("RATIO",    IWSQ1000.COMP_METHOD_RATIO);
	public static final CompressMethod BITRATE  = new CompressMethod("BITRATE",  IWSQ1000.COMP_METHOD_BITRATE);
	public static final CompressMethod SIZE     = new CompressMethod("SIZE",     IWSQ1000.COMP_METHOD_SIZE);

	/**
	 * Lookups see only constants listed here, and the array must follow them because static fields
	 * initialize top to bottom.
	 */
	private static final CompressMethod[] enumArray = {
		QFACTOR,
		RATIO,
		BITRATE,
		SIZE
	};

	private final int ordinal;
	private final String myName;

	private CompressMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * Codes run from 0 to 3, so getByOrdinal(3) returns SIZE and getByOrdinal(4) returns null.
	 */
	public static CompressMethod getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			CompressMethod type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static CompressMethod getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				CompressMethod type = enumArray[i];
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
