// Stand-in for czxing's ScanView. There is no camera: frames are handed in through
// decodeFrame(Bitmap), which, while scanning (between startScan and stopScan), decodes them
// with BarcodeReader and passes each code found to the ScanListener.
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.CodeResult;

public class ScanView extends FrameLayout {
    private final ScanBoxView scanBox;
    private ScanListener scanListener;
    private boolean scanning;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBox = new ScanBoxView(context);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScanBoxView getScanBox() {
        return scanBox;
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    /**
     * Does nothing in this stub; czxing's ScanView releases the camera here.
     */
    public void closeCamera() {
        // no camera here
    }

    /** A camera frame: decoded only while scanning. */
    public void decodeFrame(Bitmap frame) {
        if (!scanning) return;
        CodeResult result = BarcodeReader.getInstance().read(frame);
        if (result != null && scanListener != null) {
            scanListener.onScanSuccess(result.getText(), BarcodeFormat.QR_CODE);
        }
    }
}
