/*
 * Defines integer error codes and turns a code back into the text of its constant's name. The
 * values are sparse and grouped by area in steps of about ten: input codes run from 10 to 30,
 * output codes from 40 to 56, and KEY_ codes from 85 to 89. getErrorName holds one switch case for
 * each constant.
 */
package com.belvaza.WSQ1000;

public class WSQ1000ErrorCodes {

	/**
	 * NO_ERRORS is 0, the same code the no-argument WSQ1000Exception constructor stores.
	 */
	public static final int NO_ERRORS = 0;
	public static final int NULL_OBJ_PTR = 1;
	public static final int NULL_INPUT_IMAGE_BUF = 10;
	public static final int INPUT_FILE_NOT_FOUND = 11;
	public static final int PARSING_INPUT_IMAGE = 12;
	public static final int INVALID_INPUT_FORMAT = 13;
	public static final int INVALID_INPUT_NOT_GRAY = 19;
	public static final int INVALID_INPUT_FILE = 20;
	public static final int INPUT_IMG_EMPTY = 30;
	public static final int INVALID_OUTPUT_RES = 40;
	public static final int NO_INPUT_IMG_PRESENT = 50;
	public static final int NULL_OUTPUT_IMG_BUF = 51;
	public static final int OUTPUT_BUF_TOO_SMALL = 52;
	public static final int WRITING_OUTPUT_FILE = 53;
	public static final int INVALID_OUTPUT_FORMAT = 54;
	public static final int NO_OUTPUT_IMG_PRESENT = 55;
	public static final int WRONG_INPUT_FORMAT = 56;
	/**
	 * The J2K_ codes sit at 60 to 62 and the WSQ_ codes at 65 to 66, so 63, 64 and 67 to 69 have
	 * no name.
	 */
	public static final int J2K_COMPRESSION = 60;
	public static final int J2K_DECOMPRESSION = 61;
	public static final int UNSUPPORTED_J2K_IMAGE = 62;
	public static final int WSQ_COMPRESSION = 65;
	public static final int WSQ_DECOMPRESSION = 66;
	public static final int SUPPORT_LIB = 70;
	public static final int NULL_COMMENT_PTR = 75;
	public static final int INVALID_COMMENT_INDEX = 76;
	public static final int QUAL_BUF_TOO_SMALL = 80;
	public static final int INVALID_QUAL_FORMAT = 81;
	public static final int WRITING_QUAL_FILE = 82;
	public static final int KEY_BUF_TOO_SMALL = 85;
	public static final int INVALID_KEY_ROWS = 86;
	public static final int INVALID_KEY_COLS = 87;
	public static final int INVALID_KEY_FORMAT = 88;
	public static final int WRITING_KEY_FILE = 89;
	public static final int ARGUMENT_NULL = 95;
	public static final int ARGUMENT_OUT_OF_RANGE = 96;
	public static final int INDEX_OUT_OF_RANGE = 97;
	/**
	 * Each value must stay unique because getErrorName uses these constants as case labels, and a
	 * repeated value fails to compile. A new constant also needs its own case there, or it is
	 * reported as unknown.
	 */
	public static final int OUT_OF_MEMORY = 100;
	
	/**
	 * Returns the constant's name spelled exactly as declared, so 52 gives OUTPUT_BUF_TOO_SMALL
	 * and 0 gives NO_ERRORS. Values in the gaps between the constants, such as 14 or 57, reach the
	 * default branch.
	 */
	public static String getErrorName(int aErrorCode) {

		String aErrorName;
		switch (aErrorCode) {
		case NO_ERRORS:
			aErrorName = "NO_ERRORS";
			break;
		case NULL_OBJ_PTR:
			aErrorName = "NULL_OBJ_PTR";
			break;
		case NULL_INPUT_IMAGE_BUF:
			aErrorName = "NULL_INPUT_IMAGE_BUF";
			break;
		case INPUT_FILE_NOT_FOUND:
			aErrorName = "INPUT_FILE_NOT_FOUND";
			break;
		case PARSING_INPUT_IMAGE:
			aErrorName = "PARSING_INPUT_IMAGE";
			break;
		case INVALID_INPUT_FORMAT:
			aErrorName = "INVALID_INPUT_FORMAT";
			break;
		case INVALID_INPUT_NOT_GRAY:
			aErrorName = "INVALID_INPUT_NOT_GRAY";
			break;
		case INVALID_INPUT_FILE:
			aErrorName = "INVALID_INPUT_FILE";
			break;
		case INPUT_IMG_EMPTY:
			aErrorName = "INPUT_IMG_EMPTY";
			break;
		case INVALID_OUTPUT_RES:
			aErrorName = "INVALID_OUTPUT_RES";
			break;
		case NO_INPUT_IMG_PRESENT:
			aErrorName = "NO_INPUT_IMG_PRESENT";
			break;
		case NULL_OUTPUT_IMG_BUF:
			aErrorName = "NULL_OUTPUT_IMG_BUF";
			break;
		case OUTPUT_BUF_TOO_SMALL:
			aErrorName = "OUTPUT_BUF_TOO_SMALL";
			break;
		case WRITING_OUTPUT_FILE:
			aErrorName = "WRITING_OUTPUT_FILE";
			break;
		case INVALID_OUTPUT_FORMAT:
			aErrorName = "INVALID_OUTPUT_FORMAT";
			break;
		case NO_OUTPUT_IMG_PRESENT:
			aErrorName = "NO_OUTPUT_IMG_PRESENT";
			break;
		case WRONG_INPUT_FORMAT:
			aErrorName = "WRONG_INPUT_FORMAT";
			break;
		case J2K_COMPRESSION:
			aErrorName = "J2K_COMPRESSION";
			break;
		case J2K_DECOMPRESSION:
			aErrorName = "J2K_DECOMPRESSION";
			break;
		case UNSUPPORTED_J2K_IMAGE:
			aErrorName = "UNSUPPORTED_J2K_IMAGE";
			break;
		case WSQ_COMPRESSION:
			aErrorName = "WSQ_COMPRESSION";
			break;
		case WSQ_DECOMPRESSION:
			aErrorName = "WSQ_DECOMPRESSION";
			break;
		case SUPPORT_LIB:
			aErrorName = "SUPPORT_LIB";
			break;
		case NULL_COMMENT_PTR:
			aErrorName = "NULL_COMMENT_PTR";
			break;
		case INVALID_COMMENT_INDEX:
			aErrorName = "INVALID_COMMENT_INDEX";
			break;
		case QUAL_BUF_TOO_SMALL:
			aErrorName = "QUAL_BUF_TOO_SMALL";
			break;
		case INVALID_QUAL_FORMAT:
			aErrorName = "INVALID_QUAL_FORMAT";
			break;
		case WRITING_QUAL_FILE:
			aErrorName = "WRITING_QUAL_FILE";
			break;
		case KEY_BUF_TOO_SMALL:
			aErrorName = "KEY_BUF_TOO_SMALL";
			break;
		case INVALID_KEY_ROWS:
			aErrorName = "INVALID_KEY_ROWS";
			break;
		case INVALID_KEY_COLS:
			aErrorName = "INVALID_KEY_COLS";
			break;
		case INVALID_KEY_FORMAT:
			aErrorName = "INVALID_KEY_FORMAT";
			break;
		case WRITING_KEY_FILE:
			aErrorName = "WRITING_KEY_FILE";
			break;
		case ARGUMENT_NULL:
			aErrorName = "ARGUMENT_NULL";
			break;
		case ARGUMENT_OUT_OF_RANGE:
			aErrorName = "ARGUMENT_OUT_OF_RANGE";
			break;
		case INDEX_OUT_OF_RANGE:
			aErrorName = "INDEX_OUT_OF_RANGE";
			break;
		case OUT_OF_MEMORY:
			aErrorName = "OUT_OF_MEMORY";
			break;

		default:
			// Any code not listed, including a negative one, still yields readable text that
			// contains the number, so 14 gives Unknown error #14 and the method never returns
			// null.
			aErrorName = ("Unknown error #" + aErrorCode);
			break;
		}
		return aErrorName;
	}
}
