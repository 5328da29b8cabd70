/*
 * Models a fingerprint-quality response as a list of content entries. Each entry has a key,
 * category, channel and status, plus a nested message that holds the quality value as a String.
 * ContentClass and MessageClass are non-static inner classes, so every instance belongs to an
 * enclosing instance.
 */
package sa.com.cyvonor.esales.model;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

public class FingerPrintQualityModel {

    private List<ContentClass> content = new ArrayList<>();

    public List<ContentClass> getContent() {
        return content;
    }

    public class ContentClass {

        private String key;
        private String category;
        private String channel;
        private String status;
        private MessageClass message;
        private static final String blank = "";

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

        /**
         * Returns the message as stored, with no fallback, so this can be null.
         */
        public MessageClass getMessage() {
            return message;
        }

        public class MessageClass {
            /**
             * Defaults to the string 0 when no value is given. The getter returns the field
             * directly, so an explicit null would pass through unchanged.
             */
            private String fingerprintQuality = "0";

            public String getFingerprintQuality() {
                return fingerprintQuality;
            }
        }
    }
}
