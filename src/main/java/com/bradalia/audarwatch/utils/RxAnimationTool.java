package com.bradalia.audarwatch.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * Shrinks the login logo and moves it up while the keyboard is shown, and restores it after.
 */
public class RxAnimationTool {

    private static final int DURATION = 300;

    /** Scales the view from its size to scale and moves it up by dist pixels. */
    public static void zoomIn(ImageView view, float scale, int dist) {
        // The pivot sits at bottom centre, so the logo shrinks toward its bottom edge. Before
        // layout, getHeight is 0 and the pivot would be at the top.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        // Always starts from full size and zero offset, whatever the view shows now.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "translationY", 0f, -dist));
        set.setDuration(DURATION);
        set.start();
    }

    /** Scales the view from scale back to full size and moves it back to its place. */
    public static void zoomOut(ImageView view, float scale) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f));
        set.setDuration(DURATION);
        set.start();
    }
}
