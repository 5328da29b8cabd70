/*
 * Drives the app through the phone host as the logged-in agent and checks the screen text each
 * step returns. The first pass looks up the customer's ID and picks an order. It checks that the
 * contract needs the order first, verifies the one-time code, and delivers with the ID photo. The
 * second pass reloads the list and delivers the remaining order with photo, signature and
 * fingerprint. It then checks the owner of the new number on the host's server.
 */
package sa.com.cyvonor.esales.estore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * Delivering a customer's eStore orders from the drawer: a device order with the customer's
 * one-time code and the signed contract, then a new-SIM order with ID, signature and fingerprint,
 * which puts its number in service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EStoreDeliveryTest {

    @Test
    public void deliversTheOrders() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap eStore delivery");
        phone.step("type number_verification_view_edit_text_one 1011111111");
        phone.step("tap number_verification_view_button");
        phone.step("tap estore_left_image_id:2");
        // The contract is refused at this point because the order has not yet been fetched through
        // the code steps below.
        assertTrue(phone.step("tap Contract").contains("Please get the customer order first."));
        phone.step("tap send_otb_button");
        // The code is taken from the last SMS the host's server sent to the customer's mobile,
        // keeping only its digits.
        phone.step("type otb_edit_text " + phone.server().lastSms("0509990001").replaceAll("\\D", ""));
        phone.step("tap otb_button");
        AgentPhone.attachDocument(phone);
        assertTrue(phone.step("tap deliver_button").contains("The eStore order was updated."));

        // the screen starts again; the delivered order is no longer on the way
        phone.step("tap OK");
        phone.step("type number_verification_view_edit_text_one 1011111111");
        String orders = phone.step("tap number_verification_view_button");
        assertTrue(orders, orders.contains("ES50001"));
        // ES50001 is still listed and ES50002 is gone, so the delivery just done changed the
        // server's order list.
        assertFalse(orders, orders.contains("ES50002"));

        phone.step("tap estore_left_image_id");
        AgentPhone.attachDocument(phone);
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");
        // The print image is supplied first, so the scan tap that follows reads it.
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        phone.step("tap fingerprint_link_view_submit_btn");
        String screen = AgentPhone.authoriseScanner(phone);
        assertTrue(screen, screen.contains("The eStore order was updated."));
        assertTrue(screen, screen.contains("[Mohammed Abdullah Saleh Al-Qahtani]"));
        // After delivery the server lists the new-SIM order's number under the customer's ID.
        assertEquals("1011111111", phone.server().lineOwner("0512800001"));
        phone.stop();
    }
}
