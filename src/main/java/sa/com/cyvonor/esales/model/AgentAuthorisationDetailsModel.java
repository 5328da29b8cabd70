/*
 * Holds an agent's authorisation state as four plain Strings: status, suspension type, occurrence
 * time and removal time. Every getter uses Guava's Optional to return the empty string in place of
 * a null field, so a getter never returns null, even before its setter has run.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

public class AgentAuthorisationDetailsModel {
    /**
     * This is the fallback for all four getters, and it must stay non-null because Optional.or
     * rejects a null default.
     */
    private String blank = "";

    private String agentStatus;
    private String suspensionType;
    private String occurrenceTime;
    private String removalTime;

    public String getAgentStatus() {
        return Optional.fromNullable(agentStatus).or(blank);
    }

    public void setAgentStatus(String agentStatus) {
        this.agentStatus = agentStatus;
    }

    public String getSuspensionType() {
        return Optional.fromNullable(suspensionType).or(blank);
    }

    public void setSuspensionType(String suspensionType) {
        this.suspensionType = suspensionType;
    }

    public String getOccurrenceTime() {
        return Optional.fromNullable(occurrenceTime).or(blank);
    }

    public void setOccurrenceTime(String occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    public String getRemovalTime() {
        return Optional.fromNullable(removalTime).or(blank);
    }

    public void setRemovalTime(String removalTime) {
        this.removalTime = removalTime;
    }
}
