/*
 * Feeds the settings list: each SettingModel becomes a row showing its title and, when present,
 * its value, while header rows are styled smaller in the dark primary color, get a divider and are
 * pinned by the PinnedSectionListView. Rows are recycled through a ViewHolder kept in the view's
 * tag, and a tap on a row's root layout is passed to the adapter's listener together with the list
 * id and the row's model.
 */
package sa.com.cyvonor.esales.module.setting;

import android.base.adapter.CustomBaseAdapter;
import android.base.ui.custom.BasePinnedSectionListView;
import android.base.ui.custom.PinnedSectionListView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.SettingModel;

public class SettingAdapter extends CustomBaseAdapter<SettingModel> implements PinnedSectionListView.PinnedSectionListAdapter {
    private ViewHolder mViewHolder;
    private int mDividerHeight;
    private GradientDrawable mDividerDrawable;

    public SettingAdapter(Context context) {
        super(context);

        // Two density-independent pixels converted to pixels and truncated: density 1.5 gives 3,
        // and density 2.75 gives 5.5, which truncates to 5.
        mDividerHeight = (int) (2 * getContext().getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a fresh row inflates the layout and creates a holder; a recycled row already
        // carries its holder in its tag, which is read back just below.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.setting_adapter, null);

            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }

        mViewHolder = (ViewHolder) convertView.getTag();

        if (mViewHolder != null) {

            final SettingModel data = getItem(position);

            if (data != null) {

                if (!ApplicationUtils.Validator.isEmptyOrNull(data.getTitle())) {
                    mViewHolder.mTitleTextView.setText(data.getTitle());
                } else {
                    mViewHolder.mTitleTextView.setText("");
                }


                // An empty or null value hides the value view with GONE, so it takes no space in
                // the row.
                if (!ApplicationUtils.Validator.isEmptyOrNull(data.getValue())) {
                    mViewHolder.mValueTextView.setText(data.getValue());
                    mViewHolder.mValueTextView.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.mValueTextView.setText("");
                    mViewHolder.mValueTextView.setVisibility(View.GONE);
                }

                // change text appearance
                changeTextAppearanceHeaderText(position, mViewHolder);

                // The listener is set again on every bind so that it captures this position and
                // model; if no listener is set on the adapter, taps do nothing.
                mViewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getListener() != null) {
                            getListener().onItemClick(mViewHolder.mRootLayout, position, R.id.setting_list, data);
                        }
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One more than the pinned list's own count of view types; ListView requires every type
        // returned by getItemViewType to lie below this number.
        return BasePinnedSectionListView.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is used directly as the view type, so headers and regular items are
        // recycled separately.
        return getItem(position).getType();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == BasePinnedSectionListView.getHEADER();
    }

    static class ViewHolder {

        @Bind(R.id.setting_adapter_title_txt)
        BaseTextView mTitleTextView;

        @Bind(R.id.setting_adapter_value_txt)
        BaseTextView mValueTextView;

        @Bind(R.id.setting_adapter_root_layout)
        RelativeLayout mRootLayout;

        @Bind(R.id.setting_adapter_divider_txt)
        BaseTextView mDividerTextView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Headers get small text in the dark primary color and a visible divider, which is resized
     * only when the computed height is positive; every other type gets medium black text and no
     * divider. A negative position, a null holder or a null item leaves the row untouched.
     */
    private void changeTextAppearanceHeaderText(final int position, final ViewHolder viewHolder) {

        if (position > -1 && viewHolder != null) {
            SettingModel data = getItem(position);

            if (data != null) {
                // header
                if (data.getType() == BasePinnedSectionListView.getHEADER()) {
                    viewHolder.mTitleTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Small);
                    viewHolder.mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark_base));

                    if (getDividerHeight() > 0) {
                        mViewHolder.mDividerTextView.getLayoutParams().height = getDividerHeight();
                    }

                    mViewHolder.mDividerTextView.setVisibility(View.VISIBLE);

                    // regular item
                } else {
                    viewHolder.mTitleTextView.setTextAppearance(getContext(), android.R.style.TextAppearance_Medium);
                    viewHolder.mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                    mViewHolder.mDividerTextView.setVisibility(View.GONE);
                }


            }
        }

    }

    public int getDividerHeight() {
        return mDividerHeight;
    }
}
