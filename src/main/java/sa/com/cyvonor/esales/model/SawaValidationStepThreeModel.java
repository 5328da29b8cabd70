/*
 * Holds a step-three validation result: the previous owner's id and id type, and a registration
 * id. Each getter uses Guava's Optional to return the empty string for a null field, so passing
 * null to a setter still leaves its getter returning empty.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

public class SawaValidationStepThreeModel {
    private String blank = "";
    private String oldOwnerId;
    private String oldOwnerIdType;
    private String registrationId;

    public String getOldOwnerId() {
        return Optional.fromNullable(oldOwnerId).or(blank);
    }

    public void setOldOwnerId(String oldOwnerId) {
        this.oldOwnerId = oldOwnerId;
    }

    public String getOldOwnerIdType() {
        return Optional.fromNullable(oldOwnerIdType).or(blank);
    }

    public void setOldOwnerIdType(String oldOwnerIdType) {
        this.oldOwnerIdType = oldOwnerIdType;
    }

    public String getRegistrationId() {
        return Optional.fromNullable(registrationId).or(blank);
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
