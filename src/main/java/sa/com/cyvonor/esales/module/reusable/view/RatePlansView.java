/*
 * Shows a vertical list of rate plans, with an empty-state text and a select button, as a
 * FrameLayout usable from code or XML. Every constructor ends in init, which inflates the layout,
 * binds the fields, wires the button, prepares the list and its adapter, and only then adds the
 * inflated tree as a child. The adapter starts with an empty list, and callers fill it through
 * setRateList. Clicks on the select button are passed to whatever listener was given to
 * setOnClickListener.
 */
package sa.com.cyvonor.esales.module.reusable.view;

import android.base.ui.widget.BaseButton;
import android.base.ui.widget.BaseRecyclerView;
import android.base.ui.widget.BaseTextView;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.LinkedList;
import java.util.List;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.ProductInfoListModel;

public class RatePlansView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.rate_plans_recycler_view)
    BaseRecyclerView mRatePlansView;

    @Bind(R.id.rate_plans_recycler_empty_view)
    BaseTextView mEmptyText;

    @Bind(R.id.rate_plans_select_btn)
    BaseButton mSelectBtn;

    private RatePlansAdapter ratePlansAdapter;

    private OnClickListener listener;

    public RatePlansView(@NonNull Context context) {
        super(context);
        init();
    }

    public RatePlansView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RatePlansView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // The layout is inflated with no parent, so it is not attached here; addView at the end of
        // init is what places it inside this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rate_plans_view, null);
        // Binding has to come before addClickListener and initRecycleView, because both use the
        // bound fields.
        ButterKnife.bind(this, view);
        addClickListener();
        initRecycleView();
        addView(view);
    }

    private void initRecycleView() {
        // The list shows mEmptyText instead of rows whenever the adapter holds no items.
        if (mRatePlansView != null) {
            // adding empty text view
            mRatePlansView.setEmptyView(mEmptyText);

            // Initialize the instance of recycler view and the layout manager for it.
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            // Setting the orientation of the items (Vertical or Horizontal)
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // Declares that the RecyclerView's own size does not depend on its contents, so item
            // changes do not force a relayout of the view itself.
            mRatePlansView.setHasFixedSize(true);
            mRatePlansView.setLayoutManager(llm);
        }
        setAdapter();
    }

    private void addClickListener() {
        mSelectBtn.setOnClickListener(this);
    }


    /**
     * Relays select-button clicks to the stored listener, with the button as the view argument.
     * Nothing happens until setOnClickListener has been called.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) listener.onClick(v);
    }

    /**
     * Keeps the normal frame click listener through super and also stores l, so both the frame and
     * the select button report to it. Passing null stops both.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        listener = l;
    }

    /**
     * Creates and attaches the adapter only once. Every call then resets its contents to an empty
     * LinkedList, so the view starts blank until setRateList supplies data.
     */
    private void setAdapter() {
        if (ratePlansAdapter == null) {
            ratePlansAdapter = new RatePlansAdapter(this.getContext());
            mRatePlansView.setAdapter(ratePlansAdapter);
        }
        ratePlansAdapter.setList(new LinkedList<>());

    }

    /**
     * Replaces the adapter contents with contentList. It depends on init having already created
     * the adapter, which every constructor does.
     */
    public void setRateList(List<ProductInfoListModel.ContentClass> contentList) {
        getRatePlansAdapter().setList(contentList);
    }

    public RatePlansAdapter getRatePlansAdapter() {
        return ratePlansAdapter;
    }

}
