/*
 * Holds SIM details: a service type, an MSIM indicator kept as text, and a list of SIM strings
 * that starts empty. Getters return fields as stored, so setSims(null) makes getSims return null,
 * and the returned list is the model's own list rather than a copy.
 */
package sa.com.cyvonor.esales.model;

import java.util.ArrayList;
import java.util.List;

public class SimDetailsModel {

    private String serviceType;
    private String isMSIM;
    private List<String> sims = new ArrayList<>();

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getIsMSIM() {
        return isMSIM;
    }

    public void setIsMSIM(String isMSIM) {
        this.isMSIM = isMSIM;
    }

    public List<String> getSims() {
        return sims;
    }

    public void setSims(List<String> sims) {
        this.sims = sims;
    }
}
