// Stand-in for czxing's BarcodeReader: decodes a QR code in a Bitmap with zxing core.
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeReader {
    private static final BarcodeReader INSTANCE = new BarcodeReader();

    public static BarcodeReader getInstance() {
        return INSTANCE;
    }

    /** Returns null when the bitmap holds no readable QR code. */
    public CodeResult read(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // Only QR codes are tried here, unlike czxing, which also reads one-dimensional
            // barcodes.
            return new CodeResult(new QRCodeReader().decode(image, hints).getText());
        } catch (ReaderException e) {
            return null;
        }
    }
}
