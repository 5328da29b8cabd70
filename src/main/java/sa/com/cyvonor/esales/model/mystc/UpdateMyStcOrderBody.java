package sa.com.cyvonor.esales.model.mystc;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that changes an order's status; the reason code stays null unless it is set.
 */
public class UpdateMyStcOrderBody {

    /**
     * Setters only: the body is filled and sent, and its fields are never read back here.
     */
    @SerializedName("agentUser")
    private String agentUser;

    @SerializedName("orderId")
    private String orderId;

    @SerializedName("status")
    private String status;

    /**
     * Under Gson's default settings a null field is left out of the JSON, so an unset reason code
     * is not sent at all.
     */
    @SerializedName("reasonCode")
    private String reasonCode;

    public void setAgentUser(String agentUser) {
        this.agentUser = agentUser;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }
}
