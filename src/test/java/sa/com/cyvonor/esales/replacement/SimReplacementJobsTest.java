/*
 * Runs the SIM replacement section's jobs for a logged-in agent, opened as drawer items 5, 6 and
 * 7. Each job test first checks a refusal (wrong owner, ineligible number, not multi-SIM,
 * unavailable or prepaid SIM), then takes the accepted path. It then finishes through the shared
 * register helper and checks the SIMs' states on the server. open, lookUp and register all work on
 * one Phone in that order, and text reads string resources so assertions match what the screen
 * shows. A fourth test puts SimInfoView alone on a bare screen against a stopped server to check
 * that the nationality comes back empty.
 */
package sa.com.cyvonor.esales.replacement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.base.http.WebConstant;
import android.widget.Spinner;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import sa.com.cyvonor.esales.AgentPhone;
import sa.com.cyvonor.esales.BareScreen;
import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.reusable.view.SimInfoView;
import sa.com.cyvonor.esales.server.ESalesServer;

/**
 * The SIM replacement section's jobs, from the drawer to the registration's final status: a SIM
 * replaced, a number upgraded to three SIMs and a multi-SIM number downgraded to one SIM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimReplacementJobsTest {

    /**
     * One customer owns the numbers 0512000001 to 0512000003; each job test tries a number its job
     * refuses before the one it accepts.
     */
    private static final String CUSTOMER_ID = "1066666666";

    @Test
    public void replacesTheCustomersSim() throws Exception {
        Phone phone = open("menu_left_setting_txt:5");
        try {
            // Tapping the SIM info header before any lookup is refused with the not-completed
            // message.
            assertTrue(phone.step("tap sim_replacement_frag_sim_info_header_view")
                    .contains(text(R.string.error_verify_service_info_step_not_completed)));
            // The number exists but belongs to a different ID, so the lookup is refused.
            assertTrue(lookUp(phone, "1011111111", "0512000001").contains("not registered to the ID 1011111111"));
            lookUp(phone, CUSTOMER_ID, "0512000001");
            // Selects the old SIM 899660100000000041 from the lookup results.
            phone.step("tap 899660100000000041");
            phone.step("tap sim_select_button");
            phone.step("type number_verification_view_edit_text_one 899660100000000046");
            // A SIM already active cannot be the replacement.
            assertTrue(phone.step("tap number_verification_view_button").contains("is not available: it is active"));
            phone.step("type number_verification_view_edit_text_one 899660100000000021");
            phone.step("tap number_verification_view_button");

            assertTrue(register(phone).contains(text(R.string.registration_status_msg_success)));
            // The old SIM is left REPLACED and the new one ACTIVE, both against the same number.
            assertEquals("REPLACED 0512000001", phone.server().simState("899660100000000041"));
            assertEquals("ACTIVE 0512000001", phone.server().simState("899660100000000021"));
        } finally {
            phone.stop();
        }
    }

    @Test
    public void upgradesANumberToThreeSims() throws Exception {
        Phone phone = open("menu_left_setting_txt:6");
        try {
            // 0512000001 is refused as not eligible for the upgrade.
            assertTrue(lookUp(phone, CUSTOMER_ID, "0512000001").contains(text(R.string.error_not_eligible)));
            lookUp(phone, CUSTOMER_ID, "0512000002");
            phone.step("tap 899660100000000042");
            phone.step("tap sim_select_button");
            phone.step("type multi_sim_view_primary_sim 899660100000000031");
            phone.step("type multi_sim_view_secondary_sim1 899660100000000032");
            phone.step("type multi_sim_view_secondary_sim2 899660100000000011");
            // A prepaid SIM in the third field fails validation; only that field is retyped before
            // validating again.
            assertTrue(phone.step("tap multi_sim_validate_button").contains("is a prepaid SIM, not a postpaid one"));
            phone.step("type multi_sim_view_secondary_sim2 899660100000000033");
            phone.step("tap multi_sim_validate_button");
            phone.step("tap multi_sim_continue_button");

            assertTrue(register(phone).contains(text(R.string.registration_status_msg_success)));
            assertEquals("REPLACED 0512000002", phone.server().simState("899660100000000042"));
            for (String sim : new String[]{"899660100000000031", "899660100000000032", "899660100000000033"}) {
                assertEquals("ACTIVE 0512000002", phone.server().simState(sim));
            }
        } finally {
            phone.stop();
        }
    }

    @Test
    public void downgradesAMultiSimNumberToOneSim() throws Exception {
        Phone phone = open("menu_left_setting_txt:7");
        try {
            assertTrue(lookUp(phone, CUSTOMER_ID, "0512000002").contains(text(R.string.error_not_multi_sim)));
            lookUp(phone, CUSTOMER_ID, "0512000003");
            // No old SIM is tapped here, unlike the other jobs, because every SIM of the number is
            // replaced.
            phone.step("tap sim_select_button");
            phone.step("type number_verification_view_edit_text_one 899660100000000034");
            phone.step("tap number_verification_view_button");

            assertTrue(register(phone).contains(text(R.string.registration_status_msg_success)));
            // Each of the number's three SIMs ends REPLACED and the single new one ACTIVE.
            for (String sim : new String[]{"899660100000000043", "899660100000000044", "899660100000000045"}) {
                assertEquals("REPLACED 0512000003", phone.server().simState(sim));
            }
            assertEquals("ACTIVE 0512000003", phone.server().simState("899660100000000034"));
        } finally {
            phone.stop();
        }
    }

    /**
     * With no nationalities cached and their download failed, an ID type that needs one shows an
     * empty list, and the customer's nationality is sent empty instead of stopping the app.
     */
    @Test
    public void customerNationalityIsEmptyWhenItsListFailed() throws Exception {
        // Starting on port 0 gets a free port, and stopping the server at once leaves nothing
        // listening there, so the nationality download fails.
        ESalesServer server = ESalesServer.start(0);
        server.stop();
        WebConstant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        Activity activity = BareScreen.open();
        SimInfoView view = new SimInfoView(activity);
        view.setActivity(activity);
        activity.setContentView(view);
        // The view is not inspected until a snackbar appears, which shows the failed download has
        // been handled.
        BareScreen.await(() -> BareScreen.snackbar(activity) != null);
        ((Spinner) view.findViewById(R.id.sim_info_view_id_type_spinner)).setSelection(1);
        // Idling the main looper lets the spinner's selection reach the view before the getters
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.id_type_iqama), view.getSelectedIdType());
        assertEquals("", view.getSelectedNationality());
    }

    /**
     * Opens the section's item in the drawer for the logged-in agent.
     */
    private static Phone open(String menuItem) throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap menu_sim_replacment_layout");
        // Each test passes its own drawer item, 5, 6 or 7.
        phone.step("tap " + menuItem);
        return phone;
    }

    /**
     * Looks up the customer's SIMs by ID and number; gives the screen then shown.
     */
    private static String lookUp(Phone phone, String idNumber, String msisdn) {
        phone.step("type sim_info_view_id_number_edit_text " + idNumber);
        phone.step("type sim_info_view_msisdn_edit_text " + msisdn);
        // Returns the text of the screen shown after the lookup, which callers check for refusals.
        return phone.step("tap sim_info_button");
    }

    /**
     * The steps after the new SIMs: the customer's ID document, signature and fingerprint (the
     * agent validating the new scanner with their own print), then the status refreshed while
     * pending and once done. Gives the last screen.
     */
    private static String register(Phone phone) {
        AgentPhone.attachDocument(phone);
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_img");
        phone.step("tap fingerprint_link_view_submit_btn");
        // The result is not checked here; the pending status is asserted at the next tap.
        AgentPhone.authoriseScanner(phone);
        assertTrue(phone.step("tap transfer_ownership_options_view_button3")
                .contains(text(R.string.registration_status_msg_pending)));
        phone.step("tap OK");
        // After five seconds the same button refreshes the status again, and that last screen is
        // returned.
        phone.step("wait 5");
        return phone.step("tap transfer_ownership_options_view_button3");
    }

    private static String text(int id) {
        // Reads the string from the running application's resources, so expected text follows the
        // same resources as the screen.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
