package sa.com.cyvonor.esales.pdf;

import android.base.dialog.ProgressViewApplication;
import android.base.util.ApplicationUtils;
import android.base.util.categories.FileUtil;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.AcroFields;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Set;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * The Pdf main utility class which handle the resolving of the file source <br>
 * and converting the names into values to further create the output file.
 */
@SuppressWarnings("all")
public class PdfUtil extends UtilsApp {


    /**
     * Shared with the background task, since createFile reads it on the worker thread.
     */
    private PdfParam pdfParam;

    /**
     * Start creating a file out of the PdfParam set in to PdfManager
     * in the background.
     *
     * @param pdfParam The pdf data to use
     */
    public void generate(PdfParam pdfParam) {

        this.pdfParam = pdfParam;
        try {
            // AsyncTask.execute must be called on the main thread; a failure here is only logged
            // and the callback receives nothing.
            new GeneratePdfAsynchronous(pdfParam).start();
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Method used to create the output pdf file based on the value
     * passed in to the main pdfParam object.
     *
     * @return The created pdf file from the input src.
     */
    public File createFile() {

        File pdfFile = null;
        try {
            // The cast for each case must match fileSource; a mismatch lands in the
            // ClassCastException branch below.
            switch (pdfParam.type) {
                case FILE:
                    File tempFile = (File) pdfParam.fileSource;
                    pdfFile = readFields(pdfParam.context, new PdfReader(tempFile.getAbsolutePath()), pdfParam.outputFileName);
                    break;
                case ASSET:
                    // String.valueOf makes any object an asset path, e.g. "forms/a.pdf".
                    pdfFile = readFields(pdfParam.context, new PdfReader(pdfParam.context.getResources().getAssets().open(String.valueOf(pdfParam.fileSource))), pdfParam.outputFileName);
                    break;
                case RAW:
                    pdfFile = readFields(pdfParam.context, new PdfReader(pdfParam.context.getResources().openRawResource((Integer) pdfParam.fileSource)), pdfParam.outputFileName);
                    break;
            }
        } catch (ClassCastException e) {
            // A wrong fileSource type for the chosen FileResourceType ends here.
            ApplicationUtils.Log.e(e.getMessage() + e);
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
        // Null on any failure; the background task's onPostExecute reports that as its one ERROR.
        return pdfFile;
    }

    /**
     * Dismiss the progress bar.
     *
     * @param pdfParam The pdf param to be used in this task
     */
    public static void dismissDialog(PdfParam pdfParam) {
        // Safe to call when no dialog was created, since onPreExecute leaves it null when
        // showDialog is false.
        if (pdfParam.progressDialog != null) {
            if (pdfParam.progressDialog.isShowing()) {
                pdfParam.progressDialog.dismiss();
            }
        }
    }


    /**
     * Any exception returns null. A reader or stamper left open then stays unclosed.
     */
    private File readFields(Context context, PdfReader reader, String outputFileName) {

        File outputFile;
        try {
            // Page 1 must exist; getPageSize and every image helper address the first page.
            ApplicationUtils.Log.d("pdf page size" + reader.getPageSize(1));
            outputFile = getStaticPdfFile(context, outputFileName);
            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(outputFile));
            // Flatten the form so the filled values are no longer editable.
            stamper.setFormFlattening(true);
            // Get the AcroFields of the pdf file.
            AcroFields fields = stamper.getAcroFields();

            // Create Set to hold the all the fields of the pdf file.
            Set<String> fldNames = fields.getFields().keySet();

            // The Param map containing all the values used to replace form values.
            Map<String, Object> pdfData = (Map<String, Object>) pdfParam.param;
            // The string form of the value must be non-empty, so a value whose string is "" is
            // skipped.
            if (pdfData.containsKey(PdfConstant.FIELD_DOCUMENT) && pdfData.get(PdfConstant.FIELD_DOCUMENT) != null && !ApplicationUtils.Validator.isEmptyOrNull(pdfData.get(PdfConstant.FIELD_DOCUMENT) + "")) {
                // Removed so these entries are not also written as text fields once the document
                // image is used.
                pdfData.remove(PdfConstant.FIELD_ID);
                pdfData.remove(PdfConstant.FIELD_NAME);
                // Only an Integer fileSource can match the Arabic template; other types use the
                // default layout.
                if (Integer.valueOf(R.raw.contract_ar_fillable).equals(pdfParam.fileSource)) {
                    addImageAr(stamper, pdfData.get(PdfConstant.FIELD_DOCUMENT) + "", reader);
                } else {
                    addImage(stamper, pdfData.get(PdfConstant.FIELD_DOCUMENT) + "", reader);
                }
            }

            // Image helpers catch their own errors, so a bad image path leaves the field empty but
            // still yields a file.
            if (pdfData.containsKey(PdfConstant.FIELD_CUST_SIGN_IMAGE) && pdfData.get(PdfConstant.FIELD_CUST_SIGN_IMAGE) != null && !ApplicationUtils.Validator.isEmptyOrNull(pdfData.get(PdfConstant.FIELD_CUST_SIGN_IMAGE) + "")) {
                if (Integer.valueOf(R.raw.contract_ar_fillable).equals(pdfParam.fileSource)) {
                    addSignImageAr(stamper, pdfData.get(PdfConstant.FIELD_CUST_SIGN_IMAGE) + "", reader);
                } else {
                    addSignImage(stamper, pdfData.get(PdfConstant.FIELD_CUST_SIGN_IMAGE) + "", reader);
                }
                // Removed after stamping so the path is not also written as text into a field of
                // the same name.
                pdfData.remove(PdfConstant.FIELD_CUST_SIGN_IMAGE);
            }
            // Only fields present in the template are filled; extra map keys are ignored. A null
            // value is written as the text "null".
            for (String name : fldNames) {
                if (pdfData.containsKey(name)) {
                    fields.setField(name, pdfData.get(name) + "");
                }
                ApplicationUtils.Log.d(name + ": " + fields.getField(name));
            }
            // The stamper must close before the reader, because closing it writes the output that
            // still reads pages from the reader.
            stamper.close();
            reader.close();
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
            outputFile = null;
        }
        return outputFile;
    }

    /**
     * Get the output file of type {@link File} based on the file name.
     *
     * @param context the context to get the temp directory for application.
     * @param name    the name of the output file
     * @return the output file created.
     */
    public static File getStaticPdfFile(Context context, String name) {
        String finalName = name;
        // The check is case-sensitive: "a.PDF" becomes "a.PDF.pdf".
        if (!name.endsWith(".pdf")) {
            finalName += ".pdf";
        }
        return new File(FileUtil.getDirectoryAppTemp(context), finalName);
    }

    /**
     * Open the pdf file with the default pdf viewer in the device.
     *
     * @param activity The activity to fire the intent from
     * @param file     The pdf file to show
     */
    public static void openPdfIntent(Context activity, File file) {
        if (file.exists()) {
            // The authority must match the FileProvider declared for the app, or getUriForFile
            // throws.
            Uri path = FileProvider.getUriForFile(activity, "sa.com.cyvonor.esales.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(path, "application/pdf");
            // This flag is replaced by the next setFlags call, which overwrites rather than adds.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ApplicationUtils.Log.e(e.getMessage() + e);
                // A missing file shows nothing; only a missing viewer app shows this toast.
                Toast.makeText(activity, "No Application Available to View PDF", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Get the images of the pages of the pdf document.
     *
     * @param context The context to get the temp directory for application.
     * @param pdfFile The pdf file used to create image from.
     * @return The createdImage Array.
     */
    public static Image[] getpdfImage(Context context, File pdfFile) {

        // An empty array is returned when the file is missing or any step fails.
        Image[] pdfPageImages = new Image[0];
        if (pdfFile.exists()) {
            try {
                Document document = new Document();
                // The input is read into memory first, since the output path comes from the
                // input's own name in the temp directory and may be the same file.
                PdfReader reader = new PdfReader(new FileInputStream(pdfFile));
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(getStaticPdfFile(context, pdfFile.getName())));
                document.open();
                int n = reader.getNumberOfPages();
                pdfPageImages = new Image[n];
                for (int i = 0; i < n; i++) {
                    // Pdf pages are numbered from 1.
                    PdfImportedPage page = writer.getImportedPage(reader, i + 1);
                    pdfPageImages[i] = Image.getInstance(page);
                }
                document.close();
            } catch (Exception e) {
                ApplicationUtils.Log.e(e.getMessage() + e);
            }
        }
        return pdfPageImages;
    }

    /**
     * Create a pdf file containing the given image.
     *
     * @param context The context to get the temp directory for application.
     * @param pdfFile The name of the pdf file to create.
     * @param image   the image byted array.
     */
    public static void addImage(Context context, String pdfFile, byte[] image) {
        try {
            Document document = new Document();
            PdfWriter.getInstance(document, new FileOutputStream(getStaticPdfFile(context, pdfFile)));
            document.open();
            Image pdfImg = Image.getInstance(image);
            // Fixed position and size in points, independent of the page size.
            pdfImg.setAbsolutePosition(10f, 100f);
            pdfImg.scaleAbsolute(150f, 150f);
            document.add(pdfImg);
            document.close();
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Add the document image to the first page.
     *
     * @param stamper       The pdf file stamper.
     * @param imageFileName The document image file name.
     * @param reader        The reader used to get the page info from.
     */
    public static void addImage(PdfStamper stamper, String imageFileName, PdfReader reader) {
        try {
            Image img = Image.getInstance(imageFileName);
            PdfContentByte over = stamper.getOverContent(1);
            float height = reader.getPageSize(1).getHeight();
            ApplicationUtils.Log.d("pdf page height " + height);
            // A height under 1 falls back to 1400 points, so the image lands at y = 990.
            if (height < 1) {
                height = 1400;
            }
            // Anchored 410 points below the top edge; on an 842-point A4 page the y position is
            // 432.
            img.setAbsolutePosition(100F, height - 410);
            img.scaleAbsolute(140F, 140F);
            over.addImage(img);
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Add the document image to the first page of the arabic layout.
     *
     * @param stamper       The pdf file stamper.
     * @param imageFileName The document image file name.
     * @param reader        The reader used to get the page info from.
     */
    public static void addImageAr(PdfStamper stamper, String imageFileName, PdfReader reader) {
        try {
            Image img = Image.getInstance(imageFileName);
            PdfContentByte over = stamper.getOverContent(1);
            float height = reader.getPageSize(1).getHeight();
            float width = reader.getPageSize(1).getWidth();

            ApplicationUtils.Log.d("pdf page height " + height);
            ApplicationUtils.Log.d("pdf page width " + width);
            if (height < 1) {
                height = 1400;
            }

            // Never true: the check above has already raised any height below 1 to 1400.
            if (height < 1) {
                height = 900;
            }

            // Mirrored for right-to-left layouts: 250 points in from the right edge, so x = 345 on
            // a 595-point-wide page.
            img.setAbsolutePosition(width - 250F, height - 410);
            img.scaleAbsolute(140F, 140F);
            over.addImage(img);
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Add signer image.
     *
     * @param stamper           The pdf file stamper.
     * @param signerImageFileName The custom signer image file name.
     * @param reader            The reader used to get the page info from.
     */
    public static void addSignImage(PdfStamper stamper, String signerImageFileName, PdfReader reader) {
        try {
            Image img = Image.getInstance(signerImageFileName);
            PdfContentByte over = stamper.getOverContent(1);
            float height = reader.getPageSize(1).getHeight();
            ApplicationUtils.Log.d("pdf page height " + height);
            // The position is fixed; the page height read above is only logged.
            img.setAbsolutePosition(110F, 195F);
            img.scaleAbsolute(120F, 25F);
            over.addImage(img);
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * Add signer image to the arabic layout.
     *
     * @param stamper           The pdf file stamper.
     * @param signerImageFileName The custom signer image file name.
     * @param reader            The reader used to get the page info from.
     */
    public static void addSignImageAr(PdfStamper stamper, String signerImageFileName, PdfReader reader) {
        try {
            Image img = Image.getInstance(signerImageFileName);
            PdfContentByte over = stamper.getOverContent(1);
            float height = reader.getPageSize(1).getHeight();
            float width = reader.getPageSize(1).getWidth();
            ApplicationUtils.Log.d("pdf page height " + height);
            ApplicationUtils.Log.d("pdf page width " + width);
            // The adjusted height is not used; only the width sets the x position.
            if (height < 1) {
                height = 1400;
            }
            // 230 points in from the right edge, at the same fixed y of 195 as the left-to-right
            // signature.
            img.setAbsolutePosition(width - 230F, 195F);
            img.scaleAbsolute(120F, 25F);
            over.addImage(img);
        } catch (Exception e) {
            ApplicationUtils.Log.e(e.getMessage() + e);
        }
    }

    /**
     * this class represent the threads work.
     */
    public class GeneratePdfAsynchronous extends AsyncTask<Void, Void, File> {
        /**
         * The same object PdfUtil holds, so dialog changes made here are seen by createFile too.
         */
        private PdfParam pdfParam;

        /**
         * The main constructor for the asynchronous pdf creation.
         *
         * @param pdfParam The pdf data to start the file creation task.
         */
        public GeneratePdfAsynchronous(PdfParam pdfParam) {
            this.pdfParam = pdfParam;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Three cases: create and show a default dialog, show the one provided, or clear it so
            // dismissDialog does nothing.
            if (pdfParam.showDialog && pdfParam.progressDialog == null) {
                pdfParam.progressDialog = new ProgressViewApplication(pdfParam.context).getDefaultDialog();
                pdfParam.progressDialog.show();
            } else if (pdfParam.showDialog && pdfParam.progressDialog != null) {
                pdfParam.progressDialog.show();
            } else {
                pdfParam.progressDialog = null;
            }

            if (pdfParam.callBack != null) {
                pdfParam.callBack.pdfCallBack(null, pdfParam.taskId, pdfParam.context.getResources().getString(R.string.onstart_message), PdfParam.StatusCode.START);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            // The dialog is dismissed before any callback, so a callback can open a new UI at
            // once.
            PdfUtil.dismissDialog(pdfParam);
            if (file != null) {
                if (pdfParam.callBack != null) {
                    pdfParam.callBack.pdfCallBack(file, pdfParam.taskId, pdfParam.context.getResources().getString(R.string.oncomplete_message), PdfParam.StatusCode.COMPLETE);
                }
            } else {
                if (pdfParam.callBack != null) {
                    pdfParam.callBack.pdfCallBack(null, pdfParam.taskId, pdfParam.context.getResources().getString(R.string.onerror_file_not_there_message), PdfParam.StatusCode.ERROR);
                }
            }
        }

        @Override
        protected File doInBackground(Void... voids) {
            // Runs off the main thread; createFile reads the outer instance's pdfParam, which
            // holds the same object.
            return createFile();
        }

        /**
         * To manually start the async task.
         */
        public void start() {
            execute();
        }
    }

}
