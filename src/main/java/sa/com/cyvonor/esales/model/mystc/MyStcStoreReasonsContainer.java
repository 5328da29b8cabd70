/*
 * Maps a JSON object whose "content" array holds entries with key, category, channel and status
 * strings and a nested message, each message wrapping a map from strings to lists of
 * MyStcStoreReason. The string getters never return null: a missing value comes back as an empty
 * string, while getMessage and getMap return the raw field, which may be null.
 */
package sa.com.cyvonor.esales.model.mystc;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStcStoreReasonsContainer {

    @SerializedName("content")
    private List<ContentClass> content = new ArrayList<>();

    public List<ContentClass> getContent() {
        return content;
    }

    public class ContentClass {
        @SerializedName("key")
        private String key;
        @SerializedName("category")
        private String category;
        @SerializedName("channel")
        private String channel;
        @SerializedName("status")
        private String status;
        @SerializedName("message")
        private MessageClass message;

        private static final String blank = "";

        public String getKey() {
            // fromNullable(key).or(blank) gives key when it is set and blank otherwise; the three
            // getters below work the same way.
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

        public class MessageClass {
            @SerializedName("")
            private HashMap<String, List<MyStcStoreReason>> map;

            public HashMap<String, List<MyStcStoreReason>> getMap() {
                return map;
            }

            public void setMap(HashMap<String, List<MyStcStoreReason>> map) {
                this.map = map;
            }
        }


    }

}
