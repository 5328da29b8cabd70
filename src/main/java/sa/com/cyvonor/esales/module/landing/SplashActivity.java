/*
 * Shows the splash layout, applies the user's locale and, after a fixed delay, opens the login
 * screen and finishes this one. Pressing back first cancels the pending timer, so the login screen
 * is not opened after the user leaves.
 */
package sa.com.cyvonor.esales.module.landing;

import android.base.activity.ActivityManager;
import android.base.activity.ActivityParam;
import android.base.activity.BaseActivityAppCompat;
import android.base.locale.LocaleUpdate;
import android.base.preferences.SharedPreferencesApp;
import android.os.CountDownTimer;
import android.view.View;

import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.login.LoginActivity;
import sa.com.cyvonor.esales.util.UtilsApp;

public class SplashActivity extends BaseActivityAppCompat {

    /**
     * Delay in milliseconds, used as both the timer length and its tick interval, so the login
     * screen opens about three seconds after initUI.
     */
    final private int DELAY_INTERVAL = 3000;
    private SharedPreferencesApp mSharedPreferencesApp;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void initUI() {
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        mSharedPreferencesApp = SharedPreferencesApp.getInstance(this);
        new LocaleUpdate(this, UtilsApp.getUserLanguageCode(this));
        startCountDownTimer();
    }

    void startCountDownTimer() {
        mCountDownTimer = new CountDownTimer(DELAY_INTERVAL, DELAY_INTERVAL) {

            @Override
            public void onTick(long miliSecends) {

            }

            @Override
            public void onFinish() {
                // open the login screen once the timer is finished
                new ActivityManager.Builder(SplashActivity.this)
                        .setActivityType(ActivityParam.ActivityType.START_FINISH)
                        .setClass(LoginActivity.class)
                        .enableAnimation(true)
                        .build();

            }
        };

        mCountDownTimer.start();
    }

    /**
     * Cancelling and nulling the timer makes repeated calls harmless, and a cancelled timer never
     * reaches onFinish.
     */
    private void stopCountDownTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // The timer is stopped before the default back handling so its onFinish cannot start
        // LoginActivity afterwards.
        stopCountDownTimer();
        super.onBackPressed();

    }
}
