package sa.com.cyvonor.esales.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;

/**
 * Every test here runs on SDK 35 with a 360 by 640 dp xhdpi screen, so text and layout checks
 * don't depend on the build machine's defaults.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * The settings screen shows the logged-in agent; Arabic, once chosen, turns the app to Arabic
     * read right to left at once and again after a restart (choosing it a second time changes
     * nothing); signing out ends the session, so the next login asks for a new PIN code.
     */
    @Test
    public void agentSwitchesToArabicAndSignsOut() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        String screen = phone.step("tap Settings");
        assertTrue(screen, screen.startsWith("== SettingsActivity") && screen.contains("10002003")
                && screen.contains("Khalid Al-Harbi") && screen.contains("Riyadh Olaya") && screen.contains("English"));

        phone.step("tap Language");
        screen = phone.step("tap Arabic");
        assertTrue(screen, screen.contains("#toolbar_base_middle_baseTextView الإعدادات") && screen.contains("العربية"));
        // Direction is checked on the decor view because the Arabic text alone would not show that
        // the whole window turned right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, phone.top().getWindow().getDecorView().getLayoutDirection());
        Activity arabicSettings = phone.top();
        phone.step("tap اللغة");
        phone.step("tap العربية");
        // Choosing Arabic a second time must leave the very same activity on top; a recreated
        // screen would fail this check.
        assertSame(arabicSettings, phone.top());

        // a restart begins in the device's language: only the stored choice brings Arabic back
        RuntimeEnvironment.setQualifiers("+en");
        phone.step("start SplashActivity");
        // The splash goes on by itself after the wait and lands on the fingerprint link screen,
        // already in Arabic.
        screen = phone.step("wait 3");
        assertTrue(screen, screen.startsWith("== FPSubmitActivity") && screen.contains("ربط البصمة"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, phone.top().getWindow().getDecorView().getLayoutDirection());

        phone.step("tap الإعدادات");
        phone.step("tap اللغة");
        // English is chosen again before signing out because the next steps tap "Sign out" by its
        // English text.
        phone.step("tap الإنجليزية");
        screen = phone.step("tap Sign out");
        assertTrue(screen, screen.startsWith("== LoginActivity") && screen.contains("#login_agent_id_login"));
        phone.step("type login_agent_id_id " + AgentPhone.AGENT);
        phone.step("type login_agent_id_mobile_number " + AgentPhone.AGENT_MOBILE);
        screen = phone.step("tap login_agent_id_login");
        // The same agent is asked for a PIN code again, so the earlier session did not survive the
        // sign out.
        assertTrue(screen, screen.contains("#pin_code_login"));
        phone.stop();
    }
}
