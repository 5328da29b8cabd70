/*
 * Pairs the two comment storage kinds with their IWSQ1000 codes and resolves a code or name to its
 * shared constant, returning null when nothing matches.
 */
package com.belvaza.WSQ1000;

public class CommentType {

	public static final CommentType BINARY      = new CommentType("BINARY",    IWSQ1000.COMMENT_TYPE_BINARY);
	public static final CommentType ISO8859_15  = new CommentType("ISO8859_15", IWSQ1000.COMMENT_TYPE_ISO_8859);

	private static final CommentType[] enumArray = {
		BINARY,
		ISO8859_15
	};

	private final int ordinal;
	private final String myName;

	private CommentType(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	public static CommentType getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			CommentType type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	/**
	 * Matching uses String.equals, so it is case-sensitive: "ISO8859_15" finds ISO8859_15, while
	 * "iso8859_15" or a null name returns null.
	 */
	public static CommentType getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				CommentType type = enumArray[i];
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
