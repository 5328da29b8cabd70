package sa.com.cyvonor.esales.pdf;

import android.app.Activity;
import android.base.ui.custom.BaseDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * The Main manager class used to generate the pdf file on the android device.
 * To generate a file use the {@link PdfHandler.Callback} handle
 * the events when the pdf starts to generate and on completion.
 */
public class PdfManager {

    /**
     * Raw type, so fileSource is stored as Object and its real type is checked only when
     * createFile casts it against the chosen FileResourceType.
     */
    private PdfParam pdfParam = new PdfParam();

    /**
     * Constructor used to initialize the main pdf objects.
     *
     * @param activity   The context to ge the service and resources
     * @param fileType   The type of the file source
     * @param fileSource The source of the file, matching the given file type
     */
    public <T> PdfManager(@NonNull Activity activity, @NonNull PdfParam.FileResourceType fileType, @NonNull T fileSource) {
        // The same object serves as context, so resources and dialogs resolve against the
        // activity.
        this.pdfParam.activity = activity;
        this.pdfParam.context = activity;
        this.pdfParam.type = fileType;
        this.pdfParam.fileSource = fileSource;
    }

    /**
     * Constructor used to initialize the main pdf objects.
     *
     * @param context    The context to ge the service and resources
     * @param fileType   The type of the file source
     * @param fileSource The source of the file, matching the given file type
     */
    public <T> PdfManager(@NonNull Context context, @NonNull PdfParam.FileResourceType fileType, @NonNull T fileSource) {
        // The activity field stays null on this path; nothing here needs it.
        this.pdfParam.context = context;
        this.pdfParam.type = fileType;
        this.pdfParam.fileSource = fileSource;
    }

    /**
     * The required method to call to provide the list of values to be converted,
     * each value is written into the pdf field of the same name as text.
     *
     * @param param The main list of values to be converted.
     * @return The same instance with further chain of calls.
     */
    public PdfManager pdfParam(@NonNull Map<String, ?> param) {
        // Required before generatePdf: readFields reads this map without a null check, and a null
        // map ends in an error callback. The map is mutated (entries removed), so it must be
        // modifiable and is changed for the caller too.
        this.pdfParam.param = param;
        return this;
    }

    /**
     * Provide the name of the generated file, by default the file name will
     * be "generated.pdf".
     *
     * @param outputFileName The name of the output file.
     * @return The same instance with further chain of calls.
     */
    public PdfManager outputFileName(String outputFileName) {
        // getStaticPdfFile appends ".pdf" when missing, so "report" becomes "report.pdf"; a null
        // name fails there and the task reports an error.
        this.pdfParam.outputFileName = outputFileName;
        return this;
    }

    /**
     * A separate task id to uniquely qualify each task.
     *
     * @param taskId the taskId.
     * @return The same instance with further chain of calls.
     */
    public PdfManager taskId(int taskId) {
        this.pdfParam.taskId = taskId;
        return this;
    }

    /**
     * The callback interface to notify activity or fragment about the pdf generation events.
     *
     * @param callBack The call back to fire back the pdf file generated events.
     * @return The same instance with further chain of calls.
     */
    public PdfManager callBack(PdfHandler.Callback callBack) {
        this.pdfParam.callBack = callBack;
        return this;
    }

    /**
     * The custom progress dialog to use for displaying the progress.
     *
     * @param progressDialog        The custom dialog to use
     * @param progressDialogMessage The optional message to to set on the dialog
     * @return The same instance with further chain of calls.
     */
    public PdfManager setProgressDialog(@Nullable BaseDialog progressDialog, @Nullable String progressDialogMessage) {
        // A dialog given here is shown only while showDialog is true; otherwise it is discarded
        // before the task runs.
        this.pdfParam.progressDialog = progressDialog;
        this.pdfParam.progressDialogMessage = progressDialogMessage;
        return this;
    }

    /**
     * Whether to show a progress dialog while the pdf is being created.
     *
     * @param showDialog to show the default dialog before creating the pdf.
     * @return The same instance with further chain of calls.
     */
    public PdfManager showDialog(boolean showDialog) {
        // True by default, so a default dialog appears unless this is turned off.
        this.pdfParam.showDialog = showDialog;
        return this;
    }

    /**
     * The final call to start generating the pdf.
     */
    public void generatePdf() {
        // Returns at once; the result arrives only through the callback, on the main thread.
        new PdfUtil().generate(pdfParam);
    }
}
