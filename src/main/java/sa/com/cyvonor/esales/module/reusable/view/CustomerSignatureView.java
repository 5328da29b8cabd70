package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.module.interfaces.OnDrawListener;

/**
 * Signature pad wrapper. The save button stays disabled and unclickable until the drawing view
 * reports a stroke through onDraw.
 */
public class CustomerSignatureView extends FrameLayout implements View.OnClickListener, OnDrawListener {

    private View.OnClickListener   listener;

    @Bind(R.id.customer_signature_view_signature)
    LinearLayout mSignatureView;

    @Bind(R.id.customer_signature_view_signature_button)
    BaseButton mSignatureButton;

    @Bind(R.id.customer_signature_view_clear_button)
    BaseButton mClearButton;

    private DrawingView signatureView;

    private String filePath = null;

    public CustomerSignatureView(Context context) {
        super(context);
        init();
    }

    public CustomerSignatureView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CustomerSignatureView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    protected void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.customer_signature_view, null);
        ButterKnife.bind(this, rootView);

        // Adds the drawing view before the button is disabled, so a draw callback cannot arrive
        // before the initial disabled state is set.
        setSignatureView();
        enableSignatureBtn(false);
        addView(rootView);
    }

    private void addClickListener() {
        mSignatureButton.setOnClickListener(this);
    }

    /**
     * This method is used to enable or disable the signature button depending on whether a signature has been drawn.
     * @param enable true to enable the button
     */
    private void enableSignatureBtn(boolean enable) {
        if (enable) {
            mSignatureButton.setBackgroundDrawableTint(R.color.colorPrimaryDark_base);
            addClickListener();
        } else {
            mSignatureButton.setOnClickListener(null);
            mSignatureButton.setBackgroundDrawableTint(R.color.colorAccent_base);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(view);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * This method will add view for adding user signature.
     */
    private void setSignatureView() {
        // This view is passed as the OnDrawListener. The 0 comes back as process_id in the
        // callbacks, and it is unused here.
        signatureView = new DrawingView(getContext(), this, 0);
        mSignatureView.addView(signatureView);
    }

    /**
     * This method will be executed when clear button is clicked.
     * This methods clears the signature view.
     */
    @OnClick(R.id.customer_signature_view_clear_button)
    public void clearSignatureButtonClick() {
        // Clearing resets the stored path and disables the button again, so getFilePath returns
        // null until the next save.
        if (signatureView != null) {
            signatureView.onClickClear();
            filePath = null;
            enableSignatureBtn(false);
        }
    }

    /**
     * This method saves the signature and stores its path.
     */
    public void signatureButtonClick() {
        if (signatureView != null) {
            filePath = signatureView.onClickSave(signatureView);
        }
    }

    /**
     * This method return the signature path.
     * return null if there is no signature.
     * @return the saved signature path or null
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * This is the call back method passed to the drawing view.
     * It enables the signature button once something has been drawn.
     * @param process_id
     */
    @Override
    public void onDraw(int process_id) {
        enableSignatureBtn(true);
    }

    @Override
    public void onDrawFinish(int process_id) {

    }
}
