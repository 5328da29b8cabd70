/*
 * Base for screens that are locked to portrait and, on API 21 and up, draw system bar backgrounds.
 * onCreate sets TAG to the local class name, registers a language receiver through
 * LocalBroadcastManager, and then calls the subclass's initUI; onDestroy unregisters the receiver.
 */
package android.base.activity;

import android.base.activity.broadcast.LanguageBroadCastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

public abstract class BaseActivityAppCompat extends AppCompatActivity implements View.OnClickListener
{
    protected boolean isConfigurationChanged;
    protected String TAG;
    private LanguageBroadCastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        TAG = getLocalClassName();
        receiver = new LanguageBroadCastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("sa.com.cyvonor.esales.LanguageChanged"));

        initUI();
    }

    /**
     * Runs after super.onCreate and after the receiver is registered, so it must not assume that
     * either has been skipped.
     */
    protected abstract void initUI();

    /**
     * Empty default, so subclasses override only the clicks they handle.
     */
    @Override
    public void onClick(View v)
    {
    }

    @Override
    protected void onDestroy()
    {
    	super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
