package android.base.interfaces;

import android.view.View;

/**
 * Row click of a list adapter; listId tells apart several lists that share one listener.
 */
public interface OnListItemClickProcess {

    <T> void onItemClick(View viewClicked, int clickedPosition, int listId, T clickedObject);
}
