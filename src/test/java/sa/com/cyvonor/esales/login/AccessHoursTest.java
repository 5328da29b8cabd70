package sa.com.cyvonor.esales.login;

import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * An agent's allowed hours: the warning before they end, the sign-out after, and hours that cross
 * midnight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccessHoursTest {

    /**
     * An agent whose allowed time ends in 17 minutes logs in to his landing screen (Ziyara
     * registration, the only service of his group): a minute or two later Timer_Service's warning
     * comes while the gallery is in front and shows on his screen, and after the registration he
     * finishes, the screen's reset signs him out.
     */
    @Test
    public void warnedAgentIsSignedOutAtTheNextReset() throws Exception {
        Phone phone = new Phone();
        phone.boot("24.7136,46.6753", 0);
        // The end is 17 minutes ahead, in the phone's time zone, with the seconds dropped. For
        // example, at 14:05:40 the end is "14:22".
        String end = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 17 * 60000));
        // 10002006 is the agent that logIn signs in.
        phone.server().agent("10002006").addProperty("allowedTimeEnd", end);
        String screen = logIn(phone);
        assertTrue(screen, screen.startsWith("== ZiyaraSawaRegistrationActivity")
                && !screen.contains("Your working hours end soon."));

        phone.step("back");
        phone.step("type number_verification_view_edit_text_one 899660100000000012");
        phone.step("type number_verification_view_edit_text_two 11110012");
        phone.step("tap number_verification_view_button");
        phone.step("tap number_verification_view_img_add_btn");
        phone.step("tap GALLERY");
        // 125 seconds puts the clock more than two minutes past login, past the point the warning
        // comes, while the gallery is still in front.
        phone.step("wait 125");
        phone.step("pick src/test/resources/id_document.png");
        screen = phone.step("tap DONE");
        assertTrue(screen, screen.contains("Your working hours end soon."));
        phone.step("tap OK");
        phone.step("tap number_verification_view_img_submit_btn");
        phone.step("draw customer_signature_view_signature");
        phone.step("tap customer_signature_view_signature_button");
        phone.step("type fingerprint_link_view_id_number_edit_input 3044444444");
        phone.step("type fingerprint_link_view_mobile_number_edit_input 0512100012");
        phone.step("type fingerprint_link_view_id_contact_number_input 0551112233");
        phone.step("finger src/test/resources/finger.png");
        phone.step("tap SCAN FINGERPRINT");
        phone.step("tap fingerprint_link_view_submit_btn");
        // The status is refreshed at most five times, 2 seconds apart, about 10 seconds in all.
        // Each pending answer is dismissed with OK before the next refresh.
        AgentPhone.authoriseScanner(phone);
        // the stand-in completes a registration a few seconds after it is filed
        for (int i = 0; i < 5 && phone.step("tap REFRESH STATUS").contains("still pending"); i++) {
            phone.step("tap OK");
            phone.step("wait 2");
        }
        // This OK closes the final status, and the reset that follows brings the hours-over
        // message.
        screen = phone.step("tap OK");
        assertTrue(screen, screen.contains("Your working hours are over."));

        screen = phone.step("tap OK");
        assertTrue(screen, screen.startsWith("== LoginActivity") && screen.contains("#login_agent_id_login"));
        phone.stop();
    }

    /**
     * Hours that began an hour ago and end two hours before this time of day run overnight: they
     * end tomorrow, so logging in brings no warning.
     */
    @Test
    public void overnightHoursEndTheNextDay() throws Exception {
        Phone phone = new Phone();
        phone.boot("24.7136,46.6753", 0);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        // At 14:00 the start is "13:00" and the end "12:00". An end before the start means the
        // hours run until 12:00 tomorrow.
        phone.server().agent("10002006").addProperty("allowedTimeStart", time.format(new Date(System.currentTimeMillis() - 60 * 60000)));
        phone.server().agent("10002006").addProperty("allowedTimeEnd", time.format(new Date(System.currentTimeMillis() - 120 * 60000)));
        logIn(phone);
        // Three seconds after login give a warning time to show if the end were taken as today's.
        String screen = phone.step("wait 3");
        assertTrue(screen, screen.startsWith("== ZiyaraSawaRegistrationActivity")
                && !screen.contains("Your working hours end soon."));
        phone.stop();
    }

    private static String logIn(Phone phone) throws Exception {
        phone.step("wait 3");
        phone.step("type login_agent_id_id 10002006");
        phone.step("type login_agent_id_mobile_number 0531234567");
        phone.step("tap login_agent_id_login");
        // The SMS holds the code among other characters. Dropping every non-digit leaves only the
        // code to type.
        phone.step("type " + phone.server().lastSms("0531234567").replaceAll("\\D", ""));
        return phone.step("tap pin_code_login");
    }
}
