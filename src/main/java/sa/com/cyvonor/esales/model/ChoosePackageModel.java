package sa.com.cyvonor.esales.model;

/**
 * Choices of the package list.
 */
public class ChoosePackageModel {

    /**
     * One choice: the text shown, the type value the flow reads back, and its selected flag.
     */
    public static class PackageItem {

        private String name;
        /**
         * The value the flow reads back; name is only the text shown and may differ from it.
         */
        private String type;
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
