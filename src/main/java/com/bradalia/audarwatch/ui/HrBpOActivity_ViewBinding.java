/*
 * Wires HrBpOActivity's back and share views to its onClick through debouncing listeners. No
 * activity fields are assigned: the views are kept only so that unbind can remove the listeners,
 * and unbind throws if called twice.
 */
package com.bradalia.audarwatch.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradalia.audarwatch.R;

public class HrBpOActivity_ViewBinding implements Unbinder {
    private HrBpOActivity target;

    private View leftImageView;
    private View shareView;

    public HrBpOActivity_ViewBinding(HrBpOActivity target) {
        // The decor view must already contain the layout, or the required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HrBpOActivity_ViewBinding(final HrBpOActivity target, View source) {
        this.target = target;

        View view;
        // Both ids must exist in the layout; a missing one raises an error that names the
        // 'onClick' binding.
        view = Utils.findRequiredView(source, R.id.left_image, "method 'onClick'");
        leftImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.smart_bracelet_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HrBpOActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails at the null check above.
        this.target = null;


        leftImageView.setOnClickListener(null);
        leftImageView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
