/*
 * Holds one order as Gson maps it from the JSON keys fixed by @SerializedName, and carries it
 * between screens through a Parcel. writeToParcel and the protected constructor must handle the
 * same fifteen slots in the same order: fourteen strings, then the nested OrderDetails as a
 * Parcelable. OrderDetails keeps its own order of four strings. Its setMsisdn is the one setter of
 * either class, so a number set after parsing travels on with the next write.
 */
package sa.com.cyvonor.esales.model.mystc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One order of the orders response. Every value is a string, the codes included (order type "5"
 * new SIM, "3" SIM replacement; service type "1" to "4"); the getters return null for absent
 * fields. It travels between screens as a Parcelable under "bundle_data".
 */
public class MyStcOrder implements Parcelable {

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change the mapping.
     */
    @SerializedName("orderId")
    private String orderId;

    @SerializedName("orderStatus")
    private String orderStatus;

    @SerializedName("orderType")
    private String orderType;

    @SerializedName("orderTypeName")
    private String orderTypeName;

    @SerializedName("orderTime")
    private String orderTime;

    @SerializedName("payment")
    private String payment;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("nationalId")
    private String nationalId;

    @SerializedName("idType")
    private String idType;

    @SerializedName("language")
    private String language;

    @SerializedName("city")
    private String city;

    @SerializedName("deliveryTime")
    private String deliveryTime;

    /**
     * The delivery position as "latitude,longitude".
     */
    @SerializedName("deliveryLocation")
    private String deliveryLocation;

    @SerializedName("contactNumber")
    private String contactNumber;

    /**
     * Null when the key is absent; writeParcelable and readParcelable carry a null through as
     * null.
     */
    @SerializedName("orderDetails")
    private OrderDetails orderDetails;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getPayment() {
        return payment;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getNationalId() {
        return nationalId;
    }

    public String getIdType() {
        return idType;
    }

    public String getLanguage() {
        return language;
    }

    public String getCity() {
        return city;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public OrderDetails getOrderDetails() {
        return orderDetails;
    }

    /**
     * What the order is for: the service type, the number (reserved later for a new SIM when the
     * order has none), the SIM to replace and the package.
     */
    public static class OrderDetails implements Parcelable {

        @SerializedName("serviceType")
        private String serviceType;

        @SerializedName("msisdn")
        private String msisdn;

        @SerializedName("sim")
        private String sim;

        @SerializedName("packageId")
        private String packageId;

        public String getServiceType() {
            return serviceType;
        }

        public String getMsisdn() {
            return msisdn;
        }

        /**
         * A value set here is written by writeToParcel, so it reaches any screen that later gets
         * the order.
         */
        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getSim() {
            return sim;
        }

        public String getPackageId() {
            return packageId;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the reads in the constructor. All four values are strings, so
            // swapping two lines would silently swap their values rather than fail.
            dest.writeString(this.serviceType);
            dest.writeString(this.msisdn);
            dest.writeString(this.sim);
            dest.writeString(this.packageId);
        }

        /**
         * Reads the four strings back in the order writeToParcel wrote them; a null that was
         * written comes back as null.
         */
        protected OrderDetails(Parcel in) {
            this.serviceType = in.readString();
            this.msisdn = in.readString();
            this.sim = in.readString();
            this.packageId = in.readString();
        }

        /**
         * The framework uses this to rebuild OrderDetails, for example through readParcelable in
         * MyStcOrder's constructor.
         */
        public static final Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {
            @Override
            public OrderDetails createFromParcel(Parcel source) {
                return new OrderDetails(source);
            }

            @Override
            public OrderDetails[] newArray(int size) {
                // Gives an array of the requested size, with every slot null, for reading arrays
                // of this type.
                return new OrderDetails[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads the values back in this same order.
        dest.writeString(this.orderId);
        dest.writeString(this.orderStatus);
        dest.writeString(this.orderType);
        dest.writeString(this.orderTypeName);
        dest.writeString(this.orderTime);
        dest.writeString(this.payment);
        dest.writeString(this.customerName);
        dest.writeString(this.nationalId);
        dest.writeString(this.idType);
        dest.writeString(this.language);
        dest.writeString(this.city);
        dest.writeString(this.deliveryTime);
        dest.writeString(this.deliveryLocation);
        dest.writeString(this.contactNumber);
        // Written last so it is read last; flags are passed on to the nested write.
        dest.writeParcelable(this.orderDetails, flags);
    }

    /**
     * Mirrors writeToParcel: fourteen readString calls in the same sequence, then the nested
     * object.
     */
    protected MyStcOrder(Parcel in) {
        this.orderId = in.readString();
        this.orderStatus = in.readString();
        this.orderType = in.readString();
        this.orderTypeName = in.readString();
        this.orderTime = in.readString();
        this.payment = in.readString();
        this.customerName = in.readString();
        this.nationalId = in.readString();
        this.idType = in.readString();
        this.language = in.readString();
        this.city = in.readString();
        this.deliveryTime = in.readString();
        this.deliveryLocation = in.readString();
        this.contactNumber = in.readString();
        // The given class loader is used to find the class named in the parcel and its CREATOR.
        this.orderDetails = in.readParcelable(OrderDetails.class.getClassLoader());
    }

    /**
     * Rebuilds an order from a Parcel, calling the protected constructor that reads the fields in
     * the order they were written.
     */
    public static final Creator<MyStcOrder> CREATOR = new Creator<MyStcOrder>() {
        @Override
        public MyStcOrder createFromParcel(Parcel source) {
            return new MyStcOrder(source);
        }

        @Override
        public MyStcOrder[] newArray(int size) {
            return new MyStcOrder[size];
        }
    };
}
