/*
 * Mutable settings for a fragment transaction: host activity, fragment, tag, container id,
 * animations and operation type.
 */
package android.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragParam {

    public FragmentActivity context;
    public Fragment fragment;
    public String tag;
    public int replaceId;

    /**
     * Animation resource ids default to 0.
     */
    public int enter = 0;
    public int exit = 0;
    public int popEnter = 0;
    public int popExit = 0;

    /**
     * Defaults to REPLACE, with animation and back stack both off.
     */
    public FragType fragType = FragType.REPLACE;

    public boolean enableAnimation = false;
    public boolean isBackStack = false;

    public enum FragType{
        ADD,REPLACE, POP, POP_TAG, RESTART, CLEAR
    }
}
