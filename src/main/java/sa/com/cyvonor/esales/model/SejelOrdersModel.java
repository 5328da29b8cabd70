/*
 * Maps one order record from JSON through Gson: id, bundle name, product id, product name and
 * border number. Its getters are read-only and return null for keys absent from the JSON.
 */
package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

public class SejelOrdersModel {

    @SerializedName("sejelId")
    private String sejelId;
    @SerializedName("bundleName")
    private String bundleName;
    @SerializedName("productId")
    private String productId;
    @SerializedName("productName")
    private String productName;
    /**
     * The JSON key borderNo differs from the field name, so keep this annotation if the field is
     * renamed.
     */
    @SerializedName("borderNo")
    private String borderNumber;

    public String getBorderNumber() {
        return borderNumber;
    }

    public String getSejelId() {
        return sejelId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getBundleName() {
        return bundleName;
    }
}
