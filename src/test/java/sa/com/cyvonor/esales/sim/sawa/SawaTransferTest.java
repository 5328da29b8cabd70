/*
 * Runs one ownership transfer end to end on an app started under Robolectric, then checks both the
 * final screen and the simulated server's record of the line. The PIN step reads the code from the
 * SMS that the server sent, so the real code never appears in the test. The fingerprint form is
 * followed by the agent's scanner authorisation. The test also shows that the steps must be taken
 * in order.
 */
package sa.com.cyvonor.esales.sim.sawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * Sawa transfer of ownership from the drawer: the current owner's PIN, the new owner's ID
 * document, signature and fingerprint, then the number belongs to the new owner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SawaTransferTest {

    @Test
    public void transfersTheNumberToTheNewOwner() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap Sawa transfer of ownership");
        // Tapping the second step before any signature is refused, so the header can't be used to
        // skip ahead.
        assertTrue(phone.step("tap step_header_view_txt:2").contains("Please get the customer signature first."));

        phone.step("type base_material_edittext_baseEditText 0512000001");
        assertTrue(phone.step("tap REQUEST PIN CODE").contains("The PIN code was sent to the mobile number."));
        // The test expects 0000 not to match the sent PIN, so VALIDATE must show the
        // wrong-or-expired message.
        phone.step("type base_material_edittext_baseEditText 0000");
        assertTrue(phone.step("tap VALIDATE").contains("The PIN is wrong or has expired"));
        // The real PIN comes from the last SMS the server sent to the owner's number; replaceAll
        // drops every non-digit so only the code is typed.
        phone.step("type base_material_edittext_baseEditText " + phone.server().lastSms("0512000001").replaceAll("\\D", ""));
        phone.step("tap VALIDATE");
        assertTrue(phone.step("tap number_verification_view_img_submit_btn").contains("Please add the ID document."));
        AgentPhone.attachDocument(phone);
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");

        phone.step("type fingerprint_link_view_id_number_edit_input 1011111111");
        phone.step("type fingerprint_link_view_mobile_number_edit_input 0512000004");
        phone.step("type fingerprint_link_view_id_contact_number_input 0509990001");
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        phone.step("tap fingerprint_link_view_submit_btn");
        // The screen returned after the agent's scanner authorisation is the one checked below.
        String screen = AgentPhone.authoriseScanner(phone);

        // The screen text is the assertion message, so a failure prints what was shown.
        assertTrue(screen, screen.contains("The request was completed successfully."));
        assertTrue(screen, screen.contains("[Mohammed Abdullah Saleh Al-Qahtani]"));
        assertEquals("1011111111", phone.server().lineOwner("0512000001"));
        phone.stop();
    }
}
