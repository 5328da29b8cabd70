/*
 * Wraps the JSON array under the key numbers as a list of strings that starts empty.
 */
package sa.com.cyvonor.esales.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookNumberModel {

    @SerializedName("numbers")
    private List<String> numbers = new ArrayList<>();

    public List<String> getNumbers() {
        return numbers;
    }
}
