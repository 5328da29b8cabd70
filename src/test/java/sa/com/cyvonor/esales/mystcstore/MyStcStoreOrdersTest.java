/*
 * Drives a logged-in agent's MyStc store screen through a scripted Phone and checks the text each
 * step gives back. The first test looks an order up by number and then by customer ID, holds each
 * one through the shared hold helper, and then checks that repeating the same search no longer
 * finds it. The second test takes a three-SIM order through SIM validation, ID document,
 * signature, nationality and fingerprint to delivery, then reads the SIMs' states from the server.
 * Both tests start from myStcStore and end with stop.
 */
package sa.com.cyvonor.esales.mystcstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.base.preferences.SharedPreferencesApp;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * MyStc store orders: found by order number or by the customer's ID, held with a reason, or issued
 * through the wizard to DELIVERED.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyStcStoreOrdersTest {

    @Test
    public void ordersFoundByNumberAndByIdAreHeld() throws Exception {
        Phone phone = myStcStore();
        phone.step("tap mystc_orders_radio_button_order");
        // With the order-number option chosen and the field still empty, the search is refused
        // with a prompt.
        assertTrue(phone.step("tap mystc_store_get_orders_button").contains("Please enter the order number or ID number."));
        phone.step("type _mystc_store_id_edit_text 70009");
        // 70009 matches no order on the way, so the number search reports nothing.
        assertTrue(phone.step("tap mystc_store_get_orders_button").contains("No order is on the way with this number."));
        phone.step("type _mystc_store_id_edit_text 70001");
        String details = phone.step("tap mystc_store_get_orders_button");
        // Passing details as the assertion message prints the whole screen if the order's plan,
        // price or phone number is missing.
        assertTrue(details, details.contains("Sawa Like 30") && details.contains("35 SR") && details.contains("#mystc_order_details_phone_number_value 05123"));
        // hold ends back on the search screen with the field still filled, so the next tap repeats
        // the search for 70001.
        hold(phone);
        String search = phone.step("tap mystc_store_get_orders_button");
        // The startsWith check proves the two backs in hold left the details screen; the message
        // proves the held order drops out of the number search.
        assertTrue(search, search.startsWith("== MyStcStoreActivity") && search.contains("No order is on the way with this number."));

        // Switching to search by ID keeps the same edit text, and the typed ID replaces the order
        // number.
        phone.step("tap mystc_orders_radio_button_id");
        phone.step("type _mystc_store_id_edit_text 1011111111");
        details = phone.step("tap mystc_store_get_orders_button");
        assertTrue(details, details.contains("70002") && details.contains("Data 200"));
        hold(phone);
        search = phone.step("tap mystc_store_get_orders_button");
        // After 70002 is held, the ID search finds nothing and says so in its own wording, unlike
        // the number search.
        assertTrue(search, search.startsWith("== MyStcStoreActivity") && search.contains("No orders were found."));
        phone.stop();
    }

    private static Phone myStcStore() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap MyStc store");
        return phone;
    }

    /**
     * Holds the open order with the customer-not-available reason, confirms it, dismisses the
     * dialog and backs out twice; both callers rely on it ending on the search screen.
     */
    private static void hold(Phone phone) {
        phone.step("tap More options");
        phone.step("tap Hold order");
        phone.step("tap Customer not available at the address");
        assertTrue(phone.step("tap my_stc_orders_hold_button").contains("The order is on hold."));
        phone.step("tap OK");
        phone.step("back");
        phone.step("back");
    }

    @Test
    public void multiSimOrderFoundByIdIsIssued() throws Exception {
        Phone phone = myStcStore();
        phone.step("tap mystc_orders_radio_button_id");
        phone.step("type _mystc_store_id_edit_text 2022222222");
        phone.step("tap mystc_store_get_orders_button");
        // Opens order 70004 from the ID search results.
        phone.step("tap 70004");
        // No nationalities cached, as on a first run: the signature step fetches them.
        SharedPreferencesApp.getInstance(phone.top()).putString("nic_nationalities_json", "");
        phone.step("tap mystc_order_details_issue_sim_button");
        phone.step("draw mystc_store_sim_validation_primary_sim_et 97%,50%");
        // The primary SIM is scanned while the second and third are typed; all three are checked
        // on the server at the end.
        phone.step("scan 8996601000000000310");
        phone.step("type mystc_store_sim_validation_second_sim_et 899660100000000032");
        phone.step("type mystc_store_sim_validation_third_sim_et 899660100000000033");
        phone.step("tap mystc_store_sim_validation_validate_button");
        phone.step("tap my_stc_store_customer_id_value");
        phone.step("tap GALLERY");
        phone.step("pick src/test/resources/id_document.png");
        phone.step("tap DONE");
        phone.step("draw mystc_store_customer_signature_view");
        // Picking India needs the nationality list that the emptied cache forces the signature
        // step to fetch; the tap must not give back a result starting with "!".
        assertFalse(phone.step("tap India").startsWith("!"));
        phone.step("tap mystc_store_customer_signature_submit_button");
        phone.step("finger src/test/resources/finger_other.png");
        phone.step("tap mystc_store_finger_print_finger_scan_txt");
        phone.step("tap mystc_store_finger_print_submit_btn");
        // Authorising the scanner returns to the order screen, whose status must still be PENDING
        // at that point.
        assertTrue(AgentPhone.authoriseScanner(phone).contains("#my_stc_orders_order_status_value PENDING"));
        // The six-second wait comes before the final step button refreshes the status to SUCCESS.
        phone.step("wait 6");
        assertTrue(phone.step("tap my_stc_store_final_step_button").contains("#my_stc_orders_order_status_value SUCCESS"));
        // A second tap on the same button, now that the status is SUCCESS, delivers the order.
        assertTrue(phone.step("tap my_stc_store_final_step_button").contains("The order was delivered."));
        assertTrue(phone.step("tap OK").contains("== MyStcStoreDetailsActivity"));
        // All three SIMs must be active on the same number, 0512000006.
        for (String sim : new String[]{"899660100000000031", "899660100000000032", "899660100000000033"}) {
            assertEquals("ACTIVE 0512000006", phone.server().simState(sim));
        }
        phone.step("back");
        phone.step("tap mystc_orders_radio_button_order");
        phone.step("type _mystc_store_id_edit_text 70004");
        // Once delivered, the order no longer shows in the number search.
        assertTrue(phone.step("tap mystc_store_get_orders_button").contains("No order is on the way with this number."));
        phone.stop();
    }
}
