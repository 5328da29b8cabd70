/*
 * Shows a camera barcode scanner under a toolbar that has a back arrow. It hands the first decoded
 * barcode text back to the calling activity as a result extra, then closes.
 */
package sa.com.cyvonor.esales.module.mystcstore.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

import sa.com.cyvonor.esales.R;

public class BarcodeScannerActivity extends AppCompatActivity
{
    
    CompoundBarcodeView barcodeView;
    
    /**
     * Key under which the caller reads the scanned text from the returned intent.
     */
    public static final String EXTRA_BARCODE_NUMBER = "EXTRA_BARCODE_NUMBER";
    @Bind(R.id.fp_toolbar)
    Toolbar toolbar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //setup view
        setContentView(R.layout.view_barcode_scanner);
        ButterKnife.bind(this);
        
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(
                v->finish()
                                            );
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.app_theme_base));
        toolbar.setTitle(getString(R.string.sim_validation));
        
        barcodeView = (CompoundBarcodeView) findViewById(R.id.barcode_scanner);
        barcodeView.setStatusText("");
        
        //Start scanning barcode
        barcodeView.decodeContinuous(new BarcodeCallback()
        {
            @Override
            public void barcodeResult(BarcodeResult barcodeResult) {
                // decodeContinuous keeps decoding frames, so finishing here makes the first
                // decoded barcode the one returned.
                String result = barcodeResult.getText();
                
                Intent intent = new Intent();
                intent.putExtra(EXTRA_BARCODE_NUMBER, result);
                // Callers must read the text from EXTRA_BARCODE_NUMBER alongside result code 0,
                // which is the same value as Activity.RESULT_CANCELED.
                setResult(0, intent);
                finish();
            }
            
            @Override
            public void possibleResultPoints(List<ResultPoint> list) {
                
            }
        });
    }
    
    @Override
    public void onResume()
    {
        // The camera preview runs only between resume and pause. Each onResume start is therefore
        // matched by the pause in onPause.
        barcodeView.resume();
        super.onResume();
    }
    
    @Override
    public void onPause()
    {
        barcodeView.pause();
        super.onPause();
    }
}
