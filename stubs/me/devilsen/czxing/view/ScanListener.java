// Stand-in for czxing's ScanListener.
package me.devilsen.czxing.view;

import me.devilsen.czxing.code.BarcodeFormat;

public interface ScanListener {
    void onScanSuccess(String result, BarcodeFormat format);

    /**
     * Never called here: ScanView has no camera.
     */
    void onOpenCameraError();
}
