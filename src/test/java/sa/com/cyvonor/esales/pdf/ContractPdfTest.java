/*
 * Generates a customer's contract PDF with the phone set to French and checks it the way a reader
 * would see it. UtilsApp.generatePDF reports through a callback, and the test waits until a file
 * arrives. iText then extracts page one's text and the x positions of its images. The Arabic is
 * read back by normalising and reversing the extracted string.
 */
package sa.com.cyvonor.esales.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sa.com.cyvonor.esales.BareScreen;
import sa.com.cyvonor.esales.model.FingerPrintUpdateModel;
import sa.com.cyvonor.esales.util.UtilsApp;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractPdfTest {

    /**
     * On a phone in a language other than Arabic or English the app works in Arabic: the contract
     * is the Arabic form, filled with the customer's Arabic name, the SIM and the agent.
     */
    @Test
    public void contractIsArabicUnlessEnglishIsChosen() throws Exception {
        // Set before the activity opens, so its configuration carries the French locale.
        RuntimeEnvironment.setQualifiers("fr");
        Activity activity = BareScreen.open();
        // Gson's lenient reading accepts the unquoted names and single quotes. Both Arabic and
        // English names are given, so finding the Arabic ones shows which form was used.
        FingerPrintUpdateModel customer = new Gson().fromJson("{idNumber: '1011111111', firstName: 'محمد', fatherName: 'عبدالله',"
                + " familyName: 'القحطاني', firstNameEN: 'Mohammed', familyNameEN: 'Al-Qahtani'}", FingerPrintUpdateModel.class);
        // A one-element array lets the anonymous callback hand the file back, since it can only
        // capture effectively final locals.
        final File[] contract = new File[1];
        new UtilsApp().generatePDF(activity, customer, 9, "899660100000000011", "Khalid Al-Harbi", new PdfHandler.Callback() {
            @Override
            public void pdfCallBack(File pdfFile, int taskID, String message, PdfParam.StatusCode code) {
                // START is skipped; only a later code stores the file and ends the wait.
                if (code != PdfParam.StatusCode.START) {
                    contract[0] = pdfFile;
                }
            }
        }, "src/test/resources/id_document.png", "src/test/resources/finger.png", "Sawa");
        BareScreen.await(() -> contract[0] != null);

        // A French phone resolves to Arabic as the user's language code.
        assertEquals("ar", UtilsApp.getUserLanguageCode(activity));
        PdfReader reader = new PdfReader(contract[0].getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        // The SIM and the agent's name are Latin text and come out in reading order, unlike the
        // Arabic.
        assertTrue(text, text.contains("899660100000000011") && text.contains("Khalid Al-Harbi"));
        // Arabic comes out in visual order, its letters in their presentation forms
        String arabic = new StringBuilder(Normalizer.normalize(text, Normalizer.Form.NFKC)).reverse().toString();
        assertTrue(arabic, arabic.contains("هوية العميل") && arabic.contains("محمد عبدالله القحطاني"));
        // the ID's photo stands for the ID number, on the right of the Arabic form, as the signature
        assertFalse(text, text.contains("1011111111"));
        // Collects the x of each image's start point, in the order page one draws them.
        final List<Float> imagesX = new ArrayList<>();
        new PdfReaderContentParser(reader).processContent(1, new RenderListener() {
            @Override
            public void renderImage(ImageRenderInfo image) {
                imagesX.add(image.getStartPoint().get(0));
            }

            // The text callbacks are left empty because only the images matter to this listener.
            @Override
            public void beginTextBlock() {
            }

            @Override
            public void renderText(TextRenderInfo text) {
            }

            @Override
            public void endTextBlock() {
            }
        });
        // Exactly two images, at x 345 and 365 points and in that order; a third image or a moved
        // one fails the test.
        assertEquals(Arrays.asList(345f, 365f), imagesX);
    }
}
