// Stand-in for the uCrop image cropper: start() opens UCropActivity, which crops the source image
// to the aspect ratio (centred), scales it down to the max size, and returns the destination Uri
// to the caller's onActivityResult (request code REQUEST_CROP). The options only set the look and
// gestures of a crop screen, which the stand-in does not show; they are kept as set.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";

    private final Intent cropIntent = new Intent();
    private Options options;

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT_URI, source);
        cropIntent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        cropIntent.putExtra(EXTRA_MAX_SIZE_X, width);
        cropIntent.putExtra(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        // The options are kept but never put into the intent, so the crop activity never sees
        // them, while the library passes them on as extras.
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static class Options {
        int[] allowedGestures;
        int toolbarColor;
        int statusBarColor;
        float maxScaleMultiplier;
        int imageToCropBoundsAnimDuration;

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            allowedGestures = new int[]{tabScale, tabRotate, tabAspectRatio};
        }

        public void setToolbarColor(int color) {
            toolbarColor = color;
        }

        public void setStatusBarColor(int color) {
            statusBarColor = color;
        }

        public void setMaxScaleMultiplier(float multiplier) {
            maxScaleMultiplier = multiplier;
        }

        public void setImageToCropBoundsAnimDuration(int duration) {
            imageToCropBoundsAnimDuration = duration;
        }
    }
}
