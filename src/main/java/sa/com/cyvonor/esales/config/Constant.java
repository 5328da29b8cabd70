/*
 * Central table of fixed values: Intent extra keys, status and flag strings, request codes,
 * stored-data key names, module ids and service types. The class holds only static finals and
 * cannot be instantiated, so every value is read through the class name. Many codes are strings
 * rather than numbers, so comparisons against them must use string equality.
 */
package sa.com.cyvonor.esales.config;

public class Constant {

    public static final String PACKAGE_NAME = "sa.com.cyvonor.esales";

    // Intents bundles
    public static final String BUNDLE_AGENT_ID = "agent_id";
    /**
     * A key must be identical where a value is put and where it is read. Renaming one breaks that
     * pairing without an error, since a missing extra just reads as null or the default.
     */
    public static final String BUNDLE_NATIONAL_ID = "national_id";
    public static final String BUNDLE_NUMBER = "number";
    public static final String BUNDLE_DATA = "bundle_data";
    public static final String BUNDLE_NEW_SAWA_SIM = "bundle_new_sawa_sim";
    public static final String BUNDLE_ID_TYPE = "id_type";
    public static final String BUNDLE_MODEL = "model";
    public static final String BUNDLE_MENU_STATUS = "bundle_menu_status";


    public static final String WARNING_PERCENTAGE = "Percentage";
    public static final String WARNING_OCCURRENCE = "Occurrence";

    // Status
    public static final String ACTIVE = "Active";
    /**
     * Status values are matched as exact, case-sensitive text, including the space in "Not
     * Authorized".
     */
    public static final String SUSPENDED = "Suspended";
    public static final String NOT_AUTHORISED = "Not Authorized";

    public static final String ACCESS_ALL_HOURS = "AllHours";
    public static final String ACCESS_REQULAR = "Regular";

    public static final String NO = "N";
    public static final String YES = "Y";

    /**
     * The request codes 100, 200, 300 and 400 are all distinct, so a result callback can tell
     * camera, gallery and both crop steps apart. A new code must not reuse any of them.
     */
    public static final int CAMERA_CODE = 200;
    public static final int GALLERY_CODE = 100;

    public static final int CROP_CODE_GALLERY = 300;
    public static final int CROP_CODE_CAMERA = 400;


    public static final String eSalesContractFileName = "eSalesContract.pdf";
    public static final String eSalesEStoreContractFileName = "eStoreContract.pdf";
    public static final String name = "contract";
    /**
     * Login modes are the strings "1" and "2", not ints.
     */
    public static final String LOGIN_WITH_AGENT_ID = "1";
    public static final String LOGIN_WITH_NATIONAL_ID = "2";

    public static final String ENGLISH_LANG_CODE = "en";
    public static final String ENGLISH_LANG_NAME = "English";
    public static final String ARABIC_LANG_CODE = "ar";
    public static final String ARABIC_LANG_NAME = "Arabic";

    /**
     * The pattern gives an abbreviated weekday, a two-digit day, an abbreviated month, a
     * four-digit year and 24-hour time. It has no time-zone field, and the day and month names
     * follow the formatter's locale.
     */
    public static final String HEADER_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss";
    public static final String PREPROD = "preprod";

    public static final int MAX_ATTEMPTS = 3;

    public static final int DELAY_HANDLER_NORMAL = 0;
    public static final int DELAY_HANDLER_NORMAL_DOUBLE = 500;

    /**
     * Each token includes both dollar signs, so a substitution must match the whole token text.
     */
    public static final String REPLACE = "$REPLACE$";
    public static final String REPLACE1 = "$REPLACE1$";

    public static final int idMaxDigits = 10;

    public static final String SAUDI_NATIONLITY_CODE = "113";

    /**
     * The SIM numbers are kept as strings so every digit is kept exactly; one is for
     * pre-production and one for production.
     */
    public static final String SOURCE_SIM_PRE_PRODUCTION = "899660107001305680";
    public static final String SOURCE_SIM_PRODUCTION = "899660162000100957";

    public static final String SHARED_LOGIN_DETAIL = "login_detail";
    public static final String SHARED_USER_LANGUAGE_CODE = "lang_code";
    public static final String SHARED_USER_ID = "user_id";

    public static final String SHARED_USER_AUTH = "user_auth";
    public static final String SHARED_USER_TYPE = "user_type";
    /**
     * Unlike the key names around them, these two are the values "1" and "0".
     */
    public static final String SHARED_USER_LOGIN = "1";
    public static final String SHARED_USER_GUEST = "0";

    public static final String SHARED_USER_USERNAME = "user_username";
    public static final String SHARED_USER_EMAIL = "email";
    public static final String SHARED_USER_SERVICES_JSON = "services_json";

    public static final String SHARED_AGENT_DETAIL_JSON = "agent_detail_json";
    public static final String SHARED_FINGER_PRINT_QUALITY_JSON = "finger_print_quality_json";
    public static final String SHARED_GCC_NATIONALITIES_JSON = "gcc_nationalities_json";
    public static final String SHARED_NIC_NATIONALITIES_JSON= "nic_nationalities_json";
    public static final String SHARED_GROUPS_SERVICES_JSON = "groups_services_json";


    public static final String SHARED_OTB = "shared_otb";


    public static final String STATUS_ZERO = "0";
    public static final String STATUS_ONE = "1";

    /**
     * Module ids 11 to 14 are consecutive and must stay unique.
     */
    public static final int ESTORE_MODULE_ID = 11;
    public static final int SAWA_ZYARA_MODULE_ID = 12;
    public static final int REPLACE_SIM_MODULE_ID = 13;
    public static final int SAWA_WORKER_MODULE_ID = 14;


    public static final String SERVICE_POSTPAID = "POSTPAID";
    public static final String SERVICE_PREPAID = "PREPAID";


    public static final String MY_STC_STORE_LIST_OF_ORDERS_FRAGMENT = "orders fragment";
    public static final String MY_STC_STORE_LIST_OF_ORDERS_DETAILS_FRAGMENT = "orders details";

    /**
     * A private constructor blocks instantiation.
     */
    private Constant() { /* Empty constructor */ }
}
