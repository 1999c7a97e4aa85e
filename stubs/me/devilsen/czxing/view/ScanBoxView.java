// Stand-in for czxing's ScanBoxView: shows the notice text and keeps the flashlight texts.
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class ScanBoxView extends TextView {
    private String flashLightOnText;
    private String flashLightOffText;

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Stored but never shown here, unlike czxing's box, which draws it.
     */
    public void setFlashLightOnText(String text) {
        flashLightOnText = text;
    }

    public void setFlashLightOffText(String text) {
        flashLightOffText = text;
    }

    public void setScanNoticeText(String text) {
        setText(text);
    }
}
