package sa.com.cyvonor.esales.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.base.ui.widget.BaseMaterialEditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import sa.com.cyvonor.esales.BareScreen;
import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.AgentAuthorisationDetailsModel;
import sa.com.cyvonor.esales.model.FPWarnings;

/**
 * The rules of UtilsApp the registration screens rest on: the ID type sent for an ID, the ID and
 * mobile number checks with the message each refusal shows, the fingerprint warnings' text, the
 * suspended agent's message and the leading zero of order numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilsAppRulesTest {

    /**
     * JUnit makes a new test instance for each test method, so no state is carried between tests.
     */
    private final UtilsApp mUtils = new UtilsApp();

    /**
     * The ID type code the server gets: from the ID number's first character, and from the label
     * the agent chose.
     */
    @Test
    public void idTypeCodeFollowsTheIdNumberOrTheChosenLabel() {
        Activity activity = BareScreen.open();
        // IDs starting with 1, 2 and 3 give 1, 2 and 7; the e-store variant gives 8 for 3, and 5
        // for a letter first.
        assertEquals("1", mUtils.getIdTypeAccordingToIdNumber(activity, "1011111111"));
        assertEquals("2", mUtils.getIdTypeAccordingToIdNumber(activity, "2022222222"));
        assertEquals("7", mUtils.getIdTypeAccordingToIdNumber(activity, "3033333333"));
        assertEquals("5", mUtils.getIdTypeAccordingToIdNumberEStoreOrders(activity, "A1234567"));
        assertEquals("5", mUtils.getIdTypeAccordingToIdNumberEStoreOrders(activity, "B7654321"));
        assertEquals("2", mUtils.getIdTypeAccordingToIdNumberEStoreOrders(activity, "2022222222"));
        assertEquals("8", mUtils.getIdTypeAccordingToIdNumberEStoreOrders(activity, "3033333333"));

        // A label's code is its position plus one, so this array must keep the order of the codes,
        // border number being 7.
        int[] labels = {R.string.id_type_soudi, R.string.id_type_iqama, R.string.id_type_gcc_id,
                R.string.id_type_gcc_passport, R.string.id_type_passport, R.string.id_type_visa, R.string.id_type_boarder};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(String.valueOf(i + 1), UtilsApp.getIdType(activity, activity.getString(labels[i])));
        }
    }

    /**
     * An ID number must fit the chosen type: ten digits, and the type's first digit for Saudi and
     * iqama IDs; a border number is checked for its length only, other types not at all.
     */
    @Test
    public void idNumberMustFitTheChosenType() {
        // Nine digits fail on length; an iqama starting with 1 fails on type; border number
        // 9033333333 passes as its first digit isn't checked.
        assertId(R.string.id_type_soudi, "101111111", R.string.error_general_id_length);
        assertId(R.string.id_type_iqama, "1011111111", R.string.error_iqama_type_id_number);
        assertId(R.string.id_type_iqama, "2022222222", 0);
        assertId(R.string.id_type_boarder, "303333333", R.string.error_general_id_length);
        assertId(R.string.id_type_boarder, "9033333333", 0);
        assertId(R.string.id_type_passport, "A12", 0);
    }

    private void assertId(int type, String idNumber, int refusal) {
        // A fresh screen for each check, so the snackbar read is the one this call showed.
        Activity activity = BareScreen.open();
        assertEquals(refusal == 0, mUtils.isIdNumberValidateWithIdType(activity, activity.getString(type), idNumber));
        // An accepted ID shows no snackbar at all.
        assertEquals(refusal == 0 ? null : activity.getString(refusal), BareScreen.snackbar(activity));
    }

    /**
     * A mobile number is 05 and 8 digits or 08 and 10 digits; each refusal is told.
     */
    @Test
    public void mobileNumberMustFitItsPrefix() {
        // An empty field gets its own message, not the mobile number one.
        assertMobile("", R.string.error_agent_information);
        assertMobile("0412345678", R.string.error_valid_mobile_fp);
        assertMobile("051234567", R.string.error_valid_mobile_fp);
        // 08 with eight more digits is refused: an 08 number needs ten more digits, twelve
        // characters in all.
        assertMobile("0812345678", R.string.error_valid_mobile_fp);
        assertMobile("0512345678", 0);
        assertMobile("081234567890", 0);
    }

    private void assertMobile(String number, int refusal) {
        Activity activity = BareScreen.open();
        BaseMaterialEditText field = new BaseMaterialEditText(activity);
        field.setText(number);
        // The number is the failure message, so the failing case is named.
        assertEquals(number, refusal == 0, mUtils.validateMobileNumber(activity, field));
        assertEquals(refusal == 0 ? null : activity.getString(refusal), BareScreen.snackbar(activity));
    }

    /**
     * Each warning rule of a fingerprint check names the customer's count and the limit, as a
     * percentage or as occurrences; a rule the app doesn't know shows nothing.
     */
    @Test
    public void fingerprintWarningsNameTheCountAndTheLimit() {
        // For a percentage rule the current and maximum counts are shown as percentages: 40 and 80
        // become 40% and (80%).
        assertWarning("1", "Percentage", "Warning: failed fingerprint checks for this customer are at 40% of the allowed limit (80%).");
        assertWarning("2", "Occurrence", "Warning: this customer has 40 of 80 allowed postpaid lines.");
        assertWarning("3", "Percentage", "Warning: this customer is at 40% of the allowed limit for data lines (80%).");
        assertWarning("4", "Occurrence", "Warning: this customer has 40 of 80 allowed lines in all.");
        // Rule type 5 is unknown, so no snackbar is shown.
        assertWarning("5", "Occurrence", null);
    }

    private void assertWarning(String type, String countMethod, String message) {
        Activity activity = BareScreen.open();
        // Gson reads this lenient JSON with unquoted names and single quotes; both counts are
        // given as strings.
        List<FPWarnings> warnings = new Gson().fromJson("[{type: '" + type + "', countMethod: '" + countMethod
                + "', currentCount: '40', maxCount: '80'}]", new TypeToken<List<FPWarnings>>() { }.getType());
        mUtils.showWarningMessage(activity, warnings);
        assertEquals(message, BareScreen.snackbar(activity));
    }

    /**
     * A suspended agent is told until when, for a level 1 suspension, and else only that he is
     * suspended.
     */
    @Test
    public void suspendedAgentIsToldUntilWhen() {
        Activity activity = BareScreen.open();
        // For an L1 suspension the removal time is shown exactly as the server sent it.
        mUtils.handleAgentAuthorisationMessage(activity, new Gson().fromJson(
                "{agentStatus: 'Suspended', suspensionType: 'L1', removalTime: '2030-01-01 08:00'}", AgentAuthorisationDetailsModel.class));
        assertEquals("Your account is suspended until 2030-01-01 08:00.", BareScreen.snackbar(activity));
        activity = BareScreen.open();
        mUtils.handleAgentAuthorisationMessage(activity, new Gson().fromJson(
                "{agentStatus: 'Suspended', suspensionType: 'L2', removalTime: '2030-01-01 08:00'}", AgentAuthorisationDetailsModel.class));
        // For L2 only the general suspension message is shown, without the removal time.
        assertEquals(activity.getString(R.string.agent_suspended_message), BareScreen.snackbar(activity));
    }

    /**
     * Numbers of nine digits or more that start with 5, 1 or 83 get their leading 0; others stay.
     */
    @Test
    public void orderNumbersGetTheirLeadingZero() {
        // Nine digits starting with 5 gain a 0; eight digits stay as they are, and so does a
        // number already starting with 0.
        assertEquals("0512345678", mUtils.addLeadingZero("512345678"));
        assertEquals("0831234567", mUtils.addLeadingZero("831234567"));
        assertEquals("0512345678", mUtils.addLeadingZero("0512345678"));
        assertEquals("51234567", mUtils.addLeadingZero("51234567"));
        // A null number comes back null rather than throwing.
        assertNull(mUtils.addLeadingZero(null));
    }
}
