package app.barcode;

import com.google.zxing.WriterException;

import java.util.Map;

import app.matrix.BarcodeMatrix;

public interface BarcodeWriter {
    /**
     * hints is a raw Map, so key and value types are not checked here.
     */
    BarcodeMatrix encode(String contents, BarcodeType format, int width, int height, Map hints) throws WriterException;
}
