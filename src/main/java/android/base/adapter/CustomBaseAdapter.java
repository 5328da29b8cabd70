package android.base.adapter;

import android.base.interfaces.OnListItemClickProcess;
import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of models; subclasses make the rows and report their clicks to
 * getListener().
 */
public abstract class CustomBaseAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mList = new ArrayList<>();
    private OnListItemClickProcess mListener;

    public CustomBaseAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setOnItemClickListener(OnListItemClickProcess listener) {
        mListener = listener;
    }

    public OnListItemClickProcess getListener() {
        return mListener;
    }

    /**
     * Replaces the models and redraws the list.
     */
    public void setList(List<T> list) {
        // The given list is kept, not copied. It must not be null, as getCount reads its size.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not models, across a setList.
        return position;
    }
}
