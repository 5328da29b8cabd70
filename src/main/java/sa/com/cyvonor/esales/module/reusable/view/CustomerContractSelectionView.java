/*
 * Shows a document image with a removal cross, a header, and add and submit controls inside a root
 * layout that can be shown or hidden. Four children report clicks to this view, which passes each
 * one to a single outside listener. The caller tells those clicks apart by comparing v with the
 * getters. setDocumentImage loads an image and shows the cross, and resetDocumentViews restores
 * the default image and hides the cross.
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

public class CustomerContractSelectionView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.contract_view_img_root_layout)
    RelativeLayout mDocumentRootLayout;
    @Bind(R.id.contract_view_img)
    BaseImageView mDocumentImageView;
    @Bind(R.id.contract_view_cross_img)
    BaseImageView mDocumentCrossImageView;
    @Bind(R.id.contract_view_img_layout)
    FrameLayout mDocumentImageLayout;
    @Bind(R.id.contract_view_img_header_txt)
    BaseTextView mDocumentImageHeaderTextView;
    @Bind(R.id.contract_view_img_add_btn)
    BaseTextView mDocumentAddTextView;
    @Bind(R.id.contract_view_img_submit_btn)
    BaseTextView mDocumentSubmitTextView;

    private UtilsApp mUtilities = new UtilsApp();

    // Click Listener
    private View.OnClickListener listener;

    public CustomerContractSelectionView(Context context) {
        super(context);
        init();
    }

    public CustomerContractSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerContractSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding comes before addClickListener because that method dereferences the bound fields; the
     * inflated tree is added last.
     */
    private void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.customer_contract_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    /**
     * The header text and the image frame are not registered here, so taps on them reach this
     * class's listener only if a caller wires them.
     */
    private void addClickListener() {
        mDocumentCrossImageView.setOnClickListener(this);
        mDocumentImageView.setOnClickListener(this);
        mDocumentAddTextView.setOnClickListener(this);
        mDocumentSubmitTextView.setOnClickListener(this);
    }

    public void resetDocumentViews() {
        mDocumentCrossImageView.setVisibility(View.GONE);
        mDocumentImageView.setImageResource(R.drawable.ic_image_file_default);
    }

    /**
     * Forwards the clicked child itself as v, and drops clicks until a listener has been set.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

    }

    /**
     * Also sets the listener on the frame, so a tap on the whole view reaches it with v being this
     * view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.listener = l;
    }

    public void setDocumentImage(Activity activity, Uri uri) {
        // String concatenation turns the Uri into text, so a null Uri becomes the text null.
        // Caching is turned off, and the default file image is passed as both thumbnail resources.
        new ImageUtil.Builder(activity,
                "" + uri)
                .into(mDocumentImageView).setImageType(ImageParam.ImageType.URI).disableCache()
                .thumbnail(R.drawable.ic_image_file_default, R.drawable.ic_image_file_default)
                .build();
        // The cross is shown as soon as the load request is built; resetDocumentViews hides it
        // again.
        mDocumentCrossImageView.setVisibility(View.VISIBLE);
    }

    public void displayDocumentView(boolean isDisplayed) {
        // GONE rather than INVISIBLE, so a hidden root takes up no space in the layout.
        if (isDisplayed) {
            mDocumentRootLayout.setVisibility(View.VISIBLE);
        } else {
            mDocumentRootLayout.setVisibility(View.GONE);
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
