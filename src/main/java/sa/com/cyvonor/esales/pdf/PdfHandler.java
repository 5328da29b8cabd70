package sa.com.cyvonor.esales.pdf;

import java.io.File;

/**
 * The interface contract used to do callbacks to Activity or Fragment
 * to observe the changes in the
 * status and the file created before and after the event of generating the
 * file.
 */
public class PdfHandler {

    /**
     * The callback class to notify activity or fragment about the pdf generation events.
     */
    public interface Callback {

        /**
         * The event method to let know the status of pdf generation,
         *
         * @param pdfFile The generated pdf file.
         * @param taskID  A separate task id to uniquely qualify each task
         * @param message The error or completion message.
         * @param code    The enum code value of the task status.
         */
        void pdfCallBack(File pdfFile, int taskID, String message, PdfParam.StatusCode code);
    }

     /**
      * Every callback is an empty no-op, so a subclass overrides only the events it needs. Being a
      * non-static inner class, it can only be created through a PdfHandler instance.
      */
     public abstract class PdfCallBackHandler implements Callback {

        /**
         * Same as {@link #pdfCallBack(File, int, String, PdfParam.StatusCode)}
         *
         * @param message The error or completion message.
         * @param code    The enum code value.
         */
        @Override
        public void pdfCallBack(File pdfFile, int taskID, String message, PdfParam.StatusCode code) {

        }
    }

}
