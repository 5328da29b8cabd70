/*
 * Renders the left menu list as one row per FPMenuModel, showing its title, icon and selected
 * state, and passes row taps to the listener returned by the inherited getListener. getView
 * inflates a row only when no recycled view is offered. It stores the bound ViewHolder in the
 * view's tag, so later calls reuse the same widgets instead of looking them up again.
 */
package sa.com.cyvonor.esales.module.menu;

import android.base.adapter.CustomBaseAdapter;
import android.base.ui.widget.BaseImageView;
import android.base.ui.widget.BaseTextView;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.model.FPMenuModel;

public class MenuLeftListAdapter extends CustomBaseAdapter<FPMenuModel> {

    /**
     * Holder of the row that getView handled most recently; it is reassigned on every call.
     */
    private ViewHolder mViewHolder;

    public MenuLeftListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A recycled convertView already carries its holder in the tag, so views are looked up and
        // bound only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_left_adapter, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }

        mViewHolder = (ViewHolder) convertView.getTag();
        if (mViewHolder != null) {
            final FPMenuModel data = getItem(position);
            if (data != null) {
                // Every branch sets a value, including the empty fallbacks, because a recycled row
                // would otherwise keep the previous item's title, icon or background.
                if (!ApplicationUtils.Validator.isEmptyOrNull(data.getTitle()))
                    mViewHolder.mTextView.setText(data.getTitle());
                else {
                    mViewHolder.mTextView.setText("");
                }

                // A resource id of 0 means the item has no icon, so the launcher icon is shown in
                // its place.
                if (data.getImageResId() != 0)
                    mViewHolder.mImageView.setImageResource(data.getImageResId());
                else {
                    mViewHolder.mImageView.setImageResource(R.mipmap.ic_launcher);
                }

                if (data.isSelected()) {
                    mViewHolder.mRootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_light));
                } else {
                    mViewHolder.mRootLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selector_list_item));

                }


                mViewHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getListener() != null) {
                            // Passes the row layout, the position, the list's id and the item, so
                            // the listener can tell which list and which entry was tapped.
                            getListener().onItemClick(mViewHolder.mRootLayout, position, R.id.menu_left_list, data);
                        }

                    }
                });
            }
        }
        return convertView;
    }

   /**
    * Holds the three widgets of a row; the constructor fills them by binding the annotated fields
    * against the inflated row view.
    */
   static class ViewHolder {

        @Bind(R.id.menu_left_adapter_txt)
        BaseTextView mTextView;
        @Bind(R.id.menu_left_adapter_img)
        BaseImageView mImageView;
        @Bind(R.id.menu_left_adapter_root_layout)
        RelativeLayout mRootLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
