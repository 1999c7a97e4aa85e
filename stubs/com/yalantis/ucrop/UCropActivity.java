// Stand-in for the uCrop image cropper: a screenless activity that crops at once. It decodes the
// source image, cuts the largest centred part with the asked aspect ratio (the whole image if none
// was asked), scales it down to fit the max size, writes it as JPEG to the destination and
// finishes with RESULT_OK and the destination Uri; RESULT_CANCELED if the image can't be read or
// written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    // Gestures for UCrop.Options.setAllowedGestures; there is no crop screen to use them.
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(request, output);
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException e) {
            // Failure gives RESULT_CANCELED with no error, while the library returns
            // UCrop.RESULT_ERROR with the error as an extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void crop(Intent request, Uri output) throws IOException {
        Bitmap source;
        try (InputStream in = getContentResolver().openInputStream(
                (Uri) request.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IOException("not an image");
        }
        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1;
        int maxX = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxY = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        if (maxX > 0 && maxY > 0) {
            scale = Math.min(1, Math.min((float) maxX / width, (float) maxY / height));
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
