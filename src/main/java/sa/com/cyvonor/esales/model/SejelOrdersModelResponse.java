/*
 * Wraps the orders JSON array as a list of SejelOrdersModel entries. The list has no default, so
 * it stays null until Gson or the setter fills it.
 */
package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SejelOrdersModelResponse implements Serializable {
    @SerializedName("orders")
    private List<SejelOrdersModel> ordersModels;

    public List<SejelOrdersModel> getOrdersModels() {
        return ordersModels;
    }

    public void setOrdersModels(List<SejelOrdersModel> ordersModels) {
        this.ordersModels = ordersModels;
    }
}
