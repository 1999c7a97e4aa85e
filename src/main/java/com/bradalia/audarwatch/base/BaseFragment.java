/*
 * Base fragment that keeps the host context from onAttach and owns a lazily created progress
 * dialog built on that context. showDialog therefore needs the fragment to be attached.
 */
package com.bradalia.audarwatch.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's fragments: the host context and the progress dialog.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    private ProgressDialog mDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stays null until onAttach, and the progress dialog is created with it.
        mContext = context;
    }

    @Override
    public void onClick(View v) {
    }

    public void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
        }
        mDialog.setMessage(msg);
        mDialog.show();
    }

    public boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
