/*
 * Base activity whose two setContentView overrides bind the views with ButterKnife and then call
 * the initParams and initTitleBar hooks, so subclasses can use their bound views in those hooks.
 * It also applies an optional status bar colour and owns one lazily created progress dialog, which
 * onDestroy dismisses.
 */
package com.bradalia.audarwatch.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bradalia.audarwatch.model.event.BaseEvent;

import butterknife.ButterKnife;

/**
 * Common base of the app's screens: binds the views once the content is set, then runs
 * initParams() and initTitleBar(); holds the progress dialog.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    private ProgressDialog mDialog;
    private int mStatusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Does nothing here unless a colour was set earlier, because 0 means none.
        initStatusBarColor();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    /**
     * Binding comes first so the hooks can use the injected views. Each setContentView call runs
     * both hooks again.
     */
    private void afterContentView() {
        ButterKnife.bind(this);
        initParams();
        initTitleBar();
    }

    public void initParams() {
    }

    public void initTitleBar() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * An empty hook with the name this EventBus version calls on the main thread for a registered
     * subscriber. Subclasses override it to receive BaseEvent posts, such as the connection change
     * from BleService.
     */
    public void onEventMainThread(BaseEvent event) {
    }

    public void setStatusBarColor(int color) {
        mStatusBarColor = color;
        initStatusBarColor();
    }

    public void initStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop) on.
        if (mStatusBarColor != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(mStatusBarColor);
        }
    }

    public void showDialog(String msg) {
        // One dialog is reused, and later calls only change its message.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(true);
        }
        mDialog.setMessage(msg);
        // Skipped while the activity is finishing, because its window may already be going away.
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    public boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the window it belongs to.
        hideDialog();
        super.onDestroy();
    }
}
