/*
 * Turns each list item into a single-line TextView row. getView builds the closed spinner's row
 * and getDropDownView builds the open list's rows, both through getRow with a different platform
 * layout. Subclasses change only getText.
 */
package sa.com.cyvonor.esales.module.adapter;

import android.base.adapter.CustomBaseAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Spinner adapter showing each item of its list as one line of text, in the platform's spinner
 * rows.
 */
public class SpinnerAdapter<T> extends CustomBaseAdapter<T> {

    public SpinnerAdapter(Context context) {
        super(context);
    }

    /**
     * The text shown for an item.
     */
    protected String getText(T item) {
        // String.valueOf gives "null" for a null item instead of throwing.
        return String.valueOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View getRow(int position, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            // Inflated only when no recycled row is passed in; the cast below holds because both
            // platform spinner layouts are a single TextView.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }
        ((TextView) convertView).setText(getText(getItem(position)));
        return convertView;
    }
}
