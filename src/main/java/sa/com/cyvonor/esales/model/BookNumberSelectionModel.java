package sa.com.cyvonor.esales.model;

/**
 * A number shown as one choice of a single-choice list, with its selected flag.
 */
public class BookNumberSelectionModel {

    private String number;
    /**
     * Only a flag: setting it does not clear the other items of the list.
     */
    private boolean selected;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
