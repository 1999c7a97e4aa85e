// Stand-in for czxing's BarcodeFormat: the stand-in reads QR codes only.
package me.devilsen.czxing.code;

/**
 * Only QR_CODE here; czxing's enum also lists other barcode formats.
 */
public enum BarcodeFormat {
    QR_CODE
}
