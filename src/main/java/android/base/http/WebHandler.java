/*
 * Holds the callback interface through which web requests report success or error.
 */
package android.base.http;

import android.support.annotation.Nullable;

public class WebHandler {

    /**
     * id identifies the request; the model is nullable in both methods.
     */
    public interface OnWebCallback {

        <T> void onSuccess(@Nullable T dataModel, String response, int id, int statusCode);

        <T> void onError(@Nullable T dataModel, String errorMessage, int id, int statusCode);

    }

}
