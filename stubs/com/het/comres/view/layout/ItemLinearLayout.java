// Stand-in for the het common-resources library (com.het.comres): a settings row built in code.
// Child 0 is a RelativeLayout holding [0] an icon (android:src), [1] the title (android:text),
// [2] the right arrow and [3] the value text left of the arrow, which the app reads by index.
package com.het.comres.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemLinearLayout extends LinearLayout {

    private static final int ID_ICON = 1;
    private static final int ID_TITLE = 2;
    private static final int ID_RIGHT = 3;

    private final TextView mTitle;
    private final TextView mValue;
    private final TextView mIViewRight;

    public ItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        ImageView icon = new ImageView(context);
        icon.setId(ID_ICON);
        icon.setImageDrawable(a.getDrawable(0));
        mTitle = new TextView(context);
        mTitle.setId(ID_TITLE);
        mTitle.setText(a.getText(1));
        mTitle.setTextColor(Color.BLACK);
        a.recycle();
        mIViewRight = new TextView(context);
        mIViewRight.setId(ID_RIGHT);
        mIViewRight.setText("\u203a");
        mIViewRight.setTextColor(Color.GRAY);
        mValue = new TextView(context);
        mValue.setTextColor(Color.GRAY);

        RelativeLayout row = new RelativeLayout(context);
        row.setPadding(pad, pad, pad, pad);
        row.addView(icon, params(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE));
        RelativeLayout.LayoutParams lp = params(RelativeLayout.RIGHT_OF, ID_ICON);
        lp.leftMargin = pad;
        row.addView(mTitle, lp);
        row.addView(mIViewRight, params(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE));
        lp = params(RelativeLayout.LEFT_OF, ID_RIGHT);
        lp.rightMargin = pad;
        row.addView(mValue, lp);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static RelativeLayout.LayoutParams params(int rule, int anchor) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule, anchor);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        return lp;
    }

    public View getmIViewRight() {
        return mIViewRight;
    }

    /** Colours the title and the value with the given colour resource. */
    public void setTextColor(int colorId) {
        int color = getResources().getColor(colorId);
        mTitle.setTextColor(color);
        mValue.setTextColor(color);
    }
}
