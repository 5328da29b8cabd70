package sa.com.cyvonor.esales.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.http.WebConstant;
import android.base.http.WebHandler;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import sa.com.cyvonor.esales.BareScreen;
import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.error.ErrorController;
import sa.com.cyvonor.esales.http.error.RegistrationStatus;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;
import sa.com.cyvonor.esales.module.login.LoginActivity;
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
        WebUtils web = new WebUtils();
        Activity activity = BareScreen.open();
        assertEquals(RegistrationStatus.ACCEPTED, web.getRegistrationStatus(activity, status("accepted")));
        assertEquals(RegistrationStatus.FAILED, web.getRegistrationStatus(activity, status("FAILED")));
        assertEquals(RegistrationStatus.CANCELLED, web.getRegistrationStatus(activity, status("CANCELLED")));
        assertEquals(RegistrationStatus.PENDING, web.getRegistrationStatus(activity, status("QUEUED")));
        assertEquals(RegistrationStatus.PENDING, web.getRegistrationStatus(activity, null));
        RuntimeEnvironment.setQualifiers("ar");
        assertEquals(RegistrationStatus.SUCCESS, web.getRegistrationStatus(BareScreen.open(), status("SUCCESS")));
    }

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
            ErrorController.resolveErrorCodes(activity, new Gson().fromJson("{errors: [{code: '" + code
                    + "', message: 'The fingerprint device is new'}]}", WebErrorModel.class), "{}", 8, 403);
            assertNull(code, BareScreen.snackbar(activity));
        }
    }

    /**
     * A call the server refuses because the session has expired tells the agent so in the app's
     * words, and OK signs him out: the saved login is cleared and the login screen opens.
     */
    @Test
    public void expiredSessionSignsTheAgentOut() throws Exception {
        ESalesServer server = ESalesServer.start(0);
        try {
            WebConstant.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
            Activity activity = BareScreen.open();
            UtilsApp.saveLoginPref(activity);
            new WebUtils().saveOTBUser(activity, "0501234567", "1234");
            Result result = new Result();
            UtilsApp.getGCCNationalitiesList(activity, result, false);
            BareScreen.await(() -> result.mDone);
            assertEquals(401, result.mStatus);
            assertEquals("ESEA02", ((WebErrorModel) result.mError).getErrors().get(0).getCode());

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.error_code_ESEA02), shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(UtilsApp.getLoginPref(activity));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    /**
     * A call that reaches no server tells why: no internet when the host is unknown, no server
     * connection when nothing answers.
     */
    @Test
    public void failedConnectionIsNamed() throws Exception {
        assertFailure("http://e-sales.invalid/", R.string.error_internet_connection);
        ESalesServer server = ESalesServer.start(0);
        server.stop();
        assertFailure("http://127.0.0.1:" + server.getPort() + "/", R.string.error_server_connection);
    }

    private static void assertFailure(String baseUrl, int message) throws Exception {
        WebConstant.BASE_URL = baseUrl;
        Activity activity = BareScreen.open();
        Result result = new Result();
        UtilsApp.getGCCNationalitiesList(activity, result, false);
        BareScreen.await(() -> result.mDone);
        assertEquals(WebConstant.WEB_ERROR_FAILURE_CODE, result.mStatus);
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
            mError = object;
            mStatus = statusCode;
            mDone = true;
        }
    }
}
