package sa.com.cyvonor.esales;

import host.Phone;

/**
 * The job tests' start: the phone host with the app and the back-end stand-in (on a free port),
 * location on, and an agent of the stand-in's seed logged in from the splash screen as a person
 * does, with the code the server sent by SMS.
 */
public final class AgentPhone {

    /**
     * Must match an agent and mobile in the server's seed data, or login fails.
     */
    public static final String AGENT = "10002003";
    public static final String AGENT_MOBILE = "0501234567";

    private AgentPhone() {
    }

    public static Phone loggedIn(String agentUser, String mobile) throws Exception {
        Phone phone = new Phone();
        phone.boot("24.7136,46.6753", 0);
        // Lets the splash screen finish before the login fields are typed into.
        phone.step("wait 3");
        phone.step("type login_agent_id_id " + agentUser);
        phone.step("type login_agent_id_mobile_number " + mobile);
        phone.step("tap login_agent_id_login");
        // Removing every non-digit leaves only the code, so the SMS must contain no other digits.
        phone.step("type " + phone.server().lastSms(mobile).replaceAll("\\D", ""));
        phone.step("tap pin_code_login");
        return phone;
    }

    /**
     * Answers the new-scanner dialog of a fingerprint submit as the agent does: the agent's own
     * print authorises the scanner, and the submit goes on. Gives the screen then shown.
     */
    public static String authoriseScanner(Phone phone) {
        // The taps must come in this order: the dialog's button, then the scan, then the
        // validation.
        phone.step("tap VALIDATE");
        phone.step("tap fingerprint_link_view_finger_scan_txt");
        return phone.step("tap btn_validate");
    }

    /**
     * Attaches the ID card photo from the gallery, cropped, and goes on to the next step.
     */
    public static String attachDocument(Phone phone) {
        phone.step("tap number_verification_view_img_add_btn");
        phone.step("tap GALLERY");
        phone.step("pick src/test/resources/id_document.png");
        phone.step("tap DONE");
        return phone.step("tap number_verification_view_img_submit_btn");
    }
}
