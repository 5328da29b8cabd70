package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the "orders" array of the e-store orders response. The list is null when the key is
 * missing.
 */
public class EStoreOrdersModel implements Serializable {
    @SerializedName("orders")
    private List<OrdersModel> ordersModels;

    /**
     * Returns the list itself, so a change made by a caller changes this model.
     */
    public List<OrdersModel> getOrdersModels() {
        return ordersModels;
    }
}
