/*
 * Carries a numeric error code together with a name, a short description and an optional long
 * description, and builds the exception message from them. Its constructors are package-private,
 * so only code in this package can create it, and getMessage delegates to getString.
 */
package com.belvaza.WSQ1000;

public class WSQ1000Exception extends Exception {
    protected int errorCode;
    protected String errorName;
    protected String errorDescription;
    protected String errorLongDescription;

    WSQ1000Exception() {
        this.errorCode = 0;
        this.errorName = "";
    }

    WSQ1000Exception(int aErrorCode) {
        this.errorCode = aErrorCode;
        this.errorName = "";
    }

    WSQ1000Exception(int aErrorCode, String aErrorName) {
        this.errorName = aErrorName;
        this.errorCode = aErrorCode;
    }

    WSQ1000Exception(int aErrorCode, String aErrorName, String aErrorDescription) {
        this.errorCode = aErrorCode;
        this.errorName = aErrorName;
        this.errorDescription = aErrorDescription;
    }

    /**
     * A null long description is stored as an empty string, which getString treats the same as
     * having no long description.
     */
    WSQ1000Exception(int aErrorCode, String aErrorName, String aErrorDescription, String aLongDescription) {
        this.errorCode = aErrorCode;
        this.errorName = aErrorName;
        this.errorDescription = aErrorDescription;

        if (aLongDescription != null) {
            this.errorLongDescription = aLongDescription;
        } else {
            this.errorLongDescription = "";
        }
    }

    public String getMessage() {
        return this.getString();
    }

    public long getCode() {
        return (long) this.errorCode;
    }

    public String getName() {
        return this.errorName;
    }

    public String getDescription() {
        return this.errorDescription;
    }

    public String getString() {
        // For code 52, name OUTPUT_BUF_TOO_SMALL and description x, this gives
        // ERROR:52:OUTPUT_BUF_TOO_SMALL: x. A non-empty long description follows on a new line,
        // and a description that was never set prints as null.
        return this.errorLongDescription != null && this.errorLongDescription.length() != 0 ? "ERROR:" + this.errorCode + ":" + this.errorName + ": " + this.errorDescription + "\n" + this.errorLongDescription : "ERROR:" + this.errorCode + ":" + this.errorName + ": " + this.errorDescription;
    }
}
