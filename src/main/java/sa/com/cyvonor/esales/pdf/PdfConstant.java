/*
 * Holds the string keys shared by the caller's value map and the pdf form: PdfUtil.readFields
 * writes each map value into the form field whose name equals its key.
 */
package sa.com.cyvonor.esales.pdf;

/**
 * Common pdf constant class holding all the names of the fields
 */
@SuppressWarnings("all")
public class PdfConstant {

    public static final String FIELD_ID = "id";
    public static final String FIELD_CUST_NAME = "cust_name";
    public static final String FIELD_CUST_SIGN = "cust_sign";
    /**
     * Read as an image file name, drawn on page one and then removed from the map before text
     * filling.
     */
    public static final String FIELD_CUST_SIGN_IMAGE = "cust_sign_image";
    public static final String FIELD_CUST_DATE = "cust_date";
    public static final String FIELD_CUST_ADDRESS = "cust_address";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_SIM = "sim";
    public static final String FIELD_EMPLOYEE_SIGN = "employee_sign";
    public static final String FIELD_EMPLOYEE_NAME = "employee_name";
    public static final String FIELD_EMPLOYEE_DATE = "employee_date";
    /**
     * When non-empty, its value is drawn as an image on page one, and the id and name entries are
     * removed from the map.
     */
    public static final String FIELD_DOCUMENT = "document";

    private PdfConstant() {

    }
}
