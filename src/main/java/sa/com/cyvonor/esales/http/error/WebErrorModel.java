/*
 * Error response model whose getters never return null; each one falls back to a default when its
 * field is unset. errors falls back to a new empty list and matchFlag to "TRUE". token, code and
 * message fall back to the shared blank string.
 */
package sa.com.cyvonor.esales.http.error;

import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * Override server error response model and add additional fields (token)
 *
 */
public class WebErrorModel extends android.base.http.WebErrorModel {


    private static String blank = "";

    private List<ErrorsEntity> errors = new ArrayList<>();


    public List<ErrorsEntity> getErrors() {
        // When errors is null, the fallback list is new on each call, so anything added to it is
        // not kept.
        return Optional.fromNullable(errors).or(new ArrayList<ErrorsEntity>());
    }


    private String matchFlag;
    private String token;
    private String trueBoolean = "TRUE";

    public String getMatchFlag() {
        return Optional.fromNullable(matchFlag).or(trueBoolean);
    }

    public String getToken() {
        return Optional.fromNullable(token).or(blank);
    }

    public static class ErrorsEntity {

        private String code;
        private String message;

        public String getCode() {
            return Optional.fromNullable(code).or(blank);
        }


        public String getMessage() {
            return Optional.fromNullable(message).or(blank);
        }


    }
}
