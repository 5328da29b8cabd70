/*
 * Holds the list of MyStcOrder values read from the "orders" JSON key and lets it travel through
 * an Android Parcel. writeToParcel writes the list, and CREATOR rebuilds an instance through the
 * protected constructor, which reads the list back.
 */
package sa.com.cyvonor.esales.model.mystc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MyStcOrdersModel implements Parcelable {

    @SerializedName("orders")
    public List<MyStcOrder> orders;

    public List<MyStcOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<MyStcOrder> orders) {
        this.orders = orders;
    }





    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores the element count and then each element; a null list is written as a
        // count of -1.
        dest.writeList(this.orders);
    }

    public MyStcOrdersModel() {
    }

    protected MyStcOrdersModel(Parcel in) {
        // Reading into a fresh list means a null list that was written comes back empty, not null.
        this.orders = new ArrayList<MyStcOrder>();
        // MyStcOrder's class loader lets each element be rebuilt as that type.
        in.readList(this.orders, MyStcOrder.class.getClassLoader());
    }

    public static final Creator<MyStcOrdersModel> CREATOR = new Creator<MyStcOrdersModel>() {
        @Override
        public MyStcOrdersModel createFromParcel(Parcel source) {
            return new MyStcOrdersModel(source);
        }

        @Override
        public MyStcOrdersModel[] newArray(int size) {
            return new MyStcOrdersModel[size];
        }
    };
}
