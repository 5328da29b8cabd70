/*
 * Lists the formats passed to the IWSQ1000 read, set, get and write methods, each with a literal
 * ordinal from 0 to 11, and converts codes or names back to the shared constants by scanning a
 * private array in declaration order.
 */
package com.belvaza.WSQ1000;

public class ImageFormat {

	public static final ImageFormat UNK    = new ImageFormat("UNK",    0);
	public static final ImageFormat AUTO   = new ImageFormat("AUTO",   1);
	public static final ImageFormat RAW    = new ImageFormat("RAW",    2);
	public static final ImageFormat WSQ    = new ImageFormat("WSQ",    3);
	public static final ImageFormat JP2    = new ImageFormat("JP2",    4);
	public static final ImageFormat BMP    = new ImageFormat("BMP",    5);
	public static final ImageFormat TIF    = new ImageFormat("TIF",    6);
	public static final ImageFormat PGM    = new ImageFormat("PGM",    7);
	public static final ImageFormat TGA    = new ImageFormat("TGA",    8);
	public static final ImageFormat JPG    = new ImageFormat("JPG",    9);
	public static final ImageFormat JPGL   = new ImageFormat("JPGL",   10);
	public static final ImageFormat JP2L   = new ImageFormat("JP2L",   11);

	/**
	 * Array position matches ordinal here, yet the lookups still scan linearly, so a new format
	 * needs only a unique code and an entry in this list, kept below the constants.
	 */
	private static final ImageFormat[] enumArray = {
		UNK,
		AUTO,
		RAW,
		WSQ,
		JP2,
		BMP,
		TIF,
		PGM,
		TGA,
		JPG,
		JPGL,
		JP2L
	};

	private final int ordinal;
	private final String myName;

	private ImageFormat(String name, int ordinal) {
		myName = name;
		this.ordinal = ordinal;
	}

	/**
	 * getByOrdinal(9) returns JPG; codes below 0 or above 11 return null.
	 */
	public static ImageFormat getByOrdinal(int ordinal) {
		for (int i = 0; i < enumArray.length; i++) {
			ImageFormat type = enumArray[i];
			if (type != null && type.ordinal == ordinal) return type;
		}
		return null;
	}

	/**
	 * getByName("JPG") returns JPG, but "jpg" or "JPEG" returns null because matching is an exact
	 * String.equals.
	 */
	public static ImageFormat getByName(String name) {
		if (name != null) {
			for (int i = 0; i < enumArray.length; i++) {
				ImageFormat type = enumArray[i];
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
