/*
 * Wraps the delivery_view layout and exposes only its deliver button. Every constructor calls
 * init, which inflates the layout, makes the button report clicks to this view and adds the layout
 * as a child. onClick passes button clicks on to the listener stored by setOnClickListener, with
 * the button as the clicked view.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import sa.com.cyvonor.esales.R;

/**
 * Delivery step: its deliver button's clicks are forwarded to the listener set through
 * setOnClickListener.
 */
public class DeliveryView extends FrameLayout implements View.OnClickListener {

    private Button mDeliverButton;
    private View.OnClickListener listener;

    public DeliveryView(Context context) {
        super(context);
        init();
    }

    public DeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeliveryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Inflated without a parent, so the layout root's own layout params are dropped and
        // addView gives it the frame's defaults.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.delivery_view, null);
        mDeliverButton = (Button) view.findViewById(R.id.deliver_button);
        mDeliverButton.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Until a listener is set, button clicks are dropped.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored as well, so that taps on the frame reach l through the platform and taps on the
        // button reach it through onClick.
        super.setOnClickListener(l);
        listener = l;
    }

    public void setButtonEnabled(boolean enabled) {
        mDeliverButton.setEnabled(enabled);
    }
}
