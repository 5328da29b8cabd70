package sa.com.cyvonor.esales.module.adapter;

import android.content.Context;

import sa.com.cyvonor.esales.model.NationalitiesListModel;

/**
 * Spinner adapter of nationalities, showing each one's name (its key when it has no message).
 */
public class NationalitySpinnerAdapter extends SpinnerAdapter<NationalitiesListModel.ContentClass> {

    public NationalitySpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getText(NationalitiesListModel.ContentClass item) {
        // Falls back to the key only when the whole message is null. A message whose nationality
        // is null shows an empty row.
        return item.getMessage() != null ? item.getMessage().getNationality() : item.getKey();
    }
}
