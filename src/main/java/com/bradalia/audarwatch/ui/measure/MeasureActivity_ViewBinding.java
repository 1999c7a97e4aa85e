/*
 * Binds MeasureActivity's layout views to its fields and sends clicks from six views to the
 * activity's single onClick, then undoes this in unbind. The constructor looks up every view under
 * the given root. It fills the activity's view fields and keeps each clickable view in a field of
 * its own, so that unbind can detach that view's listener later. unbind clears the activity's
 * fields and the listeners, and it can run once only; a second call throws.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.OneKeyView;
import com.het.comres.widget.CommonTopBar;
import com.romainpiel.shimmer.ShimmerTextView;

public class MeasureActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here means the bindings have already
     * been cleared.
     */
    private MeasureActivity target;
    /**
     * These six fields hold the clickable views, one per listener set in the constructor, so
     * unbind can remove each listener; iv_back and the four rl_ views are kept only here, with no
     * field on the activity.
     */
    private View view7f0803b6;
    private View view7f0801ae;
    private View view7f080288;
    private View view7f080281;
    private View view7f080280;
    private View view7f080291;

    public MeasureActivity_ViewBinding(MeasureActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MeasureActivity_ViewBinding(final MeasureActivity target, View source) {
        this.target = target;

        // The description string is used to name the field or method in the error raised when a
        // required view is missing from the layout.
        target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", CommonTopBar.class);
        View view;
        // tv_one_key_measure is both a bound field and a click target, so the same view is cast
        // into the field and also given a listener.
        view = Utils.findRequiredView(source, R.id.tv_one_key_measure, "field 'tv_one_key_measure' and method 'onClick'");
        target.tv_one_key_measure = Utils.castView(view, R.id.tv_one_key_measure, "field 'tv_one_key_measure'", TextView.class);
        view7f0803b6 = view;
        // DebouncingOnClickListener drops a second click delivered before the first has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.one_key_view = Utils.findRequiredViewAsType(source, R.id.one_key_view, "field 'one_key_view'", OneKeyView.class);
        target.tv_measure_time = Utils.findRequiredViewAsType(source, R.id.tv_measure_time, "field 'tv_measure_time'", TextView.class);
        target.tv_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tv_heart_rate'", ShimmerTextView.class);
        target.tv_blood_pressure = Utils.findRequiredViewAsType(source, R.id.tv_blood_pressure, "field 'tv_blood_pressure'", ShimmerTextView.class);
        target.tv_blood_oxygen = Utils.findRequiredViewAsType(source, R.id.tv_blood_oxygen, "field 'tv_blood_oxygen'", ShimmerTextView.class);
        target.tv_tired = Utils.findRequiredViewAsType(source, R.id.tv_tired, "field 'tv_tired'", ShimmerTextView.class);
        // The remaining five views are click targets only; all of them call the same onClick,
        // which has to tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0801ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_heart_rate, "method 'onClick'");
        view7f080288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blood_pressure, "method 'onClick'");
        view7f080281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_blood_oxygen, "method 'onClick'");
        view7f080280 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tired, "method 'onClick'");
        view7f080291 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeasureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeated unbind hits the guard above rather
        // than running the clearing a second time.
        this.target = null;

        target.mCommonTopBar = null;
        target.tv_one_key_measure = null;
        target.one_key_view = null;
        target.tv_measure_time = null;
        target.tv_heart_rate = null;
        target.tv_blood_pressure = null;
        target.tv_blood_oxygen = null;
        target.tv_tired = null;

        // Removing each listener drops the listener's reference to the activity, so a view that
        // outlives the activity no longer keeps it in memory.
        view7f0803b6.setOnClickListener(null);
        view7f0803b6 = null;
        view7f0801ae.setOnClickListener(null);
        view7f0801ae = null;
        view7f080288.setOnClickListener(null);
        view7f080288 = null;
        view7f080281.setOnClickListener(null);
        view7f080281 = null;
        view7f080280.setOnClickListener(null);
        view7f080280 = null;
        view7f080291.setOnClickListener(null);
        view7f080291 = null;
    }
}
