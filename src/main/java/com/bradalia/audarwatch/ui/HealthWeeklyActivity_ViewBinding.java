/*
 * Connects HealthWeeklyActivity to its layout. The constructor looks up each bound view by id and
 * stores it in the activity's field. It also wires the back and share views to the activity's
 * onClick through debouncing listeners. unbind reverses this by clearing the fields and the
 * listeners, and it may be called only once.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class HealthWeeklyActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind sees null and throws.
     */
    private HealthWeeklyActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View leftImageView;
    private View shareView;

    public HealthWeeklyActivity_ViewBinding(HealthWeeklyActivity target) {
        // Searches from the window's decor view, so the layout must already be in place through
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public HealthWeeklyActivity_ViewBinding(final HealthWeeklyActivity target, View source) {
        this.target = target;

        View view;
        target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_topbar, "field 'mCommonTopBar'", RelativeLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.smart_bracelet_title, "field 'mTitle'", TextView.class);
        // The view is looked up untyped because it serves both the field and the click listener;
        // the description string appears in the error if the id is absent.
        view = Utils.findRequiredView(source, R.id.left_image, "field 'mBack' and method 'onClick'");
        target.mBack = Utils.castView(view, R.id.left_image, "field 'mBack'", ImageView.class);
        leftImageView = view;
        // The debouncing listener drops clicks that follow too quickly on any bound view, then
        // forwards the accepted click to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "field 'mShare' and method 'onClick'");
        target.mShare = Utils.castView(view, R.id.smart_bracelet_share, "field 'mShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.healthWeeklyBg = Utils.findRequiredViewAsType(source, R.id.rl_health_weekly_bg, "field 'healthWeeklyBg'", RelativeLayout.class);
        target.lv_health_weekly = Utils.findRequiredViewAsType(source, R.id.lv_health_weekly, "field 'lv_health_weekly'", ListView.class);
    }

    @Override
    public void unbind() {
        HealthWeeklyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonTopBar = null;
        target.mTitle = null;
        target.mBack = null;
        target.mShare = null;
        target.healthWeeklyBg = null;
        target.lv_health_weekly = null;

        // Removing the listeners also drops the anonymous classes' references to the activity.
        leftImageView.setOnClickListener(null);
        leftImageView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
