package com.bradalia.audarwatch.adapter.comm;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * List row holder: inflates the row once, keeps itself as the row's tag and caches the views
 * looked up by id.
 */
public class CommonViewHoler {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private CommonViewHoler(Context context, int layoutId) {
        // The row is inflated without a parent, so the layout_* attributes on its root are not
        // applied.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, null);
        mConvertView.setTag(this);
    }

    /** A new holder for a null convertView, otherwise the one the recycled row carries. */
    public static CommonViewHoler getCommonViewHoler(Context context, View convertView, int layoutId) {
        if (convertView == null) {
            return new CommonViewHoler(context, layoutId);
        }
        // This only works when every recycled row was created by this class; a view with another
        // tag makes the cast fail.
        return (CommonViewHoler) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            // Each id is looked up once per row, and later calls reuse the cached view.
            mViews.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }
}
