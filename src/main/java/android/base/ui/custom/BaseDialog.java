package android.base.ui.custom;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;

/**
 * AppCompatDialog subclass adding no behaviour of its own.
 */
public class BaseDialog extends AppCompatDialog
{
    /**
     * theme is a style resource; 0 takes the context's default dialog theme.
     */
    public BaseDialog(Context context, int theme)
    {
        super(context, theme);
    }
}
