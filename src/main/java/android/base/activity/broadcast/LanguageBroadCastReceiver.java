/*
 * On the language-change broadcast, first notifies the optional callback with the action string
 * and null or zero arguments. Then, if the held activity is a BaseActivityAppCompat, it recreates
 * that activity. With the one-argument constructor only the recreate step runs.
 */
package android.base.activity.broadcast;

import android.app.Activity;
import android.base.activity.BaseActivityAppCompat;
import android.base.interfaces.OnActivityChildTaskProcess;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LanguageBroadCastReceiver extends BroadcastReceiver
{
    private Activity mActivity;
    private OnActivityChildTaskProcess mCallBack;

    public LanguageBroadCastReceiver(Activity activity)
    {
        mActivity = activity;
    }

    public LanguageBroadCastReceiver(Activity activity, OnActivityChildTaskProcess callBack)
    {
        mActivity = activity;
        mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (mCallBack != null)
        {
            mCallBack.onChildTask(null, null, 0, "sa.com.cyvonor.esales.LanguageChanged");
        }

        if (mActivity instanceof BaseActivityAppCompat)
        {
            BaseActivityAppCompat activity = (BaseActivityAppCompat) mActivity;
            activity.recreate();
        }
    }
}
