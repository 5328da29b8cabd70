/*
 * Holds a single registration id with a plain getter and setter and no null fallback.
 */
package sa.com.cyvonor.esales.model;

public class SimReplacementModel {
    private String registrationId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrstionId) {
        this.registrationId = registrstionId;
    }
}
