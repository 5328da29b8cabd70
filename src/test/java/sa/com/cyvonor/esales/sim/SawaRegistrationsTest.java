package sa.com.cyvonor.esales.sim;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileInputStream;
import java.io.InputStream;

import host.Phone;
import sa.com.cyvonor.esales.AgentPhone;
import sa.com.cyvonor.esales.pdf.PdfUtil;

import static org.junit.Assert.assertTrue;

/**
 * The three Sawa SIM registrations with a number of their own, each from the drawer to the
 * registered SIM: SIM validation, the customer's ID document, signature, the customer's and the
 * agent's fingerprints, the contract, the registration and its status; the SIM is then taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SawaRegistrationsTest {

    /**
     * The status text that ends the refresh loop in assertRegisteredOnce.
     */
    private static final String COMPLETE = "The registration is complete.";

    @Test
    public void sawaSimIsRegistered() throws Exception {
        Phone phone = open("Sawa SIM registration");
        // The registration step is refused until a SIM has been validated.
        assertTrue(phone.step("tap Network registration").contains("Please validate the SIM first."));
        // The PUK2 of SIM ...012 is refused for SIM ...011; the right PUK2 shows the SIM's own
        // number.
        assertTrue(validate(phone, "899660100000000011", "11110012")
                .contains("The PUK2 does not belong to the SIM 899660100000000011"));
        assertTrue(validate(phone, "899660100000000011", "11110011").contains("Mobile number: 0512100011"));
        // Submitting with no ID document attached is refused.
        assertTrue(phone.step("tap number_verification_view_img_submit_btn").contains("Please add the ID document."));
        attachIdAndSign(phone, "Gallery");
        // The customer commands run in the order given, before the contact number and the
        // fingerprint.
        String done = scanAndRegister(phone, "type fingerprint_link_view_id_number_edit_input 1011111111",
                "type fingerprint_link_view_mobile_number_edit_input 0512100011");
        // The success screen names the customer the national register has for ID 1011111111.
        assertTrue(done.contains("Mohammed Abdullah Saleh Al-Qahtani"));

        // the contract the agent views: the English form filled with the customer's data
        try (InputStream in = new FileInputStream(PdfUtil.getStaticPdfFile(RuntimeEnvironment.getApplication(),
                "eSalesContract.pdf"))) {
            // iText numbers pages from 1, so this reads the contract's first page.
            String contract = PdfTextExtractor.getTextFromPage(new PdfReader(in), 1);
            assertTrue(contract.contains("Sawa prepaid SIM contract") && contract.contains("899660100000000011")
                    && contract.contains("Mohammed Abdullah Saleh Al-Qahtani") && contract.contains("Khalid Al-Harbi"));
        }
        assertRegisteredOnce(phone, "899660100000000011", "11110011");
    }

    @Test
    public void ziyaraSimIsRegistered() throws Exception {
        // This test takes the ID from the camera, while the others use the gallery.
        Phone phone = signed("Ziyara Sawa SIM registration", "899660100000000012", "11110012", "Camera");
        // an ID the national register doesn't know gets the server's error
        String refused = scanAndRegister(phone, "type fingerprint_link_view_id_number_edit_input 3099999999",
                "type fingerprint_link_view_mobile_number_edit_input 0512100012", "tap Indonesia");
        assertTrue(refused.contains("The ID 3099999999 is not in the national register"));
        // Only the ID is retyped; the rest of the form and the scanned finger are sent again as
        // they were.
        phone.step("type fingerprint_link_view_id_number_edit_input 3033333333");
        assertTrue(phone.step("tap fingerprint_link_view_submit_btn").contains("Budi Santoso Hadi Wijaya"));
        assertRegisteredOnce(phone, "899660100000000012", "11110012");
    }

    @Test
    public void workerSimIsRegistered() throws Exception {
        Phone phone = signed("Sawa worker SIM registration", "899660100000000013", "11110013", "Gallery");
        // The ID type is tapped before the ID number and the nationality last, the order the form
        // expects here.
        assertTrue(scanAndRegister(phone, "tap Iqama", "type fingerprint_link_view_id_number_edit_input 2077777777",
                "type fingerprint_link_view_mobile_number_edit_input 0512100013", "tap Pakistan")
                .contains("Bilal Ahmed Hassan Khan"));
        assertRegisteredOnce(phone, "899660100000000013", "11110013");
    }

    /**
     * All three screens sit under the drawer's "New SIM with number" menu.
     */
    private static Phone open(String menuItem) throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap New SIM with number");
        phone.step("tap " + menuItem);
        return phone;
    }

    /**
     * Opens the screen and goes through the SIM validation, the ID document and the signature.
     */
    private static Phone signed(String menuItem, String sim, String puk2, String idSource) throws Exception {
        Phone phone = open(menuItem);
        validate(phone, sim, puk2);
        attachIdAndSign(phone, idSource);
        return phone;
    }

    private static String validate(Phone phone, String sim, String puk2) {
        phone.step("type number_verification_view_edit_text_one " + sim);
        phone.step("type number_verification_view_edit_text_two " + puk2);
        return phone.step("tap number_verification_view_button");
    }

    /**
     * Takes the ID document's photo with the camera or from the gallery, crops it, and has the
     * customer sign.
     */
    private static void attachIdAndSign(Phone phone, String source) {
        phone.step("tap number_verification_view_img_add_btn");
        phone.step("tap " + source);
        phone.step("pick src/test/resources/id_document.png");
        phone.step("tap DONE");
        phone.step("tap number_verification_view_img_submit_btn");
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");
    }

    /**
     * Fills the customer's details with the given commands, scans the customer's finger and
     * submits; the agent validates the new scanner with their own finger on the way.
     */
    private static String scanAndRegister(Phone phone, String... customer) {
        // Commands run in order, so a caller puts the ID type before the ID number it governs.
        for (String command : customer) {
            phone.step(command);
        }
        phone.step("type fingerprint_link_view_id_contact_number_input 0509990001");
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        // The scanner is new to the server, so the agent must authorise it before the customer's
        // fingerprint is accepted.
        assertTrue(phone.step("tap fingerprint_link_view_submit_btn").contains("This fingerprint device is new."));
        return AgentPhone.authoriseScanner(phone);
    }

    /**
     * Refreshes the status until the registration is complete; the screen then starts anew, where
     * the same SIM is refused.
     */
    private static void assertRegisteredOnce(Phone phone, String sim, String puk2) {
        String status = phone.step("tap transfer_ownership_options_view_button3");
        // At most five refreshes follow the first one; any text other than pending or complete
        // fails at once.
        for (int i = 0; i < 5 && !status.contains(COMPLETE); i++) {
            assertTrue(status.contains("The registration is still pending."));
            phone.step("tap OK");
            phone.step("wait 2");
            status = phone.step("tap transfer_ownership_options_view_button3");
        }
        assertTrue(status.contains(COMPLETE));
        phone.step("tap OK");
        // The validation form is shown again, and the SIM just registered is now refused as
        // active.
        assertTrue(validate(phone, sim, puk2).contains("The SIM " + sim + " is not available: it is active"));
        phone.stop();
    }
}
