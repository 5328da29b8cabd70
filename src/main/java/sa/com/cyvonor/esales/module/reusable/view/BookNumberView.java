/*
 * Builds a self-contained number list picker. Construction inflates a layout holding a vertical
 * list, an empty-state text and a select button, then attaches one adapter that starts with an
 * empty list. Callers supply items through setRateList and read the chosen item through
 * getRatePlansAdapter().getSelectedItem(). Taps on the select button and on the whole view go to
 * the one listener passed to setOnClickListener.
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
import sa.com.cyvonor.esales.model.BookNumberSelectionModel;

public class BookNumberView extends FrameLayout implements View.OnClickListener {

    @Bind(R.id.rate_plans_recycler_view)
    BaseRecyclerView mRatePlansView;
    @Bind(R.id.rate_plans_recycler_empty_view)
    BaseTextView mEmptyText;
    @Bind(R.id.rate_plans_select_btn)
    BaseButton mSelectBtn;

    private View.OnClickListener listener;

    private BookNumberAdapter ratePlansAdapter;

    public BookNumberView(@NonNull Context context) {
        super(context);
        init();
    }

    public BookNumberView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookNumberView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Binding must come before addClickListener and initRecycleView, because both read the bound
     * fields; the tree is added to this frame only after it is set up.
     */
    protected void init() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.rate_plans_view, null);
        ButterKnife.bind(this, view);
        addClickListener();
        initRecycleView();
        addView(view);
    }

    private void initRecycleView() {
        if (mRatePlansView != null) {
            mRatePlansView.setEmptyView(mEmptyText);
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // Tells RecyclerView that changes to the adapter's contents do not change its own
            // size, so it can skip relaying itself out.
            mRatePlansView.setHasFixedSize(true);
            mRatePlansView.setLayoutManager(llm);
        }
        setAdapter();
    }

    private void addClickListener() {
        mSelectBtn.setOnClickListener(this);
    }

    /**
     * Called only for the select button, because that is the one child this class registers itself
     * on. With no listener set, the click is dropped.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Also registers the listener on the frame, so it gets taps on the whole view with v being
     * this view, and taps on the button with v being the button.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        this.listener = l;
    }

    private void setAdapter() {
        // The adapter is created and attached once, and each call then gives it a fresh empty list
        // before any caller supplies items.
        if (ratePlansAdapter == null) {
            ratePlansAdapter = new BookNumberAdapter(getContext());
            mRatePlansView.setAdapter(ratePlansAdapter);
        }
        ratePlansAdapter.setList(new LinkedList<BookNumberSelectionModel>());
    }


    public void setRateList(List<BookNumberSelectionModel> contentList) {
        getRatePlansAdapter().setList(contentList);
    }


    public BookNumberAdapter getRatePlansAdapter() {
        return ratePlansAdapter;
    }

}
