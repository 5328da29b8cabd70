/*
 * Runs the agent's login end to end through a Phone, whose steps are text commands (tap, type,
 * wait, start, drawer) that each return the screen as text. The assertions read that text by its
 * first line, "== " and the activity's name, and by lines of a view id after '#' followed by its
 * text. The phone's server keeps each SMS it sends, so a test can read the code and also check
 * later that no new one went out. Each test boots its own phone and stops it when done.
 */
package sa.com.cyvonor.esales.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.R;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    /**
     * An agent of the prepaid dealers' group logs in with his iqama number: a wrong SMS code is
     * refused, the right one opens his landing screen with the drawer listing only his group's
     * screens, and each opens; the next start of the app on this phone goes straight in.
     */
    @Test
    public void agentLogsInAndOpensTheScreensOfHisGroup() throws Exception {
        Phone phone = new Phone();
        // Boots with a location given, unlike an "off" boot, which stops at the location settings.
        phone.boot("24.7136,46.6753", 0);
        phone.step("wait 3");
        phone.step("tap login_national_id");
        phone.step("type login_national_id_number 2098765432");
        phone.step("type login_national_id_mobile_number 0551112233");
        phone.step("tap login_national_id_login");
        // Kept before the wrong attempt: the last assertion compares against it to show that the
        // restart sent no new code.
        String sms = phone.server().lastSms("0551112233");
        // 0000 is typed as a code other than the one sent, and the refusal must leave the agent on
        // LoginActivity.
        phone.step("type pin_code_sms_code 0000");
        String screen = phone.step("tap pin_code_login");
        assertTrue(screen, screen.startsWith("== LoginActivity") && screen.contains("The PIN code is wrong"));

        // Only the digits of the SMS are typed, so a text such as "Code: 4821" becomes 4821.
        phone.step("type pin_code_sms_code " + sms.replaceAll("\\D", ""));
        screen = phone.step("tap pin_code_login");
        assertTrue(screen, screen.startsWith("== FPSubmitActivity"));
        // Cuts the dump from the first '#' to the end of the last "Settings" (8 is its length), so
        // only the drawer's entries are compared; the ':2' and ':3' suffixes tell apart views that
        // share one id.
        assertEquals("#menu_left_setting_txt Link fingerprint\n"
                + "  #menu_left_setting_txt:2 Sawa transfer of ownership\n"
                + "  #menu_new_sim_with_number_layout New SIM with number\n"
                + "  #menu_left_setting_txt:3 Settings", screen.substring(screen.indexOf('#'), screen.lastIndexOf("Settings") + 8));
        // This entry opens a submenu rather than a screen, and its three registrations are then
        // listed under it.
        screen = phone.step("tap New SIM with number");
        assertTrue(screen, screen.contains("Sawa SIM registration\n  #menu_left_setting_txt:4 Ziyara Sawa SIM registration\n"
                + "  #menu_left_setting_txt:5 Sawa worker SIM registration\n"));
        assertTrue(phone.step("tap Sawa worker SIM registration").startsWith("== SawaWorkerActivity"));
        phone.step("drawer");
        assertTrue(phone.step("tap Sawa transfer of ownership").startsWith("== SawaTransferActivity"));

        // Starting the splash again acts as the next start of the app, and the stored session
        // takes the agent past login.
        phone.step("start SplashActivity");
        screen = phone.step("wait 3");
        assertTrue(screen, screen.startsWith("== FPSubmitActivity"));
        assertEquals(sms, phone.server().lastSms("0551112233"));
        phone.stop();
    }

    /**
     * Each login field is checked in the code's order, with its own message, before any code is
     * sent; an agent ID and mobile that match no agent get the server's answer.
     */
    @Test
    public void loginFieldsAreChecked() throws Exception {
        Phone phone = new Phone();
        phone.boot("24.7136,46.6753", 0);
        phone.step("wait 3");
        // With both fields empty the first check fails, so the general agent-information message
        // shows.
        assertMessage(phone.step("tap login_agent_id_login"), R.string.error_agent_information);
        phone.step("type login_agent_id_id 1000200");
        phone.step("type login_agent_id_mobile_number 0501234567");
        // A seven-digit agent ID fails the ID check while the mobile is valid.
        assertMessage(phone.step("tap login_agent_id_login"), R.string.error_valid_agent_id);
        phone.step("type login_agent_id_id 10002003");
        phone.step("type login_agent_id_mobile_number 0401234567");
        // The eight-digit ID now passes, so the mobile starting 04 is the field that fails.
        assertMessage(phone.step("tap login_agent_id_login"), R.string.error_valid_mobile);
        phone.step("type login_agent_id_mobile_number 0509999999");
        String screen = phone.step("tap login_agent_id_login");
        // Both fields pass the app's checks, so the call goes out and the server's refusal is
        // shown.
        assertTrue(screen, screen.contains("No agent has this ID and mobile number"));

        phone.step("tap login_national_id");
        phone.step("type login_national_id_number 209876543");
        // Nine digits fail the national ID check.
        assertMessage(phone.step("tap login_national_id_login"), R.string.error_valid_nationalid);
        phone.step("type login_national_id_number 5098765432");
        // A ten-digit number starting 5 fails the iqama-type check, while the one starting 2 below
        // passes it.
        assertMessage(phone.step("tap login_national_id_login"), R.string.error_saudi_iqama_type_id_number);
        phone.step("type login_national_id_number 2098765432");
        // With the ID valid and the mobile left empty, the general message comes back.
        assertMessage(phone.step("tap login_national_id_login"), R.string.error_agent_information);
        phone.stop();
    }

    /**
     * Looks the message up in the app's resources, so it follows the current language, and expects
     * it as the snackbar's text line.
     */
    private static void assertMessage(String screen, int message) {
        assertTrue(screen, screen.contains("#snackbar_text " + RuntimeEnvironment.getApplication().getString(message)));
    }
}
