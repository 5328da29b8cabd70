/*
 * Gson maps the JSON keys success, message, error_code and error_link onto these fields.
 */
package android.base.http;

import com.google.gson.annotations.SerializedName;

public class WebErrorModel {

    @SerializedName("success")
    private boolean status;

    @SerializedName("message")
    private  String message;

    /**
     * Keeps 0 when error_code is missing, because Gson builds the object through the default
     * constructor.
     */
    @SerializedName("error_code")
    private int error_id = 0;

    @SerializedName("error_link")
    private String error_link;

    /**
     * status has a getter but no setter, so only deserialisation sets it.
     */
    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getError_id() {
        return error_id;
    }

    public String getError_link() {
        return error_link;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setError_id(int error_id) {
        this.error_id = error_id;
    }

    public void setError_link(String error_link) {
        this.error_link = error_link;
    }

}
