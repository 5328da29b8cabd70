package sa.com.cyvonor.esales.fp;

import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * Linking a customer's fingerprint to a number from the drawer: a poor print is refused by the
 * quality rule, a good one is linked, and a later print of that ID must match the linked one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LinkFingerprintTest {

    @Test
    public void linksThePrintAndMatchesItLater() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("tap Link fingerprint");
        phone.step("type fp_submit_id_number_edit_input 1066666666");
        phone.step("type fp_submit_mobile_number_edit_input 0512000001");
        phone.step("type fp_submit_id_contact_number_input 0509990001");
        // a smudge without ridges is rejected by the fingerprint quality setting
        phone.step("finger src/test/resources/id_document.png");
        phone.step("tap fp_submit_finger_scan_txt");
        assertTrue(phone.step("tap fp_submit_submit_btn").contains("#snackbar_text Fingerprint quality too low. Please scan again."));

        // The finger chosen now is the one the later print is checked against.
        phone.step("tap Left thumb");
        phone.step("finger src/test/resources/finger.png");
        assertTrue(phone.step("tap fp_submit_finger_scan_txt").contains("Fingerprint quality accepted"));
        phone.step("tap fp_submit_submit_btn");
        assertTrue(AgentPhone.authoriseScanner(phone).contains("The fingerprint was linked successfully."));

        // the same customer's other number: another person's print does not match the one linked
        // to the left thumb (the finger chosen before the scanner's authorisation)
        phone.step("type fp_submit_mobile_number_edit_input 0512000002");
        phone.step("tap Left thumb");
        phone.step("finger src/test/resources/finger_other.png");
        phone.step("tap fp_submit_finger_scan_txt");
        String screen = phone.step("tap fp_submit_submit_btn");
        // A mismatch counts as one failed check out of three and leaves the form open for another
        // scan.
        assertTrue(screen, screen.contains("Warning: this customer has failed 1 of the 3 allowed fingerprint checks."));
        // The matching print then links without another scanner authorisation, since the scanner
        // was authorised once already.
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fp_submit_finger_scan_txt");
        assertTrue(phone.step("tap fp_submit_submit_btn").contains("The fingerprint was linked successfully."));
        phone.stop();
    }
}
