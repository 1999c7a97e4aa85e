package com.bradalia.audarwatch.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.pickerview.LoopView;
import com.het.comres.view.dialog.CommonBottomDialog;

/**
 * Bottom dialog with a title, two wheel pickers, a unit label and a save button. Subclasses fill
 * the wheels in initData (called from this constructor, before their own fields are set up) and
 * handle the save click in onClick. The dialog shows itself when created.
 */
public abstract class AbstractBaseDialog extends CommonBottomDialog implements View.OnClickListener {
    private TextView mTitle;
    private TextView mUnit;
    private TextView mSave;
    public LoopView wheelViewFirst;
    public LoopView wheelViewSecond;
    public OnSaveListener mOnSaveListener;

    public AbstractBaseDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
        setContentView(view);
        mTitle = (TextView) view.findViewById(R.id.loopview_title);
        mSave = (TextView) view.findViewById(R.id.loopview_save);
        mUnit = (TextView) view.findViewById(R.id.tv_unit);
        wheelViewFirst = (LoopView) view.findViewById(R.id.wheel_first);
        wheelViewSecond = (LoopView) view.findViewById(R.id.wheel_second);
        wheelViewFirst.setNotLoop();
        wheelViewSecond.setNotLoop();
        // initData runs before show, so the wheels are filled when the dialog first appears.
        initData(context);
        show();
    }

    public abstract void initData(Context context);

    /**
     * The views exist once the constructor returns, so title and unit can be set right after
     * creating the dialog.
     */
    public void showTitle(String title) {
        mTitle.setText(title);
    }

    public void showUnit(String unit) {
        mUnit.setText(unit);
    }

    /** The save button does nothing until a listener is given here. */
    public void onSave(OnSaveListener onSaveListener) {
        mOnSaveListener = onSaveListener;
        // Calling this again replaces the listener.
        mSave.setOnClickListener(this);
    }

    public interface OnSaveListener {
        void onSave(String data);
    }
}
