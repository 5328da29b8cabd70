package sa.com.cyvonor.esales;

import host.Phone;

/**
 * The job tests' start: the phone host with the app and the back-end stand-in (on a free port),
 * location on, and an agent of the stand-in's seed logged in from the splash screen as a person
 * does, with the code the server sent by SMS.
 */
public final class AgentPhone {

    public static final String AGENT = "10002003";
    public static final String AGENT_MOBILE = "0501234567";

    private AgentPhone() {
    }

    public static Phone loggedIn(String agentUser, String mobile) throws Exception {
        Phone phone = new Phone();
        phone.boot("24.7136,46.6753", 0);
        phone.step("wait 3");
        phone.step("type login_agent_id_id " + agentUser);
        phone.step("type login_agent_id_mobile_number " + mobile);
        phone.step("tap login_agent_id_login");
        phone.step("type " + phone.server().lastSms(mobile).replaceAll("\\D", ""));
        phone.step("tap pin_code_login");
        return phone;
    }
}
