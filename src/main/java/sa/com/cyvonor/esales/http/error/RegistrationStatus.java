/*
 * Maps each registration status to a string resource id for display. getValue returns the id given
 * to that constant, and callers resolve the localized label from it with getString.
 */
package sa.com.cyvonor.esales.http.error;

import sa.com.cyvonor.esales.R;

/**
 * Enum of application request status with default values
 */
public enum RegistrationStatus {
    PENDING(R.string.registration_status_pending),
    ACCEPTED(R.string.registration_status_accepted),
    SUCCESS(R.string.registration_status_success),
    FAILED(R.string.registration_status_failed),
    CANCELLED(R.string.registration_status_cancelled);

    private int value;

    RegistrationStatus(int name) {
        value = name;
    }

    public int getValue() {
        return value;
    }
}
