package sa.com.cyvonor.esales.model;

import android.base.ui.custom.BasePinnedSectionListView;

/**
 * One row of the settings list: a title, a value shown beside it, and the view type. Rows start as
 * ordinary items; a header row gets BasePinnedSectionListView.getHEADER().
 */
public class SettingModel {

    private String title;
    private String value;
    /**
     * Defaults to the item type, so only header rows need setType.
     */
    private int type = BasePinnedSectionListView.getITEM();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
