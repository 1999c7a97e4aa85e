// Stand-in for czxing's BitmapUtil: loads an image file for decoding, sampled down so that its
// longer side is at most 1500 px.
package me.devilsen.czxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /** Returns null when the file cannot be decoded. */
    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1500) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(picturePath, options);
    }
}
