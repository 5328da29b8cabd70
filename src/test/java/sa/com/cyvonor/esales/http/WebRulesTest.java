package sa.com.cyvonor.esales.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.base.http.WebConstant;
import android.base.http.WebHandler;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import host.Phone;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sa.com.cyvonor.esales.AgentPhone;
import sa.com.cyvonor.esales.BareScreen;
import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.error.ErrorController;
import sa.com.cyvonor.esales.http.error.RegistrationStatus;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.server.ESalesServer;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * What the app makes of the server's answers: a registration's status, the error codes that
 * decide what the agent sees, an expired session, and a call that reaches no server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebRulesTest {

    /**
     * The status word is matched whatever its case and whatever the app's language; a word the
     * app doesn't know, or no answer, counts as still pending.
     */
    @Test
    public void registrationStatusFollowsTheServersWord() {
        // Each status word goes through the same activity; only the last assertion opens a new
        // one, after the language has changed.
        WebUtils web = new WebUtils();
        Activity activity = BareScreen.open();
        assertEquals(RegistrationStatus.ACCEPTED, web.getRegistrationStatus(activity, status("accepted")));
        assertEquals(RegistrationStatus.FAILED, web.getRegistrationStatus(activity, status("FAILED")));
        assertEquals(RegistrationStatus.CANCELLED, web.getRegistrationStatus(activity, status("CANCELLED")));
        assertEquals(RegistrationStatus.PENDING, web.getRegistrationStatus(activity, status("QUEUED")));
        assertEquals(RegistrationStatus.PENDING, web.getRegistrationStatus(activity, null));
        // The qualifiers apply to activities opened after this call, so the check below runs in an
        // activity whose language is Arabic.
        RuntimeEnvironment.setQualifiers("ar");
        assertEquals(RegistrationStatus.SUCCESS, web.getRegistrationStatus(BareScreen.open(), status("SUCCESS")));
    }

    /**
     * The word is put into the JSON unquoted and unescaped, so it must not contain a single quote.
     * Gson's lenient parsing accepts the bare key and the single quotes.
     */
    private static RegistrationStatusModel status(String status) {
        return new Gson().fromJson("{status: '" + status + "'}", RegistrationStatusModel.class);
    }

    /**
     * The new-fingerprint-device codes are left to the screen that asked (it offers the agent's
     * validation), with no message of their own.
     */
    @Test
    public void fingerprintDeviceCodesShowNoMessage() {
        for (String code : new String[]{"ESFPAGV", "ESFPENP"}) {
            Activity activity = BareScreen.open();
            // The model has the server's error shape: a list of errors, each with a code and a
            // message. The message text is there so that a snackbar, if one showed, would carry
            // it.
            ErrorController.resolveErrorCodes(activity, new Gson().fromJson("{errors: [{code: '" + code
                    + "', message: 'The fingerprint device is new'}]}", WebErrorModel.class), "{}", 8, 403);
            // The code is the assertion message, so a failure names which of the two codes showed
            // a snackbar.
            assertNull(code, BareScreen.snackbar(activity));
        }
    }

    /**
     * A call the server refuses because the session has ended (a new code was asked for the
     * agent's mobile on another phone) tells the agent so in the app's words, the screen offers
     * to sign out, and OK signs him out to the login screen.
     */
    @Test
    public void expiredSessionSignsTheAgentOut() throws Exception {
        // The agent is on the SIM registration screen before the session ends, so the refusal
        // answers that screen's own call.
        Phone phone = AgentPhone.loggedIn(AgentPhone.AGENT, AgentPhone.AGENT_MOBILE);
        phone.step("drawer");
        phone.step("tap New SIM with number");
        phone.step("tap Sawa SIM registration");
        // This posts straight to the test server with a plain client, outside the app, as a second
        // phone would. The response is only closed, which releases its connection.
        new OkHttpClient().newCall(new Request.Builder()
                .url("http://127.0.0.1:" + phone.server().getPort() + "/public/eSalesAgentOTP")
                .post(RequestBody.create(MediaType.get("application/json"),
                        "{\"agentUser\": \"" + AgentPhone.AGENT + "\", \"mobile\": \"" + AgentPhone.AGENT_MOBILE + "\"}"))
                .build()).execute().close();
        phone.step("type number_verification_view_edit_text_one 899660100000000011");
        phone.step("type number_verification_view_edit_text_two 11110011");
        // This is the first call after the new code was asked for, and the server refuses it.
        String screen = phone.step("tap number_verification_view_button");
        assertTrue(screen, screen.contains("Your session has expired. Please sign in again.")
                && screen.contains("Do you want to sign out?"));
        screen = phone.step("tap OK");
        assertTrue(screen, screen.startsWith("== LoginActivity") && screen.contains("#login_agent_id_login"));
        phone.stop();
    }

    /**
     * A call that reaches no server tells why: no internet when the host is unknown, no server
     * connection when nothing answers.
     */
    @Test
    public void failedConnectionIsNamed() throws Exception {
        // The reserved .invalid domain never resolves, so the lookup fails as it would with no
        // internet.
        assertFailure("http://e-sales.invalid/", R.string.error_internet_connection);
        // Stopping the server at once leaves a known port on which nothing listens, so the
        // connection is refused instead of failing to resolve.
        ESalesServer server = ESalesServer.start(0);
        server.stop();
        assertFailure("http://127.0.0.1:" + server.getPort() + "/", R.string.error_server_connection);
    }

    private static void assertFailure(String baseUrl, int message) throws Exception {
        // BASE_URL is a shared static field. It is set before the call so that the request goes to
        // this host.
        WebConstant.BASE_URL = baseUrl;
        Activity activity = BareScreen.open();
        Result result = new Result();
        UtilsApp.getGCCNationalitiesList(activity, result, false);
        // The result is read only after the callback has flagged it done, never straight after the
        // call returns.
        BareScreen.await(() -> result.mDone);
        assertEquals(WebConstant.WEB_ERROR_FAILURE_CODE, result.mStatus);
        // The same text has to reach both the callback and the snackbar.
        assertEquals(activity.getString(message), result.mError);
        assertEquals(activity.getString(message), BareScreen.snackbar(activity));
    }

    /**
     * The screen's side of a call: its error, once the result has come back to the main thread.
     */
    private static class Result implements WebHandler.OnWebCallback {

        private Object mError;
        private int mStatus;
        private boolean mDone;

        @Override
        public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
            mDone = true;
        }

        @Override
        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
            // The text the screen shows comes in the object argument, not in error, so that is the
            // value kept.
            mError = object;
            mStatus = statusCode;
            mDone = true;
        }
    }
}
