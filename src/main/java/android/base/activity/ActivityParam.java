/*
 * Holds the settings for one activity transition: target class, launch type, enter and exit
 * animations, intent flags, extras, request code and options; by default it is a plain start with
 * no animation.
 */
package android.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

public class ActivityParam
{
    public int enter = 0;

    public int exit = 0;

    public int flag = 0;

    public Activity context;

    public Class<?> uri;

    public ActivityType activityType = ActivityType.START;

    public Bundle bundle;

    public int requestCode;

    public boolean enableAnimation = false;

    public boolean isBackStack = false;

    public ActivityOptionsCompat activityOptionsCompat;

    public enum ActivityType
    {
        START,START_RESULT,FINISH,START_FINISH,START_RESULT_FINISH
    }
}
