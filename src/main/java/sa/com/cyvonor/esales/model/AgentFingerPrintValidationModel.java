/*
 * Holds the result of an agent fingerprint check, a match flag and a token, both as Strings; each
 * getter returns the empty string instead of null.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

public class AgentFingerPrintValidationModel {
    private String blank = "";
    private String matchFlag;
    private String token;

    public String getMatchFlag() {
        return Optional.fromNullable(matchFlag).or(blank);
    }

    public void setMatchFlag(String matchFlag) {
        this.matchFlag = matchFlag;
    }

    public String getToken() {
        return Optional.fromNullable(token).or(blank);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
