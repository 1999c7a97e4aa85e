package com.bradalia.audarwatch.pickerview.targetView;

import android.content.Context;
import android.util.AttributeSet;

import com.bradalia.audarwatch.pickerview.LoopView;

/**
 * Wheel picker of the personal step target: a LoopView (setList, setNotLoop, setCurrentItem,
 * setListener with this package's LoopListener).
 */
public class TargetView extends LoopView {

    /**
     * Adds no behaviour; both constructors pass through so the view can be built in code or from
     * layout XML.
     */
    public TargetView(Context context) {
        super(context);
    }

    public TargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
