/*
 * Defines a fixed set of centering-method constants, each pairing a name with an IWSQ1000 code,
 * and maps a code or name back to its constant by scanning a private array.
 */
package com.belvaza.WSQ1000;

public class CenterMethod {

	public static final CenterMethod INPUT    = new CenterMethod("INPUT",   IWSQ1000.CENTER_METHOD_INPUT);
	public static final CenterMethod SEGMENT  = new CenterMethod("SEGMENT", IWSQ1000.CENTER_METHOD_SEGMENT);
	public static final CenterMethod MANUAL   = new CenterMethod("MANUAL",  IWSQ1000.CENTER_METHOD_MANUAL);

	/**
	 * Must stay after the constants because static fields initialize in text order, and an earlier
	 * array would hold nulls; a new constant must also be listed here or the lookups never find
	 * it.
	 */
	private static final CenterMethod[] enumArray = {
		INPUT,
		SEGMENT,
		MANUAL
	};

	private final int ordinal;
	private final String myName;

	private CenterMethod(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * For example, getByOrdinal(2) matches CENTER_METHOD_MANUAL and returns MANUAL; any unmatched
	 * code returns null.
	 */
	public static CenterMethod getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			CenterMethod type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static CenterMethod getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				CenterMethod type = enumArray[i];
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
