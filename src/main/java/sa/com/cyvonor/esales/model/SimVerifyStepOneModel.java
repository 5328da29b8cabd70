/*
 * Holds a SIM number and an MSISDN for the first verification step; both getters use Guava's
 * Optional to return the empty string in place of null.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

public class SimVerifyStepOneModel {
    private String blank = "";
    private String sim;
    private String msisdn;

    public String getSim() {
        return Optional.fromNullable(sim).or(blank);
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getMsisdn() {
        return Optional.fromNullable(msisdn).or(blank);
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

}
