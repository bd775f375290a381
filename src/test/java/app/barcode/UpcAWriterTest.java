/*
 * Checks that the BarcodeWriter from MultiListener encodes an 11-digit UPC-A code to the same bit
 * matrix that ZXing's EAN-13 writer gives for that code with a leading 0.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.listeners.MultiListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpcAWriterTest {

    @Test
    public void writesUpcAAsTheEan13OfZeroPlusTheCode() throws Exception {
        BarcodeWriter writer = new MultiListener();
        // Both sides use 190x40 and no hints, so only the symbology handling differs between them.
        assertEquals(new EAN13Writer().encode("003600029145", BarcodeFormat.EAN_13, 190, 40, null),
                writer.encode("03600029145", BarcodeFormat.UPC_A, 190, 40, null));
    }
}
