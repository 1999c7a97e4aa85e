/*
 * Plays a circular reveal that grows from the middle of a trigger view until a full-window
 * ImageView covers the activity. fullActivity creates the builder, and colorOrImageRes can replace
 * the default white cover. go adds the cover to the decor view and starts the reveal, calls the
 * listener when it ends, and removes the cover a second later.
 */
package com.bradalia.audarwatch.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Circular reveal that grows from a view until a colour or picture covers the whole activity,
 * e.g. before starting the next screen.
 */
public class CircularAnim {

    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 618;
    /** The cover stays this long after the end, so the next screen opens over it. */
    private static final long COVER_REMOVE_DELAY = 1000;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    public static FullActivityBuilder fullActivity(Activity activity, View triggerView) {
        return new FullActivityBuilder(activity, triggerView);
    }

    public static class FullActivityBuilder {
        private final Activity mActivity;
        private final View mTriggerView;
        private int mColorOrImageRes = android.R.color.white;

        FullActivityBuilder(Activity activity, View triggerView) {
            mActivity = activity;
            mTriggerView = triggerView;
        }

        /** A colour or drawable resource to cover the activity with. */
        public FullActivityBuilder colorOrImageRes(int colorOrImageRes) {
            mColorOrImageRes = colorOrImageRes;
            return this;
        }

        public void go(final OnAnimationEndListener listener) {
            final ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            final ImageView cover = new ImageView(mActivity);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setImageResource(mColorOrImageRes);
            // The cover becomes the decor view's last child, so it is drawn above all of the
            // activity's content.
            decorView.addView(cover, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            int[] location = new int[2];
            // Window coordinates are used because the cover fills the decor view, whose origin is
            // the window's. The centre is the middle of the trigger view.
            mTriggerView.getLocationInWindow(location);
            int cx = location[0] + mTriggerView.getWidth() / 2;
            int cy = location[1] + mTriggerView.getHeight() / 2;
            // The decor view must already be laid out, or these sizes are 0. For example, a 1080 x
            // 1920 window with the centre at (200, 300) gives hypot(880, 1620) ≈ 1843.6 px.
            int w = decorView.getWidth();
            int h = decorView.getHeight();
            // Far enough to reach the farthest corner from the centre.
            float radius = (float) Math.hypot(Math.max(cx, w - cx), Math.max(cy, h - cy));

            Animator anim = ViewAnimationUtils.createCircularReveal(cover, cx, cy, 0, radius);
            anim.setDuration(DURATION);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A null listener is allowed, and then only the cover removal happens.
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            decorView.removeView(cover);
                        }
                    }, COVER_REMOVE_DELAY);
                }
            });
            anim.start();
        }
    }
}
