/*
 * Wraps the six quality count categories from IWSQ1000 so getQualityCount can take a typed
 * argument, and maps codes and names back to those constants.
 */
package com.belvaza.WSQ1000;

public class QualityType {

	public static final QualityType GOOD  = new QualityType("GOOD",  IWSQ1000.QUAL_CNT_TYPE_GOOD);
	public static final QualityType DARK  = new QualityType("DARK",  IWSQ1000.QUAL_CNT_TYPE_DARK);
	public static final QualityType LIGHT = new QualityType("LIGHT", IWSQ1000.QUAL_CNT_TYPE_LIGHT);
	public static final QualityType POOR  = new QualityType("POOR",  IWSQ1000.QUAL_CNT_TYPE_POOR);
	public static final QualityType BKGRD = new QualityType("BKGRD", IWSQ1000.QUAL_CNT_TYPE_BKGRD);
	public static final QualityType TOTAL = new QualityType("TOTAL", IWSQ1000.QUAL_CNT_TYPE_TOTAL);

	/**
	 * Order follows the codes 0 to 5, though lookups match the stored ordinal, not the array
	 * index; a new category must be listed here and kept below the constants so it is initialized
	 * before the array.
	 */
	private static final QualityType[] enumArray = {
		GOOD,
		DARK,
		LIGHT,
		POOR,
		BKGRD,
		TOTAL
	};

	private final int ordinal;
	private final String myName;

	private QualityType(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	public static QualityType getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			QualityType type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	/**
	 * A null name skips the loop and returns null, as does any name not spelled exactly like a
	 * constant, such as "Good".
	 */
	public static QualityType getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				QualityType type = enumArray[i];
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
