/*
 * A small PIN-entry widget that inflates one layout into this FrameLayout and binds a text view,
 * an edit text and two buttons. Clicks on both buttons go to the one listener set through
 * setOnClickListener. Callers read the typed text with getEnterdPin and turn the send button on or
 * off with enableSendPinButton. init is protected and each constructor calls it, so a subclass
 * override runs before that subclass's own field initialisers.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseEditText;
import android.base.ui.widget.BaseTextView;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class OtbView extends FrameLayout implements View.OnClickListener {


    @Bind(R.id.otb_text_view)
    BaseTextView otb_text_view;
    @Bind(R.id.otb_edit_text)
    BaseEditText otb_edit_text;
    @Bind(R.id.otb_button)
    BaseButton otb_button;
    @Bind(R.id.send_otb_button)
    BaseButton sendOtbButton;
    private View.OnClickListener listener;

    public OtbView(@NonNull Context context) {
        super(context);
        init();
    }

    public OtbView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtbView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.otb_view, null);
        // The fields are filled here, so addClickListener has to follow this call or the buttons
        // would still be null.
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    private void addClickListener() {
        otb_button.setOnClickListener(this);
        sendOtbButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are ignored. Otherwise the tapped button is
        // passed on, so the listener can compare ids.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;
    }

    public String getEnterdPin() {
        // Returns the raw text, with no trimming or length check.
        return otb_edit_text.getText().toString();
    }
    public void enableSendPinButton(boolean b) {
        sendOtbButton.setEnabled(b);
    }
}
