/*
 * Carries one order's details: order number, contact mobile, city, MSISDN, colour, manufacturer,
 * store order id, down payment, product cost, carrier, IMSI, model, tracking number, storage and a
 * new-SIM value. Each field maps to the JSON key named in its Gson @SerializedName annotation.
 * Every getter and setter passes the raw String through with no null fallback. The class
 * implements Serializable, so every field must stay serializable.
 */
package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrdersModel implements Serializable {
    @SerializedName("orderNumber")
    private String orderNumber;

    @SerializedName("mobileContact")
    private String mobileContact;

    @SerializedName("city")
    private String city;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("color")
    private String color;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("eStoreOrderId")
    private String eStoreOrderId;

    /**
     * Money values such as this one and productCost are held as text. No parsing or range check
     * happens here, so any numeric use needs its own conversion.
     */
    @SerializedName("downPayment")
    private String downPayment;

    @SerializedName("productCost")
    private String productCost;

    @SerializedName("carrier")
    private String carrier;

    @SerializedName("imsi")
    private String imsi;

    @SerializedName("model")
    private String model;

    @SerializedName("trackingNumber")
    private String trackingNumber;


    @SerializedName("storage")
    private String storage;
    /**
     * Stored as a String, not a boolean, so it holds whatever text the JSON carries.
     */
    @SerializedName("newSIM")
    private String newSIM;

    /**
     * Like every accessor here, this returns null when the JSON lacked the key and nothing has
     * been set.
     */
    public String getNewSIM() {
        return newSIM;
    }

    public void setNewSIM(String newSIM) {
        this.newSIM = newSIM;
    }


    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getMobileContact() {
        return mobileContact;
    }

    public void setMobileContact(String mobileContact) {
        this.mobileContact = mobileContact;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEStoreOrderId() {
        return eStoreOrderId;
    }

    public void setEStoreOrderId(String eStoreOrderId) {
        this.eStoreOrderId = eStoreOrderId;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProductCost() {
        return productCost;
    }

    public void setProductCost(String productCost) {
        this.productCost = productCost;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }
}
