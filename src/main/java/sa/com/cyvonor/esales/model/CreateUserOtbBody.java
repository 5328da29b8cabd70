package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the OTP calls on private/phoneNumbers/{phoneNumber}: the transaction kind, and
 * the code the customer entered when it is verified.
 */
public class CreateUserOtbBody {

    @SerializedName("transaction")
    private String transaction;

    /**
     * Left null when only asking for a code; Gson leaves null fields out by default, so no otp key
     * is sent then.
     */
    @SerializedName("otp")
    private String otp;

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
