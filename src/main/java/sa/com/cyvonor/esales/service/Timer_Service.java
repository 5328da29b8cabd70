/*
 * Counts down from service creation to fifteen minutes before the agent's cached allowed end time,
 * then sends a local broadcast and stops the service. onCreate reads the cached agent details,
 * works out the delay and starts the timer. The timer's onFinish broadcasts the intent, and
 * onDestroy cancels any timer still running, so no broadcast follows an early stop.
 */
package sa.com.cyvonor.esales.service;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.model.AgentDetailModel;

public class Timer_Service extends Service {

    private static final String TAG = "Timer_Service";

    /**
     * Receivers must register with LocalBroadcastManager for this action to hear that the allowed
     * time is ending.
     */
    Intent broadcastIntent = new Intent("sa.com.cyvonor.esales.service.Timer_Service");
    CountDownTimer countDownTimer=null;


    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG,"Starting timer...");
        try {
            AgentDetailModel agentDetailModel = new WebUtils().getAgentDetailFromCache(this);
            if (agentDetailModel.getAgentAccessHours().equalsIgnoreCase("AllHours")) {
                stopSelf();
            }
            String startTime = new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime());
            String endTime=agentDetailModel.getAllowedTimeEnd();

            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            // Both values are parsed as times of day only, so their difference ignores the date.
            Date dateObj1 = new SimpleDateFormat("HH:mm:ss").parse(startTime);
            Date dateObj2 = new SimpleDateFormat("HH:mm").parse(endTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(dateObj2);
            cal.add(Calendar.MINUTE, -15); //15 minutes before the allowed end time.

            // Example: the current time is 14:00:00 and the end time is 17:00, so the target is
            // 16:45. That gives 2h45m, or 9,900,000 ms.
            Long milis = cal.getTime().getTime() - dateObj1.getTime();
            // An end time earlier than both the current time and the allowed start lies after
            // midnight, on the following day.
            String startOfHours = agentDetailModel.getAllowedTimeStart();
            // Example: start 22:00, end 02:00, now 23:00. The target 01:45 minus 23:00 is -21h15m,
            // and adding 24h gives 2h45m.
            if (dateObj2.before(dateObj1) && startOfHours != null && endTime.compareTo(startOfHours) < 0) {
                milis += 24L * 60 * 60 * 1000;
            }


            countDownTimer = new CountDownTimer(milis, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    Log.i(TAG, "Countdown seconds remaining: " + millisUntilFinished / 1000);
                }

                //Reaches this when time ends

                @Override
                public void onFinish() {
                    Log.i(TAG, "Timer finished");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
                    stopSelf();//Stop service
                }
            };
            countDownTimer.start();
        }
        catch (Exception e)
        {
            // Any failure, such as missing cached details or an unparseable end time, stops the
            // service without a broadcast.
            Log.e(TAG, "Could not start timer", e);
            stopSelf();
        }


    }

    @Override
    public void onDestroy() {
         // The timer stays null if onCreate failed before creating it.
         if (countDownTimer!=null){
             countDownTimer.cancel();
         }
        Log.i(TAG,"Timer cancelled");
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can be started but not bound.
        return null;
    }
}
