/*
 * Names the minutia kinds returned by IWSQ1000.getMinutiaType with literal codes, and resolves a
 * code or name to its shared constant or to null.
 */
package com.belvaza.WSQ1000;

public class MinutiaType
{

	public static final MinutiaType ENDING      = new MinutiaType("ENDING", 0);
	public static final MinutiaType BIFURCATION = new MinutiaType("BIFURCATION", 1);
	/**
	 * UNKNOWN is code 0xFF (255), so only 0, 1 and 255 resolve; getByOrdinal(2) returns null, not
	 * UNKNOWN.
	 */
	public static final MinutiaType UNKNOWN     = new MinutiaType("UNKNOWN", 0xFF);

	private static final MinutiaType[] enumArray = {
		ENDING,
		BIFURCATION,
		UNKNOWN
	};

	private final int ordinal;
	private final String myName;

	private MinutiaType(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	public static MinutiaType getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			MinutiaType type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	public static MinutiaType getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				MinutiaType type = enumArray[i];
				if (name.equals(type.toString())) return type;
			}
		}
		return null;
	}

	public String toString()
	{
		return myName;
	}

	public int getOrdinal()
	{
		return ordinal;
	}
}
