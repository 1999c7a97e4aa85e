/*
 * Shows one picture scaled to fit, with its aspect ratio kept, in a dialog whose window fills the
 * screen on a black background. Tapping the picture dismisses the dialog. Callers supply the
 * picture as a bitmap or a URI.
 */
package com.bradalia.audarwatch.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Full-screen dialog showing one picture; a tap closes it.
 */
public class RxDialogScaleView extends Dialog {

    private final ImageView mImageView;

    public RxDialogScaleView(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mImageView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            // The size is set on the window after the content, so it fills the screen rather than
            // wrapping the image.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setImage(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setImage(Uri uri) {
        mImageView.setImageURI(uri);
    }
}
