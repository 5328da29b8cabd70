/*
 * A small frame view that shows a chosen number and a confirmation message alongside a select
 * button. init inflates the layout, binds the three widgets, hooks up the button and attaches the
 * layout. Button clicks are forwarded to whichever listener setOnClickListener last stored, and
 * the text of both views is read and written through the accessors.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;

public class SingleBookNumberView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.book_number_chosenNumber)
    TextView selectedNumber;

    @Bind(R.id.book_number_confirmation)
    TextView confimation;

    @Bind(R.id.book_number_select_btn)
    BaseButton selectButton;

    private OnClickListener listener;

    public SingleBookNumberView(@NonNull Context context) {
        super(context);
        this.init();
    }

    public SingleBookNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public SingleBookNumberView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Binding must come before addClickListener, which dereferences selectButton.
     */
    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.book_number_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        addView(view);
    }

    private void addClickListener() {
        selectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * The listener is registered on the frame through super and also kept so that clicks on the
     * inner button reach it; passing null stops forwarding.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * Returns the number view's current text, so it reflects the last setSelectedNumber or, if
     * that was never called, the layout's own text.
     */
    public String getSelectedNumber() {
        return selectedNumber.getText().toString();
    }

    public void setSelectedNumber(String number) {
        selectedNumber.setText(number);
    }

    /**
     * Exposes the confirmation view itself, so callers can change more than its text.
     */
    public TextView getConfimation(){
        return confimation;
    }

    public void setConfimation(String confimation) {
        this.confimation.setText(confimation);
    }
}
