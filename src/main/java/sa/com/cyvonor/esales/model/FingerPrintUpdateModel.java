/*
 * Holds the result of a fingerprint-based identity update: a match flag, a token, a transaction
 * id, the person's name parts in two forms, birth and ID dates, nationality, gender, occupation,
 * sponsor id, social status, ID number and type, finger index, language and a list of warnings.
 * Most getters return the empty string for a null field through Guava's Optional. The match flag
 * instead falls back to the text false, and language and warnings are returned raw. Only the
 * warnings list has a setter in this class.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

import java.util.List;

public class FingerPrintUpdateModel {

    /**
     * This is the fallback for every Optional-based getter except getMatchFlag.
     */
    private String blank = "";
    /**
     * Default for getMatchFlag: when matchFlag is null the getter returns the text false rather
     * than an empty string. The flag is a String, not a boolean, so any check must compare text.
     */
    private String falseBoolean = "false";
    private String matchFlag;
    private String token;
    private String tccTransactionId;
    private String birthDate;
    private String firstName;
    private String firstNameEN;
    private String fatherName;
    private String fatherNameEN;
    private String grandfatherName;
    private String grandfatherNameEN;
    private String familyName;
    private String familyNameEN;
    private String occupation;
    private String nationality;
    private String gender;
    private String idExpiryDate;
    private String idIssueDate;
    private String exitVisaIndicator;
    private String sponsorIdNumber;
    private String socialStatus;
    private String idNumber;
    private String idType;
    private String fingerIndex;
    private String language;
    private List<FPWarnings> warnings;

    /**
     * Has no null fallback, so an unset language is returned as null.
     */
    public String getLanguage() {
        return language;
    }

    public String getMatchFlag() {
        return Optional.fromNullable(matchFlag).or(falseBoolean);
    }

    public String getToken() {
        return Optional.fromNullable(token).or(blank);
    }

    public String getTccTransactionId() {
        return Optional.fromNullable(tccTransactionId).or(blank);
    }

    public String getBirthDate() {
        return Optional.fromNullable(birthDate).or(blank);
    }

    public String getFirstName() {
        return Optional.fromNullable(firstName).or(blank);
    }

    public String getFirstNameEN() {
        return Optional.fromNullable(firstNameEN).or(blank);
    }

    public String getFatherName() {
        return Optional.fromNullable(fatherName).or(blank);
    }

    public String getFatherNameEN() {
        return Optional.fromNullable(fatherNameEN).or(blank);
    }

    public String getGrandfatherName() {
        return Optional.fromNullable(grandfatherName).or(blank);
    }

    public String getGrandfatherNameEN() {
        return Optional.fromNullable(grandfatherNameEN).or(blank);
    }

    public String getFamilyName() {
        return Optional.fromNullable(familyName).or(blank);
    }

    public String getFamilyNameEN() {
        return Optional.fromNullable(familyNameEN).or(blank);
    }

    public String getOccupation() {
        return Optional.fromNullable(occupation).or(blank);
    }

    public String getNationality() {
        return Optional.fromNullable(nationality).or(blank);
    }

    public String getGender() {
        return Optional.fromNullable(gender).or(blank);
    }

    public String getIdExpiryDate() {
        return Optional.fromNullable(idExpiryDate).or(blank);
    }

    public String getIdIssueDate() {
        return Optional.fromNullable(idIssueDate).or(blank);
    }

    public String getExitVisaIndicator() {
        return Optional.fromNullable(exitVisaIndicator).or(blank);
    }

    public String getSponsorIdNumber() {
        return Optional.fromNullable(sponsorIdNumber).or(blank);
    }

    public String getSocialStatus() {
        return Optional.fromNullable(socialStatus).or(blank);
    }

    public String getIdNumber() {
        return Optional.fromNullable(idNumber).or(blank);
    }

    public String getIdType() {
        return Optional.fromNullable(idType).or(blank);
    }

    public String getFingerIndex() {
        return Optional.fromNullable(fingerIndex).or(blank);
    }

    /**
     * Returns the stored list itself, which is null until setWarnings assigns one. No copy is
     * made, so changes made through the returned list change this model.
     */
    public List<FPWarnings> getWarnings() {
        return warnings;
    }

    public void setWarnings(List<FPWarnings> warnings) {
        this.warnings = warnings;
    }
}
