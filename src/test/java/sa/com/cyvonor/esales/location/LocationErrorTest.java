package sa.com.cyvonor.esales.location;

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
 * What the app does when the location service is off as it starts, with or without a logged-in
 * agent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocationErrorTest {

    /**
     * A logged-in agent starts the app again with location off and refuses to turn it on: the
     * location error screen shows, and once location is on he goes on to his landing screen.
     */
    @Test
    public void landingWaitsForTheLocation() throws Exception {
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        // Two backs and Exit leave the app with the login kept, so the next start goes through the
        // splash screen.
        phone.step("back");
        phone.step("back");
        phone.step("tap Exit");
        phone.step("location off");
        phone.step("start SplashActivity");
        phone.step("wait 3");
        // Back refuses the request to turn location on, and that refusal leads to the error
        // screen.
        String screen = phone.step("back");
        assertTrue(screen, screen.startsWith("== LocationErrorActivity") && screen.contains("The location service is off."));

        // Turning location on is enough: no tap is needed to leave the error screen.
        screen = phone.step("location 24.7136,46.6753");
        assertTrue(screen, screen.startsWith("== FPSubmitActivity"));
        phone.stop();
    }

    /**
     * Location refused on the login screen, before any login: giving it afterwards does not open
     * a landing screen.
     */
    @Test
    public void locationGivenAfterRefusalAtLoginSkipsNoLogin() throws Exception {
        Phone phone = new Phone();
        // Boots with location off and with no agent logged in.
        phone.boot("off", 0);
        phone.step("wait 3");
        String screen = phone.step("back");
        assertTrue(screen, screen.contains("LOCATION_SOURCE_SETTINGS"));
        screen = phone.step("location 24.7136,46.6753");
        // Any activity other than login fails the test. A screen that names no activity passes.
        assertFalse(screen, screen.contains("Activity") && !screen.startsWith("== LoginActivity"));
        phone.stop();
    }
}
