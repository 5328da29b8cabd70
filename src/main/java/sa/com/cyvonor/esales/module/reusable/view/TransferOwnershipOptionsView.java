/*
 * Options panel with three buttons, a cancel text and optional customer name, nationality and
 * detail fields, built by inflating a layout inside a FrameLayout. Every constructor runs init,
 * which inflates and binds the controls. It then registers this view as click listener on the
 * three buttons and the cancel text, and adds the inflated tree. Clicks on those four controls go
 * to whatever listener was last passed to setOnClickListener, which tells them apart by the view
 * it receives. The text setters and getters turn null or empty text into an empty string.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.annotation.TargetApi;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class TransferOwnershipOptionsView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.transfer_ownership_options_view_button1)
    BaseButton mButton1;
    @Bind(R.id.transfer_ownership_options_view_button2)
    BaseButton mButton2;
    @Bind(R.id.transfer_ownership_options_view_button3)
    BaseButton mButton3;
    @Bind(R.id.transfer_ownership_options_view_cancel_txt)
    BaseTextView mCancelTextView;
    @Bind(R.id.transfer_ownership_options_view_customer_name)
    BaseMaterialEditText mCustomerNameEditTextMaterial;
    @Bind(R.id.transfer_ownership_options_view_customer_nationality)
    BaseMaterialEditText mCustomerNationalityEditTextMaterial;
    @Bind(R.id.transfer_ownership_options_view_customer_detail_txt)
    BaseTextView mCustomerDetailTxt;
    /**
     * Set only through setOnClickListener; while it is null, child clicks are dropped.
     */
    private View.OnClickListener listener;

    public TransferOwnershipOptionsView(Context context) {
        super(context);
        init();
    }

    public TransferOwnershipOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransferOwnershipOptionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public TransferOwnershipOptionsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Binding must come before addClickListener, because the controls are null until ButterKnife
     * assigns them. The attrs and style arguments of the constructors are not read here.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.transfer_ownership_options_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    private void addClickListener() {
        mButton1.setOnClickListener(this);
        mButton2.setOnClickListener(this);
        mButton3.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to all three
     * customer views. It then always disables editing of the two customer fields, so to make them
     * editable, call setCustomerInfoSelectionEnabled(true) after this.
     */
    public void setCustomerInfoVisibilty(int isVisible) {
        mCustomerDetailTxt.setVisibility(isVisible);
        mCustomerNameEditTextMaterial.setVisibility(isVisible);
        mCustomerNationalityEditTextMaterial.setVisibility(isVisible);
        setCustomerInfoSelectionEnabled(false);
    }

    /**
     * Enables or disables the inner fields returned by getEditTextMaterial on both customer
     * wrappers.
     */
    public void setCustomerInfoSelectionEnabled(boolean isEnabled) {
        mCustomerNameEditTextMaterial.getEditTextMaterial().setEnabled(isEnabled);
        mCustomerNationalityEditTextMaterial.getEditTextMaterial().setEnabled(isEnabled);

    }

    /**
     * Receives clicks from the four registered controls and passes on the clicked child itself, so
     * a listener can compare v with getButton1() and the other getters.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Registering with super as well means a tap on the panel outside those controls reaches the
     * same listener, with this view as v.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * Null or empty text is replaced with an empty string before setting, as in the other text
     * setters below.
     */
    public void setButton1Text(String text) {
        mButton1.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    public void setButton2Text(String text) {
        mButton2.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    public void setButton3Text(String text) {
        mButton3.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    public void setCancelTxt(String text) {
        mCancelTextView.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    public void setCustomerNationalityText(String text) {
        mCustomerNationalityEditTextMaterial.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    public void setCustomerNameText(String text) {
        mCustomerNameEditTextMaterial.setText((ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text));
    }

    /**
     * Returns the button's current text as a String, with null or empty turned into an empty
     * string; the other text getters follow the same pattern.
     */
    public String getButton1Text() {
        return ApplicationUtils.Validator.isEmptyOrNull(mButton1.getText().toString()) ? "" : mButton1.getText().toString();
    }

    public String getButton2Text() {
        return ApplicationUtils.Validator.isEmptyOrNull(mButton2.getText().toString()) ? "" : mButton2.getText().toString();
    }

    public String getButton3Text() {
        return ApplicationUtils.Validator.isEmptyOrNull(mButton3.getText().toString()) ? "" : mButton3.getText().toString();
    }

    public String getCancelText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mCancelTextView.getText().toString()) ? "" : mCancelTextView.getText().toString();
    }

    public BaseButton getButton1() {
        return mButton1;
    }

    public BaseButton getButton2() {
        return mButton2;
    }

    public BaseButton getButton3() {
        return mButton3;
    }

    public BaseTextView getCancelTextView() {
        return mCancelTextView;
    }


    public View.OnClickListener getListener() {
        return listener;
    }

    public BaseMaterialEditText getCustomerNameEditTextMaterial() {
        return mCustomerNameEditTextMaterial;
    }

    public BaseMaterialEditText getCustomerNationalityEditTextMaterial() {
        return mCustomerNationalityEditTextMaterial;
    }

}
