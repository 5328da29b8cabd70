package sa.com.cyvonor.esales.pdf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.util.Map;

/**
 * The main Input class for pdf creation handling all the input values and
 * listeners required for processing the output file.
 */
@SuppressWarnings({"unused","WeakerAccess"})
public class PdfParam<T> {

    public Activity activity;
    public Context context;
    // RAW is the default, so fileSource must then be an Integer resource id.
    public FileResourceType type = FileResourceType.RAW;
    public T fileSource;
    public Map<String, ?> param;
    // Default name, written into the app temp directory; each run with the same name overwrites
    // the previous file.
    public String outputFileName = "generated.pdf";
    public PdfHandler.Callback callBack;
    public int taskId;
    public Dialog progressDialog;
    public String progressDialogMessage;
    // Defaults to true; see GeneratePdfAsynchronous.onPreExecute for how this combines with
    // progressDialog.
    public boolean showDialog = true;

    /**
     * The enum value of the pdf source type, whether it comes a RAW source of file,
     * or from assets folder in application or the resolved file object.
     */
    public enum FileResourceType {
        /**
         * fileSource is cast to Integer (raw resource id).
         */
        RAW,
        /**
         * fileSource is turned into a string and opened as an asset path.
         */
        ASSET,
        /**
         * fileSource is cast to File.
         */
        FILE;
    }

    /**
    * The Status of each task being handled
    */
    public enum StatusCode {
        /**
         * Sent from onPreExecute before the background work begins.
         */
        START,
        ERROR,
        /**
         * Sent only when a non-null file comes back.
         */
        COMPLETE;
    }
}
