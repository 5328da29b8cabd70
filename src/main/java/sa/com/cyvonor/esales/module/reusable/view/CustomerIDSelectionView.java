/*
 * A FrameLayout that inflates the customer_id_selection_frag layout, binds its document widgets
 * and passes clicks from four of them to one outside listener. Every constructor runs init, so the
 * bound fields are set before any other method can run. setDocumentImage loads a picked image and
 * shows the cross icon, and resetDocumentViews undoes both. displayDocumentView shows or hides the
 * whole block, and the getters expose the inner widgets to callers.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.app.Activity;
import android.base.image.ImageParam;
import android.base.image.ImageUtil;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

public class CustomerIDSelectionView extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the single outside handler. While it is null, clicks on the inner widgets are dropped.
     */
    private View.OnClickListener   listener;

    private UtilsApp mUtilities = new UtilsApp();

    /**
     * The bound fields are package-private because the binder class assigns them directly.
     */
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

    public CustomerIDSelectionView(Context context) {
        super(context);
        init();
    }

    public CustomerIDSelectionView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public CustomerIDSelectionView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init();
    }

    /**
     * The layout is inflated with a null parent, so its root's XML layout params are not applied
     * until addView. Binding must run before addClickListener, because the fields are null until
     * ButterKnife.bind fills them.
     */
    private void init() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.customer_id_selection_frag, null);
        ButterKnife.bind(this, rootView);

        addClickListener();
        addView(rootView);
    }

    private void addClickListener() {
        // Only these four widgets forward clicks. The root layout and the image frame do not get a
        // listener here.
        mDocumentCrossImageView.setOnClickListener(this);
        mDocumentImageView.setOnClickListener(this);
        mDocumentAddTextView.setOnClickListener(this);
        mDocumentSubmitTextView.setOnClickListener(this);
    }

    /**
     * Puts the view back in its state before any image was set: the cross is hidden and the
     * default drawable is shown.
     */
    public void resetDocumentViews() {
        mDocumentCrossImageView.setVisibility(GONE);
        mDocumentImageView.setImageResource(R.drawable.ic_image_file_default);
    }

    /**
     * The clicked inner view is passed on unchanged, so the outside listener must tell the widgets
     * apart by the view it receives.
     */
    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onClick(view);
    }

    /**
     * super registers the listener on the frame itself as well. Taps on this view and taps on the
     * four inner widgets therefore reach the same handler.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * The Uri is turned into text with uri + "", so a null uri becomes the string "null". Caching
     * is turned off for this load, and the default drawable is passed as both thumbnail arguments.
     */
    public void setDocumentImage(Activity activity, Uri uri) {
        new ImageUtil.Builder(activity, uri +"").into(mDocumentImageView).setImageType(ImageParam.ImageType.URI)
                .disableCache().thumbnail(R.drawable.ic_image_file_default, R.drawable.ic_image_file_default)
                .build();

        // The cross is shown only after a load is requested. resetDocumentViews hides it again.
        mDocumentCrossImageView.setVisibility(VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden block takes up no space in the parent layout.
     */
    public void displayDocumentView(boolean display) {
        if (display) {
            mDocumentRootLayout.setVisibility(VISIBLE);
        } else {
            mDocumentRootLayout.setVisibility(GONE);
        }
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

    public View.OnClickListener getListener() {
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
}
