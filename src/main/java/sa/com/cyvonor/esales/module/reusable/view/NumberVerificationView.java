/*
 * A reusable form widget with two number fields, submit and cancel buttons and an optional
 * document-image area, built by inflating one layout into this FrameLayout. Each constructor runs
 * init, which inflates the layout, binds the child views into the annotated fields, routes their
 * clicks to this view and then attaches the layout. Clicks from those children, and on this
 * container itself, reach the single listener set through setOnClickListener, so callers tell the
 * buttons apart by the clicked view. Setters fill in hints, labels and length caps, and the
 * validate methods compare entered lengths with integer resources and report failures through
 * UtilsFPScanner.showSnakeBar.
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

import com.cyvonor.esales.fp.utils.UtilsFPScanner;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

public class NumberVerificationView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.number_verification_view_edit_text_one)
    BaseMaterialEditText mMaterialEditTextOne;
    @Bind(R.id.number_verification_view_edit_text_two)
    BaseMaterialEditText mMaterialEditTextTwo;
    @Bind(R.id.number_verification_view_button)
    BaseButton mSubmitButton;
    @Bind(R.id.number_verification_view_cancel_button)
    BaseButton mCancelButton;
    @Bind(R.id.number_verification_view_img_root_layout)
    RelativeLayout mDocumentRootLayout;
    @Bind(R.id.number_verification_view_img)
    BaseImageView mDocumentImageView;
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

    /**
     * The only receiver of forwarded child clicks. It stays null until setOnClickListener is
     * called, and clicks made before that are dropped.
     */
    private OnClickListener listener;

    private UtilsApp mUtilities = new UtilsApp();

    public NumberVerificationView(Context context) {
        super(context);
        init();
    }

    public NumberVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberVerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied; addView below gives it this FrameLayout's default parameters instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.number_verification_view, null);
        // Binding has to come before addClickListener, because the annotated fields stay null
        // until this call fills them from the inflated tree.
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    private void addClickListener() {
        mSubmitButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mDocumentCrossImageView.setOnClickListener(this);
        mDocumentImageView.setOnClickListener(this);
        mDocumentAddTextView.setOnClickListener(this);
        mDocumentSubmitTextView.setOnClickListener(this);
    }

    /**
     * Returns the document area to its empty state, the counterpart of setDocumentImage: it hides
     * the remove icon and puts back the default placeholder drawable.
     */
    public void resetDocumentViews() {
        mDocumentCrossImageView.setVisibility(GONE);
        mDocumentImageView.setImageResource(R.drawable.ic_image_file_default);
    }

    @Override
    public void onClick(View v) {
        // Passes on the original child view, so the listener sees the button, image or text that
        // was tapped rather than this container.
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Registering on super as well means a tap on the container's own area reaches the same
        // listener, with this view as the argument.
        super.setOnClickListener(l);
        listener = l;
    }


    public void setHintOnEditText1AndEditText(String hint1,String hint2){
        // Whatever isEmptyOrNull rejects is replaced with an empty string, so the field shows no
        // hint rather than that value.
        mMaterialEditTextOne.setHint(ApplicationUtils.Validator.isEmptyOrNull(hint1) ? "" : hint1);
        mMaterialEditTextTwo.setHint(ApplicationUtils.Validator.isEmptyOrNull(hint2) ? "" : hint2);
    }

    public void setSubmitButtonText(String message) {
        mSubmitButton.setText(ApplicationUtils.Validator.isEmptyOrNull(message) ? "" : message);
    }

    public void setCancelButtonText(String message) {
        mCancelButton.setText(ApplicationUtils.Validator.isEmptyOrNull(message) ? "" : message);
    }

    public void setMaxLenghtOnEditText1AndEditText2(int id1, int id2) {
        // setFilters replaces any filters already on each field with a single length cap. For
        // example, id1 = 20 lets field one hold at most 20 characters, and typed or pasted text
        // beyond that is cut off.
        mMaterialEditTextOne.getEditTextMaterial().setFilters(new InputFilter[]{new InputFilter.LengthFilter(id1)});
        mMaterialEditTextTwo.getEditTextMaterial().setFilters(new InputFilter[]{new InputFilter.LengthFilter(id2)});
    }

    public void setDocumentImage(Activity mActivity, Uri uri) {
        // The Uri is turned into a string by concatenation, so a null Uri becomes the text "null".
        // Caching is turned off for this load, and the default drawable is given as both thumbnail
        // arguments.
        new ImageUtil.Builder(mActivity, uri + "").into(mDocumentImageView).setImageType(ImageParam.ImageType.URI).disableCache()
                .thumbnail(R.drawable.ic_image_file_default, R.drawable.ic_image_file_default).build();
        // A visible remove icon marks that an image is set; resetDocumentViews hides it again.
        mDocumentCrossImageView.setVisibility(VISIBLE);
    }

    public void displayDocumentView(boolean isVisible) {
        if (isVisible) {
            mDocumentRootLayout.setVisibility(VISIBLE);
        } else {
            mDocumentRootLayout.setVisibility(GONE);
        }
    }

    public String getSubmitButtonText() {
        // The text is read twice. The result is the button's current label, or an empty string
        // when isEmptyOrNull rejects it.
        return ApplicationUtils.Validator.isEmptyOrNull(mSubmitButton.getText().toString()) ? "" : mSubmitButton.getText().toString();
    }

    public String getCancelButtonText() {
        return ApplicationUtils.Validator.isEmptyOrNull(mCancelButton.getText().toString()) ? "" : mCancelButton.getText().toString();
    }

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


    public boolean validateSimNumber(Activity mActivity) {
        // The checks run in order and stop at the first failure. An empty field one shows the
        // error_agent_information message, and a length other than the sim_number_length resource
        // shows the length message; in both cases field one gets focus and the method returns
        // false.
        if (ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextOne.getEditText())) {
            mMaterialEditTextOne.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_agent_information));
        } else if (mMaterialEditTextOne.getEditText().length() != getResources().getInteger(R.integer.sim_number_length)) {
            mMaterialEditTextOne.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_valid_sim_number_length));
        } else {
            return true;
        }
        return false;
    }

    public boolean validatepuk2Number(Activity mActivity){
        // The same two-step check as validateSimNumber, applied to field two, with
        // puk2_number_length as the required exact length and error_valid_puk2 as the message for
        // a wrong length.
        if (ApplicationUtils.Validator.isEmptyOrNull(mMaterialEditTextTwo.getEditText())) {
            mMaterialEditTextTwo.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_agent_information));
        } else if (mMaterialEditTextTwo.getEditText().length() != getResources().getInteger(R.integer.puk2_number_length)) {
            mMaterialEditTextTwo.requestFocus();
            UtilsFPScanner.showSnakeBar(mActivity, getResources().getString(R.string.error_valid_puk2));
        } else {
            return true;
        }
        return false;
    }


    public void hidePUK(){
        // This only hides field two. Its text and length filter stay in place, and
        // validatepuk2Number still reads it if called.
        mMaterialEditTextTwo.setVisibility(GONE);
    }
}
