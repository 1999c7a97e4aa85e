/*
 * Builds a settings-style row by inflating a fixed layout and adding it as the only child. The
 * upper and lower left texts, the right icon and the divider are filled from XML attributes. Every
 * constructor chains to the three-argument one, so init runs once however the view is created. The
 * two setters change the texts after creation.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalia.audarwatch.R;

public class ItemRelativeLayout extends RelativeLayout {
    private TextView tv_up_common_left;
    private TextView tv_down_common_left;
    private String upLeftString;
    private String downLeftString;
    /**
     * Defaults to true; when false the divider is INVISIBLE, so it still takes up its space.
     */
    private boolean isShowDiliver;
    private Drawable mDrawableRight;
    private ImageView iv_common_right;
    private TextView tv_diliver;
    /**
     * Defaults to true and is applied only in init; when false the lower text is GONE and takes no
     * space.
     */
    private boolean isShowDownLeftString;
    private RelativeLayout rl_common_item;

    public boolean isShowDownLeftString() {
        return isShowDownLeftString;
    }

    /**
     * Stores the flag only; the lower text's visibility was set in init and is not updated here.
     */
    public void setShowDownLeftString(boolean showDownLeftString) {
        isShowDownLeftString = showDownLeftString;
    }

    public ItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated with no parent, so the inflated root's layout attributes are not applied;
        // addView later gives it RelativeLayout's default params.
        View view = inflate(context, R.layout.activity_common_relativelayout_item, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemRelativeLayout);
        // Missing attributes give null here; setText(null) shows empty text and
        // setImageDrawable(null) shows no icon.
        upLeftString = typedArray.getString(R.styleable.ItemRelativeLayout_topLeftText);
        downLeftString = typedArray.getString(R.styleable.ItemRelativeLayout_downLeftText);
        mDrawableRight = typedArray.getDrawable(R.styleable.ItemRelativeLayout_rightIcon);
        isShowDownLeftString = typedArray.getBoolean(R.styleable.ItemRelativeLayout_isShowDownLeftString
                , true);
        isShowDiliver = typedArray.getBoolean(R.styleable.ItemRelativeLayout_isShowDiliver, true);

        rl_common_item = (RelativeLayout) view.findViewById(R.id.rl_common_item);
        tv_up_common_left = (TextView) view.findViewById(R.id.tv_up_common_left);
        tv_down_common_left = (TextView) view.findViewById(R.id.tv_down_common_left);
        iv_common_right = (ImageView) view.findViewById(R.id.iv_common_right);
        tv_diliver = (TextView) view.findViewById(R.id.tv_common_diliver);
        tv_up_common_left.setText(upLeftString);
        tv_down_common_left.setText(downLeftString);
        iv_common_right.setImageDrawable(mDrawableRight);
        tv_down_common_left.setVisibility(isShowDownLeftString ? VISIBLE : GONE);
        tv_diliver.setVisibility(isShowDiliver ? VISIBLE : INVISIBLE);

        // Recycled only after every attribute is read, since a recycled TypedArray must not be
        // used.
        typedArray.recycle();
        addView(view);
    }


    public void setUpLeftString(String upLeftString) {
        tv_up_common_left.setText(upLeftString);
    }

    public void setDownLeftString(String downLeftString) {
        tv_down_common_left.setText(downLeftString);
    }
}
