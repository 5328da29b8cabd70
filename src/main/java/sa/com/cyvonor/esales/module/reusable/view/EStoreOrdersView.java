/*
 * A compound view that inflates the estore_orders_view layout, binds its eleven widgets and adds
 * the result as its only child. Clicks on the six interactive widgets all come back to this view,
 * which forwards them to the single listener set through setOnClickListener. The caller then tells
 * widgets apart by view id. Setters configure hints, button texts and input lengths, and show or
 * hide a document preview loaded from a Uri. Getters expose texts and widgets, and two validators
 * check each edit text against a required length. Construction always completes init, so the bound
 * fields are usable from any constructor onward.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.app.Activity;
import android.base.image.ImageParam;
import android.base.image.ImageUtil;
import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseMaterialEditText;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.net.Uri;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Implements OnClickListener so it can register itself on its inner widgets and stay the one
 * forwarding point for their clicks.
 */
public class EStoreOrdersView extends FrameLayout implements View.OnClickListener {

    /**
     * All three constructors finish with init, so widgets are bound however the framework or code
     * creates the view.
     */
    public EStoreOrdersView(Context context) {
        super(context);
        init();
    }

    public EStoreOrdersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EStoreOrdersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //---------------------------------------------------//
    // Widgets
    //---------------------------------------------------//
    @Bind(R.id.number_verification_view_edit_text_one)
    BaseMaterialEditText mMaterialEditTextOne;
    @Bind(R.id.number_verification_view_edit_text_two)
    BaseMaterialEditText mMaterialEditTextTwo;
    @Bind(R.id.number_verification_view_button)
    BaseButton mSubmitButton;
    @Bind(R.id.number_verification_view_cancel_button)
    BaseButton mCancelButton;
    /**
     * Container of the document section; displayDocumentView toggles its visibility.
     */
    @Bind(R.id.number_verification_view_img_root_layout)
    RelativeLayout mDocumentRootLayout;
    @Bind(R.id.number_verification_view_img)
    BaseImageView mDocumentImageView;
    /**
     * Hidden by resetDocumentViews and shown by setDocumentImage, so its visibility tracks whether
     * a document has been set.
     */
    @Bind(R.id.number_verification_view_cross_img)
    BaseImageView mDocumentCrossImageView;
    @Bind(R.id.number_verification_view_img_layout)
    FrameLayout mDocumentImageLayout;
    @Bind(R.id.number_verification_view_img_header_txt)
    BaseTextView mDocumentImageHeaderTextView;
    @Bind(R.id.number_verification_view_img_add_btn)
    BaseTextView mDocumentAddTextView;
    @Bind(R.id.number_verification_view_img_submit_btn)
    BaseTextView mDocumentSubmitTextView;

    //---------------------------------------------------//
    // Private members
    //---------------------------------------------------//
    private OnClickListener listener;
    /**
     * Used only by the validators to show error messages.
     */
    private UtilsApp mUtilities = new UtilsApp();

    /**
     * init widgets
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflating with a null parent means layout_ attributes on the layout's root are not
        // applied; the root gets default parameters when added below.
        View view = inflater.inflate(R.layout.estore_orders_view, null);

        // Binding has to come before addClickListener, which dereferences the bound fields and
        // would throw while they are still null.
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    /**
     * add listener on widgets
     */
    private void addClickListener() {
        // Every interactive widget routes to onClick here, so one external listener receives all
        // of their clicks.
        mSubmitButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mDocumentCrossImageView.setOnClickListener(this);
        mDocumentImageView.setOnClickListener(this);
        mDocumentAddTextView.setOnClickListener(this);
        mDocumentSubmitTextView.setOnClickListener(this);
    }

    /**
     * Undoes setDocumentImage by hiding the cross image and restoring the default placeholder
     * drawable.
     */
    public void resetDocumentViews() {
        mDocumentCrossImageView.setVisibility(View.GONE);
        mDocumentImageView.setImageResource(R.drawable.ic_image_file_default);
    }

    /**
     * forwards clicks on the inner widgets to the attached listener
     *
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // With no listener attached, clicks on the inner widgets are silently dropped.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * method called when a listener is attached with the widgets of this class
     *
     * @param listener listener to attached with the widgets
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The super call also makes clicks on the container itself reach the same listener.
        // Storing it lets onClick forward clicks from the inner widgets.
        super.setOnClickListener(listener);
        this.listener = listener;
    }

    public void setHintOnEditText1AndEditText(String hintOneText, String hintTwoText) {
        // A null or empty hint is replaced with "" so that setHint never receives null.
        mMaterialEditTextOne.setHint(ApplicationUtils.Validator.isEmptyOrNull(hintOneText) ? "" : hintOneText);
        mMaterialEditTextTwo.setHint(ApplicationUtils.Validator.isEmptyOrNull(hintTwoText) ? "" : hintTwoText);
    }

    public void setSubmitButtonText(String text) {
        mSubmitButton.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    public void setCancelButtonText(String text) {
        mCancelButton.setText(ApplicationUtils.Validator.isEmptyOrNull(text) ? "" : text);
    }

    /**
     * Replaces any filters already on each inner EditText with a single length cap. For example,
     * textLengthOne 10 stops field one at 10 characters.
     */
    public void setMaxLenghtOnEditText1AndEditText2(int textLengthOne, int textLengthTwo) {
        mMaterialEditTextOne.getEditTextMaterial().setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLengthOne)});
        mMaterialEditTextTwo.getEditTextMaterial().setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLengthTwo)});
    }

    public void setDocumentImage(Activity activity, final Uri documentUri) {
        // String concatenation turns the Uri into its string form; a null Uri becomes the text
        // "null". The builder sets the target view, the URI source type, caching and placeholder
        // drawables, then build starts the load.
        new ImageUtil.Builder(activity, "" + documentUri)
                .into(mDocumentImageView)
                .setImageType(ImageParam.ImageType.URI)
                .disableCache()
                .thumbnail(R.drawable.ic_image_file_default, R.drawable.ic_image_file_default)
                .build();

        // The cross image is shown as soon as the load is requested, without waiting for the image
        // to arrive.
        mDocumentCrossImageView.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden document section takes no layout space.
     */
    public void displayDocumentView(boolean isDisplayed) {
        if (isDisplayed) mDocumentRootLayout.setVisibility(View.VISIBLE);
        else mDocumentRootLayout.setVisibility(View.GONE);
    }

    public String getSubmitButtonText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mSubmitButton.getText().toString()) ? "" : mSubmitButton.getText().toString();
    }

    public String getCancelButtonText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mCancelButton.getText().toString()) ? "" : mCancelButton.getText().toString();
    }

    /**
     * Reads the string form of getEditText(), which is a different path from the inner EditText
     * that setMaxLenght filters.
     */
    public String getMaterialEditTextTwoText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextTwo.getEditText().toString()) ? "" : mMaterialEditTextTwo.getEditText().toString();
    }

    public String getMaterialEditTextOneText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextOne.getEditText().toString()) ? "" : mMaterialEditTextOne.getEditText().toString();
    }

    public RelativeLayout getDocumentRootLayout() {
        return mDocumentRootLayout;
    }

    public BaseImageView getDocumentImageView() {
        return mDocumentImageView;
    }

    public BaseImageView getDocumentCrossImageView() {
        return mDocumentCrossImageView;
    }

    public BaseMaterialEditText getMaterialEditTextOne() {
        return mMaterialEditTextOne;
    }

    public BaseMaterialEditText getMaterialEditTextTwo() {
        return mMaterialEditTextTwo;
    }

    public BaseButton getSubmitButton() {
        return mSubmitButton;
    }

    public BaseButton getCancelButton() {
        return mCancelButton;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public FrameLayout getDocumentImageLayout() {
        return mDocumentImageLayout;
    }

    public BaseTextView getDocumentImageHeaderTextView() {
        return mDocumentImageHeaderTextView;
    }

    public BaseTextView getDocumentAddTextView() {
        return mDocumentAddTextView;
    }

    public BaseTextView getDocumentSubmitTextView() {
        return mDocumentSubmitTextView;
    }

    /**
     * Checks field one in order and reports only the first failure. If it is empty, the field
     * takes focus and the agent-information error is shown. Otherwise its length must equal the
     * id_number_length resource: with that resource at 10, a 9-character entry fails with the
     * valid-id message. Returns true only when both checks pass.
     */
    public boolean validateSimNumber(Activity activity) {
        if (ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextOne.getEditText())) {
            mMaterialEditTextOne.requestFocus();
            mUtilities.showSnakeBar(activity, getResources().getString(R.string.error_agent_information));
            return false;
        } else if (mMaterialEditTextOne.getEditText().length() != getResources().getInteger(R.integer.id_number_length)) {
            mMaterialEditTextOne.requestFocus();
            mUtilities.showSnakeBar(activity, getResources().getString(R.string.error_valid_id_number));
            return false;
        } else
            return true;
    }

    /**
     * Same two checks on field two. The length must equal puk2_number_length, and a wrong length
     * shows the PUK2 message instead of the id message.
     */
    public boolean validatepuk2Number(Activity activity) {
        if (ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextTwo.getEditText())) {
            mMaterialEditTextTwo.requestFocus();
            mUtilities.showSnakeBar(activity, getResources().getString(R.string.error_agent_information));
            return false;
        } else if (mMaterialEditTextTwo.getEditText().length() != getResources().getInteger(R.integer.puk2_number_length)) {
            mMaterialEditTextTwo.requestFocus();
            mUtilities.showSnakeBar(activity, getResources().getString(R.string.error_valid_puk2));
            return false;
        } else
            return true;
    }

}
