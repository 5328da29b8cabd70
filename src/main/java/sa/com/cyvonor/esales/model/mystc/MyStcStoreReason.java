package sa.com.cyvonor.esales.model.mystc;

import com.google.gson.annotations.SerializedName;

/**
 * One status reason: the code sent back with the order status, the text shown for it, and
 * whether the agent may pick it ("Y"/"N").
 */
public class MyStcStoreReason {

    @SerializedName("code")
    private String code;

    @SerializedName("message")
    private String message;

    /**
     * Kept as the string sent, not a boolean, so callers compare it with "Y" or "N" themselves.
     */
    @SerializedName("selectable")
    private String selectable;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSelectable() {
        return selectable;
    }
}
