/*
 * Shows the app's version name and offers a version check, help and a privacy notice. onCreate
 * reads the version from the package manager and, when the isUpdate extra is true, puts a "new"
 * badge on the version row. Clicks on the three rows are routed in onClick to the check-update
 * screen, the help screen or a dialog.
 */
package com.bradalia.audarwatch.ui.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.help.HelpActivity;
import com.het.comres.view.layout.ItemLinearLayout;
import com.het.comres.widget.CommonTopBar;
import com.jauker.widget.BadgeView;

/**
 * 关于：版本号、版本检测、版本帮助、隐私政策
 */
public class AboutActivity extends BaseActivity {
    private static final String TAG = "AboutActivity";
    CommonTopBar mCommonTopBar;
    TextView mTv_versionName;
    ItemLinearLayout item_version;
    ItemLinearLayout itemVersionHelp;
    ItemLinearLayout itemPrivacyPolicy;

    /**
     * isUpdate=true puts a "new" badge on the version check row.
     */
    public static void startAboutActivity(Context context, boolean isUpdate) {
        Intent intent = new Intent(context, AboutActivity.class);
        // The key must match the one read in onCreate; a missing extra reads as false, so no
        // badge.
        intent.putExtra("isUpdate", isUpdate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // The label is the current_version_name string followed directly by the version name,
            // with no separator added here.
            mTv_versionName.setText(getString(R.string.current_version_name) + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure only a log line is written and the label keeps its layout text.
            Log.e(TAG, e.toString());
        }
        if (getIntent().getBooleanExtra("isUpdate", false)) {
            BadgeView badge = new BadgeView(mContext);
            // The badge attaches to the row's right-hand view and is centered on it.
            badge.setTargetView(item_version.getmIViewRight());
            badge.setBadgeGravity(Gravity.CENTER);
            badge.setText("new");
        }
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.sliding_about);
    }

    @Override
    public void onClick(View v) {
        // Only these three ids are handled; any other click does nothing.
        switch (v.getId()) {
            case R.id.item_version_detection:
                CheckUpdateActivity.startCheckUpdateActivity(this);
                break;
            case R.id.item_version_help:
                HelpActivity.startHelpActivity(this);
                break;
            case R.id.item_privacypolicy:
                // A positive button with a null listener simply closes the dialog.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.app_name)
                        .setMessage(R.string.readmessage)
                        .setPositiveButton(R.string.know, null)
                        .show();
                break;
        }
    }
}
