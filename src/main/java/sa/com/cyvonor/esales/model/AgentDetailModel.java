/*
 * Carries one agent's profile: region, branch, partner and company names with their ids, contact
 * data, an access-hours value and an allowed time window, a group id, status, user name and
 * identity fields. Most getters turn a null field into the empty string through Guava's Optional,
 * but the region id, access hours and the two allowed-time getters return the raw field and can
 * return null. The class has setters only for status and the two allowed-time fields. It
 * implements Serializable, so every field it holds must stay serializable.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

import java.io.Serializable;

public class AgentDetailModel implements Serializable {

    /**
     * This is the null fallback shared by the Optional-based getters. It is a non-static,
     * non-transient field, so it is serialized along with the data fields.
     */
    private String blank = "";
    private String region,regionId;
    private String branch, branchId;
    private String partner, partnerId,company,companyId;
    private String agentName;
    private String mobile,email,agentAccessHours,allowedTimeStart,allowedTimeEnd;
    private String groupId;
    private String status;
    private String agentUser;
    private String nationalId;

    public String getRegion() {
        return Optional.fromNullable(region).or(blank);
    }

    public String getAgentUser() {
        return Optional.fromNullable(agentUser).or(blank);
    }

    public String getNationalId() {
        return Optional.fromNullable(nationalId).or(blank);
    }

    public String getIdType() {
        return Optional.fromNullable(idType).or(blank);
    }

    private String idType;

    public String getAgentName() {
        return Optional.fromNullable(agentName).or(blank);
    }

    public String getMobile() {
        return Optional.fromNullable(mobile).or(blank);
    }

    public String getEmail() {
        return Optional.fromNullable(email).or(blank);
    }

    public String getPartnerId() {
        return Optional.fromNullable(partnerId).or(blank);
    }

    public String getPartner() {
        return Optional.fromNullable(partner).or(blank);
    }

    public String getCompanyId() {
        return Optional.fromNullable(companyId).or(blank);
    }

    public String getCompany() {
        return Optional.fromNullable(company).or(blank);
    }

    public String getBranchId() {
        return Optional.fromNullable(branchId).or(blank);
    }


    public String getBranch() {
        return Optional.fromNullable(branch).or(blank);
    }

    public String getGroupId() {
        return Optional.fromNullable(groupId).or(blank);
    }


    public String getStatus() {
        return Optional.fromNullable(status).or(blank);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Unlike getRegion, this returns null when unset.
     */
    public String getRegionId() {
        return regionId;
    }

    /**
     * Returns the stored value with no empty-string fallback, so callers must handle null. The
     * same holds for getAllowedTimeStart and getAllowedTimeEnd.
     */
    public String getAgentAccessHours() {
        return agentAccessHours;
    }

    public String getAllowedTimeStart() {
        return allowedTimeStart;
    }

    public void setAllowedTimeStart(String allowedTimeStart) {
        this.allowedTimeStart = allowedTimeStart;
    }

    public String getAllowedTimeEnd() {
        return allowedTimeEnd;
    }

    public void setAllowedTimeEnd(String allowedTimeEnd) {
        this.allowedTimeEnd = allowedTimeEnd;
    }
}
