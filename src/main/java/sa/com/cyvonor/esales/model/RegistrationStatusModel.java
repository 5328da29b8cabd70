/*
 * Holds a registration result: status, product name, activation payment, error description and
 * account number. Status, product name and error description fall back to the empty string when
 * null. The account number and activation payment getters return the raw field and may return
 * null.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

public class RegistrationStatusModel {
    private String blank = "";

    private String status;
    private String productName;
    private String activationPayment;
    private String errorDescription;
    private String accountNo;

    public String getAccountNo() {
        return accountNo;
    }

    public String getActivationPayment() {
        return activationPayment;
    }

    public String getStatus() {
        return Optional.fromNullable(status).or(blank);
    }

    public String getProductName() {
        return Optional.fromNullable(productName).or(blank);
    }

    public String getErrorDescription() {
        return Optional.fromNullable(errorDescription).or(blank);
    }
}
