/*
 * Builds a bottom dialog with a title, a save icon and two LoopView wheels for hours and minutes,
 * and leaves the data and the save click to subclasses. The constructor inflates the layout, finds
 * the views and shows the dialog before calling initData. A subclass's initData therefore runs
 * before that subclass's own constructor body. onSave stores the listener and makes this dialog
 * the save icon's click handler, so a subclass's onClick can read mOnSaveListener.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.het.comres.view.dialog.CommonBottomDialog;

public abstract class CommonDialog extends CommonBottomDialog implements View.OnClickListener {
    private Context  mContext;
    private TextView mTitle;
    private ImageView        mSave;
    private View             mLayoutView;
    public  OnSaveListener   mOnSaveListener;
    public  LoopView   sleep_hour;
    public  LoopView sleep_min;

    public CommonDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initData(context);
    }

    private void initView() {
        mLayoutView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loopview, null);
        setContentView(mLayoutView);
        mTitle = (TextView) mLayoutView.findViewById(R.id.loopview_title);
        mSave = (ImageView) mLayoutView.findViewById(R.id.loopview_save);
        sleep_hour = (LoopView) mLayoutView.findViewById(R.id.hours);
        sleep_min = (LoopView) mLayoutView.findViewById(R.id.mins);
        show();

    }

    /**
     * Called once from the constructor after the views are found, so implementations can already
     * use sleep_hour and sleep_min.
     */
    public abstract void initData(Context context);

    public void showTitle(String title) {
        if (null != mTitle)
            mTitle.setText(title);
    }

    public void onSave(final OnSaveListener onSaveListener) {
        if (null != mSave) {
            mOnSaveListener = onSaveListener;
            mSave.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public interface OnSaveListener {
        void onSave(String s);
    }
}
