/*
 * Runs each registration from the menu's "New SIM without number" entry through the Phone and then
 * checks the server's own records. openMenu logs the agent in and opens that menu before each
 * test, and stop ends the phone after it, so each test starts from a fresh phone. The steps keep
 * one order: validate the SIM, choose a plan, pick or book a number, identify the customer,
 * refresh the status, then compare the line's owner, product and SIM state. The helpers all act on
 * mPhone, and most return a screen's text for the caller to check.
 */
package sa.com.cyvonor.esales.sim;

import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import host.Phone;
import sa.com.cyvonor.esales.AgentPhone;

/**
 * The menu's "New SIM without number" registrations, from the agent's login to the network
 * registration's final status: postpaid voice, postpaid data and hybrid voice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewSimWithoutNumberTest {

    /**
     * The ID the registrations are made for; assertLine expects the server to record it as each
     * line's owner.
     */
    private static final String CUSTOMER = "1011111111";
    private static final String REGISTERED = "The registration is complete.";

    /**
     * Set anew by openMenu before each test and stopped by stop after it, even when the test
     * fails.
     */
    private Phone mPhone;

    @Before
    public void openMenu() throws Exception {
        mPhone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        mPhone.step("drawer");
        mPhone.step("tap New SIM without number");
    }

    @After
    public void stop() {
        mPhone.stop();
    }

    @Test
    public void postpaidVoiceRegistersTheChosenPlanAndNumber() {
        mPhone.step("tap Postpaid voice registration");
        // Before any SIM is validated, the customer step is refused.
        assertThat(mPhone.step("tap postpaid_frag_customer_id_header_view"), containsString("Please validate the SIM first."));
        // A SIM already in use is refused, with the reason.
        assertThat(validateSim("postpaid_frag_sim_info_view", "899660100000000041"),
                containsString("The SIM 899660100000000041 is not available: it is active"));
        assertThat(validateSim("postpaid_frag_sim_info_view", "899660100000000031"), containsString("The SIM has been validated."));
        mPhone.step("tap Premium 300");
        // Selecting the plan brings up the number list, and the second select below confirms the
        // chosen number.
        mPhone.step("tap rate_plans_select_btn");
        mPhone.step("tap 0512600002");
        mPhone.step("tap rate_plans_select_btn");

        // An ID outside the national register is refused after the whole identification. The
        // corrected ID is then typed and sent without repeating the document, signature or scanner
        // steps.
        assertThat(identifyCustomer("1099999999"), containsString("The ID 1099999999 is not in the national register"));
        mPhone.step("type fingerprint_link_view_id_number_edit_input " + CUSTOMER);
        mPhone.step("tap fingerprint_link_view_submit_btn");
        assertThat(refreshStatus(), containsString(REGISTERED));
        // Here the number keeps its leading 0; assertLine's SIM-state check gives the same result
        // either way.
        assertLine("0512600002", "PV300", "899660100000000031");

        // the new screen: the SIM is taken, and the number has left the list
        assertThat(validateSim("postpaid_frag_sim_info_view", "899660100000000031"), containsString("it is active"));
        // Another free SIM is needed to reach the plan and number lists again.
        validateSim("postpaid_frag_sim_info_view", "899660100000000032");
        mPhone.step("tap Premium 300");
        // 0512600001 is still offered, so the list is there and only the used number has gone from
        // it.
        assertThat(mPhone.step("tap rate_plans_select_btn"), allOf(containsString("0512600001"), not(containsString("0512600002"))));
    }

    @Test
    public void postpaidDataRegistersTheChosenPlanOnARandomNumber() {
        registerOnRandomNumber("Postpaid data registration", "postpaid_data_frag_sim_info_view", "899660100000000032",
                "Data 200", "PD200");
    }

    @Test
    public void hybridVoiceRegistersTheChosenProductOnARandomNumber() {
        registerOnRandomNumber("Hybrid voice registration", "hybrid_voice_frag_sim_info_view", "899660100000000021",
                "Hybrid 120", "HV120");
    }

    /**
     * The screens that book a random number once the plan is chosen, run to the registered SIM.
     */
    private void registerOnRandomNumber(String screen, String simView, String sim, String plan, String product) {
        mPhone.step("tap " + screen);
        validateSim(simView, sim);
        mPhone.step("tap " + plan);
        // The number is read from the screen that the plan's select opens, before it is confirmed.
        String number = bookedNumber(mPhone.step("tap rate_plans_select_btn"));
        mPhone.step("tap book_number_select_btn");

        identifyCustomer(CUSTOMER);
        assertThat(refreshStatus(), containsString(REGISTERED));
        assertLine(number, product, sim);
        // The same SIM is refused afterwards because it is now active.
        assertThat(validateSim(simView, sim), containsString("it is active"));
    }

    private String validateSim(String view, String sim) {
        mPhone.step("type " + view + " " + sim);
        // Every SIM field shares this validation button.
        return mPhone.step("tap number_verification_view_button");
    }

    private static String bookedNumber(String screen) {
        // 0* drops leading zeros, so "Service number: 0512345678" gives 512345678; assertLine adds
        // the 0 back for the SIM state.
        Matcher number = Pattern.compile("Service number: 0*(\\d+)").matcher(screen);
        assertTrue(screen, number.find());
        return number.group(1);
    }

    /**
     * Steps four to six, alike on the three screens: the ID document from the gallery, cropped;
     * the signature; the customer's fingerprint, sent once the agent has validated the new scanner
     * with the agent's own fingerprint. Gives the screen after that.
     */
    private String identifyCustomer(String idNumber) {
        AgentPhone.attachDocument(mPhone);
        mPhone.step("draw customer_signature_view_signature");
        mPhone.step("tap customer_signature_view_signature_button");
        mPhone.step("type fingerprint_link_view_id_number_edit_input " + idNumber);
        mPhone.step("type fingerprint_link_view_mobile_number_edit_input 0509990001");
        mPhone.step("type fingerprint_link_view_id_contact_number_input 0509990001");
        mPhone.step("finger src/test/resources/finger.png");
        // Takes the fingerprint that the "finger" step put on the scanner.
        mPhone.step("tap fingerprint_link_view_finger_img");
        // The first submit on this scanner is held back until the agent validates the scanner.
        assertThat(mPhone.step("tap fingerprint_link_view_submit_btn"), containsString("This fingerprint device is new."));
        return AgentPhone.authoriseScanner(mPhone);
    }

    /**
     * Step seven after the registration: the status, pending at first, refreshed until done.
     */
    private String refreshStatus() {
        assertThat(mPhone.step("tap transfer_ownership_options_view_button3"), containsString("still pending"));
        mPhone.step("tap OK");
        // After the wait, the second tap is expected to report the final status. Its screen is
        // returned as it was before OK closes the dialog.
        mPhone.step("wait 6");
        String done = mPhone.step("tap transfer_ownership_options_view_button3");
        mPhone.step("tap OK");
        return done;
    }

    private void assertLine(String number, String product, String sim) {
        assertEquals(CUSTOMER, mPhone.server().lineOwner(number));
        assertEquals(product, mPhone.server().lineProduct(number));
        // Strips one leading 0 and adds it back, so both forms agree: 0512600002 gives ACTIVE
        // 0512600002, and 512345678 gives ACTIVE 0512345678.
        assertEquals("ACTIVE 0" + number.replaceFirst("^0", ""), mPhone.server().simState(sim));
    }
}
