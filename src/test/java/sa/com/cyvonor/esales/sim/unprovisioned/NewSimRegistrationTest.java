/*
 * Each test starts its activity by class name, logged in as the agent, and walks it to the end.
 * The steps are SIM or order validation, plan and number booking, ID and signature, the
 * fingerprint form, and the scanner authorisation. The helpers all work on the one Phone passed
 * in. refreshUntilDone polls the status button and leaves the judging to its caller.
 * assertRegisteredOnce adds a second validation of the same SIM, which must now be refused.
 */
package sa.com.cyvonor.esales.sim.unprovisioned;

import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * New SIMs registered on the screens no menu item opens: unprovisioned prepaid, unprovisioned Sawa
 * Ziyara and Sejel, each from its first step to the completed registration, after which the SIM
 * (or the Sejel order) can't be used again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSimRegistrationTest {

    @Test
    public void unprovisionedPrepaidDataSimIsRegistered() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        // "start" opens the activity directly, without the drawer.
        phone.step("start UnprovisionedPrepaidActivity");
        // Later steps are refused until a SIM is validated.
        assertTrue(phone.step("tap Rate plans").contains("Please validate the SIM first."));
        phone.step("type base_material_edittext_baseEditText 899660100000000011");
        // A SIM that already carries a number is refused on this screen; the next SIM has none and
        // validates.
        assertTrue(phone.step("tap number_verification_view_button").contains("already has the number 0512100011"));
        validateSim(phone, "899660100000000021");
        phone.step("tap Data");
        phone.step("tap choose_package_select_btn");
        phone.step("tap Sawa Data 50 GB");
        // Only the prefix 05124 of the offered service number is checked, so any number in that
        // range passes.
        assertTrue(phone.step("tap rate_plans_select_btn").contains("Service Number : 05124"));
        phone.step("tap book_number_select_btn");
        attachIdAndSign(phone);
        // Iqama is chosen before the ID so that 2022222222, starting with 2, fits the chosen type.
        phone.step("tap Iqama");
        phone.step("tap India");
        phone.step("type fingerprint_link_view_id_number_edit_input 2022222222");
        phone.step("type fingerprint_link_view_mobile_number_edit_input 0551230000");
        assertTrue(scanAndRegister(phone).contains("Rahul Suresh Kumar Nair"));
        // Right after submitting, the status is still pending; OK dismisses that dialog before
        // polling.
        assertTrue(phone.step("tap transfer_ownership_options_view_button3").contains("The registration is still pending."));
        phone.step("tap OK");
        assertRegisteredOnce(phone, "899660100000000021");
        phone.stop();
    }

    @Test
    public void unprovisionedSawaZiyaraSimIsRegistered() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("start SawaZiyaraSimRegistrationActivity");
        validateSim(phone, "899660100000000022");
        phone.step("tap Visitor 25");
        assertTrue(phone.step("tap rate_plans_select_btn").contains("Service Number : 05127"));
        phone.step("tap book_number_select_btn");
        attachIdAndSign(phone);
        // No ID type is chosen yet, so the default type's rule applies to 3044444444.
        phone.step("type fingerprint_link_view_id_number_edit_input 3044444444");
        phone.step("type fingerprint_link_view_mobile_number_edit_input 0551230001");
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        // The submit is refused because a Saudi ID must start with 1; choosing Border number and
        // Egypt then lets the same ID through.
        assertTrue(phone.step("tap fingerprint_link_view_submit_btn").contains("A Saudi national ID number starts with 1."));
        phone.step("tap Border number");
        phone.step("tap Egypt");
        // scanAndRegister scans the finger again and resubmits.
        assertTrue(scanAndRegister(phone).contains("Amira Youssef Ali Mansour"));
        assertRegisteredOnce(phone, "899660100000000022");
        phone.stop();
    }

    @Test
    public void sejelOrderSimIsRegistered() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("start SejelSimRegistrationActivity");
        // In the Sejel flow the customer's order must be found before the SIM can be validated.
        assertTrue(phone.step("tap SIM validation").contains("Please get the customer order first."));
        phone.step("tap Border number");
        phone.step("type sejel_orders_view_id_number_text 3033333333");
        assertTrue(phone.step("tap sejel_orders_view_button").contains("SJ24001"));
        phone.step("tap sejel_left_image_id");
        assertTrue(phone.step("tap Customer ID").contains("Please validate the SIM first."));
        // The PUK2 is typed before the SIM and doesn't belong to SIM 899660100000000012, so
        // validation is refused.
        phone.step("type number_verification_view_edit_text_two 11110013");
        phone.step("type number_verification_view_edit_text_one 899660100000000012");
        assertTrue(phone.step("tap number_verification_view_button").contains("The PUK2 does not belong to the SIM"));
        // Both fields are retyped with the matching pair.
        phone.step("type number_verification_view_edit_text_one 899660100000000012");
        phone.step("type number_verification_view_edit_text_two 11110012");
        // Here the SIM's own number 0512100012 is offered, not a number from a range.
        assertTrue(phone.step("tap number_verification_view_button").contains("Service Number : 0512100012"));
        phone.step("tap book_number_select_btn");
        attachIdAndSign(phone);
        phone.step("type fingerprint_link_view_id_number_edit_input 3099999999");
        phone.step("type fingerprint_link_view_mobile_number_edit_input 0551230002");
        // The national register check runs after the scanner authorisation, so its error is on the
        // screen scanAndRegister returns.
        assertTrue(scanAndRegister(phone).contains("The ID 3099999999 is not in the national register"));
        // Only the ID is corrected and resubmitted, without scanning or authorising again.
        phone.step("type fingerprint_link_view_id_number_edit_input 3033333333");
        assertTrue(phone.step("tap fingerprint_link_view_submit_btn").contains("Budi Santoso Hadi Wijaya"));
        // Completion is checked without assertRegisteredOnce, because this flow ends with an order
        // lookup, not a SIM validation.
        assertTrue(refreshUntilDone(phone).contains("The registration is complete."));
        phone.step("tap OK");
        phone.step("tap Border number");
        phone.step("type sejel_orders_view_id_number_text 3033333333");
        // Once the registration is complete, the order is no longer open for the same ID.
        assertTrue(phone.step("tap sejel_orders_view_button").contains("There is no open Sejel order for the ID 3033333333"));
        phone.stop();
    }

    /**
     * Used only for SIMs that must pass; a refusal fails the test here.
     */
    private static void validateSim(Phone phone, String sim) {
        phone.step("type base_material_edittext_baseEditText " + sim);
        assertTrue(phone.step("tap number_verification_view_button").contains("The SIM has been validated."));
    }

    private static void attachIdAndSign(Phone phone) {
        AgentPhone.attachDocument(phone);
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");
    }

    /**
     * Scans the customer's finger and submits it; the agent first validates the new scanner with
     * their own finger. Gives the screen then shown.
     */
    private static String scanAndRegister(Phone phone) {
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        phone.step("tap fingerprint_link_view_submit_btn");
        return AgentPhone.authoriseScanner(phone);
    }

    /**
     * Taps status at most 11 times (one plus ten retries), two seconds apart; for example, three
     * pending screens and then a complete one take four taps. It returns the last screen
     * unchecked.
     */
    private static String refreshUntilDone(Phone phone) {
        String screen = phone.step("tap transfer_ownership_options_view_button3");
        // The loop stops on any screen without "still pending", an error included, so callers must
        // check the text.
        for (int i = 0; i < 10 && screen.contains("still pending"); i++) {
            phone.step("tap OK");
            phone.step("wait 2");
            screen = phone.step("tap transfer_ownership_options_view_button3");
        }
        return screen;
    }

    /**
     * The registration completes and the screen starts over; the registered SIM is then refused.
     */
    private static void assertRegisteredOnce(Phone phone, String sim) {
        assertTrue(refreshUntilDone(phone).contains("The registration is complete."));
        phone.step("tap OK");
        // After OK the screen starts over at SIM entry, where the now active SIM must be refused.
        phone.step("type base_material_edittext_baseEditText " + sim);
        assertTrue(phone.step("tap number_verification_view_button").contains("The SIM " + sim + " is not available: it is active"));
    }
}
