/*
 * Maps each request type to its string resource id. getValue returns that id, which callers pass
 * to getString to show the localized label for the request type.
 */
package sa.com.cyvonor.esales.http.error;

import sa.com.cyvonor.esales.R;

/**
 * Enum of application request types with default values
 */
public enum RequestTypeParameter {

    NEW_CUSTOMER(R.string.requestType_new_number),
    CANCEL_NUMBER(R.string.requestType_cancel),
    NEW_OWNER_FOR_EXISTING_CUSTOMER(R.string.requestType_new_owner_for_existing_customer),
    SIM_REPLACEMENT(R.string.requestType_replace_sim);

    private int value;

    RequestTypeParameter(int name) {
        value = name;
    }

    public int getValue() {
        return value;
    }

}
