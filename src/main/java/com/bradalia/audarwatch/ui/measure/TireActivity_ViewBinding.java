/*
 * Binds TireActivity's scroll view, progress circle and three text views to its fields and sends
 * clicks on left_image and smart_bracelet_share to the activity's onClick, which tells them apart
 * by id. The constructor fills the fields and keeps both clickable views so that unbind can remove
 * their listeners; unbind then clears everything and throws if it is called again.
 */
package com.bradalia.audarwatch.ui.measure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.ui.widget.view.CircleView;
import com.bradalia.audarwatch.ui.widget.view.hr_bpo.TiredScrollView;

public class TireActivity_ViewBinding implements Unbinder {
    private TireActivity target;
    private View view7f0801dd;
    private View view7f0802d4;

    public TireActivity_ViewBinding(TireActivity target) {
        // Uses the decor view as the lookup root, so this must run after setContentView;
        // TireActivity.onCreate binds right after it.
        this(target, target.getWindow().getDecorView());
    }

    public TireActivity_ViewBinding(final TireActivity target, View source) {
        this.target = target;

        target.scrollViewTired = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollViewTired'", TiredScrollView.class);
        target.circle_tired_progress = Utils.findRequiredViewAsType(source, R.id.circle_tired_progress, "field 'circle_tired_progress'", CircleView.class);
        target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
        target.time_a = Utils.findRequiredViewAsType(source, R.id.time_a, "field 'time_a'", TextView.class);
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
        View view;
        // Both clickable views are held only in these fields, not on the activity, and each
        // debounced listener calls the same onClick.
        view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
        view7f0801dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "method 'onClick'");
        view7f0802d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TireActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails at the guard instead of clearing twice.
        this.target = null;

        target.scrollViewTired = null;
        target.circle_tired_progress = null;
        target.data = null;
        target.time_a = null;
        target.button1 = null;

        // Detaching the listeners stops the views from keeping the activity reachable through
        // them.
        view7f0801dd.setOnClickListener(null);
        view7f0801dd = null;
        view7f0802d4.setOnClickListener(null);
        view7f0802d4 = null;
    }
}
