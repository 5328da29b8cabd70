package sa.com.cyvonor.esales.model;

/**
 * One row of the left menu: its title, its icon (0 for none) and whether it is the screen shown.
 */
public class FPMenuModel {

    private String title;
    /**
     * A drawable resource id; 0 is never a valid id, so it stands for no icon.
     */
    private int imageResId;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
