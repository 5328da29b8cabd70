package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

/**
 * One warning of a fingerprint response: the rule type ("1" to "4"), how it is counted
 * ("Percentage" or occurrences) and the current and allowed counts. The getters return null for
 * absent fields.
 */
public class FPWarnings {

    @SerializedName("type")
    private String type;

    @SerializedName("countMethod")
    private String countMethod;

    /**
     * Counts are kept as sent; comparing them needs parsing, since string order differs from
     * number order, e.g. "9" sorts after "10".
     */
    @SerializedName("currentCount")
    private String currentCount;

    @SerializedName("maxCount")
    private String maxCount;

    public String getType() {
        return type;
    }

    public String getCountMethod() {
        return countMethod;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public String getMaxCount() {
        return maxCount;
    }
}
