/*
 * Models a product-list response as content entries. Each entry has a key, category, channel and
 * status, plus a message holding a product name and a legacy value. Entries compare by key
 * ignoring case, and each entry carries a mutable selected flag that is false by default.
 */
package sa.com.cyvonor.esales.model;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public class ProductInfoListModel {

    private static final String blank = "";
    private List<ContentClass> content = new ArrayList<>();

    public List<ContentClass> getContent() {
        return content;
    }

    public static class ContentClass implements Comparable<ContentClass> {

        private String key;
        private String category;
        private String channel;
        private String status;
        private MessageClass message;
        /**
         * Changes only through setSelected. The flag takes no part in compareTo, so toggling it
         * never moves an entry within a sorted list.
         */
        private boolean selected = false;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int compareTo(@NonNull ContentClass another) {
            // A null key compares as empty and sorts before any other key. For example, Prepaid
            // against postpaid compares r with o at the second letter, gives a positive result,
            // and so puts postpaid first.
            return this.getKey().compareToIgnoreCase(another.getKey());
        }

        public String getKey() {
            return Optional.fromNullable(key).or(blank);
        }

        public String getCategory() {
            return Optional.fromNullable(category).or(blank);
        }

        public String getChannel() {
            return Optional.fromNullable(channel).or(blank);
        }

        public String getStatus() {
            return Optional.fromNullable(status).or(blank);
        }

        public MessageClass getMessage() {
            return message;
        }

        public static class MessageClass {
            private String productName;
            private String legacy;

            public String getProductName() {
                return Optional.fromNullable(productName).or(blank);
            }

            public String getLegacy() {
                return Optional.fromNullable(legacy).or(blank);
            }

        }
    }
}
