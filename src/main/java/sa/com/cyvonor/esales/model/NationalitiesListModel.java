/*
 * Models a nationality-list response as content entries. Each entry has a key, category, channel
 * and status, plus a message holding a nationality name and a code. Entries compare by key
 * ignoring case, so sorting a list of them puts it in alphabetical order by key.
 */
package sa.com.cyvonor.esales.model;

import android.support.annotation.NonNull;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public class NationalitiesListModel {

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

        @Override
        public int compareTo(@NonNull ContentClass another) {
            // A null key reads as empty and so sorts first. For example, keys b and A give a
            // positive result, which places A before b. Passing null as another throws
            // NullPointerException.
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

        /**
         * Its two getters return the empty string in place of null.
         */
        public static class MessageClass {
            private String nationality;
            private String code;

            public String getNationality() {
                return Optional.fromNullable(nationality).or(blank);
            }

            public String getCode() {
                return Optional.fromNullable(code).or(blank);
            }
        }
    }
}
