/*
 * Shows the help screen. startHelpActivity launches it; onCreate sets the layout; the BaseActivity
 * hooks initParams and initTitleBar put a HelpSolveFragment into help_content and set the title
 * bar text and up-navigation.
 */
package com.bradalia.audarwatch.ui.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.ui.fragment.help.HelpSolveFragment;
import com.het.comres.widget.CommonTopBar;

/**
 * 使用帮助
 */
public class HelpActivity extends BaseActivity {
    public static final String TAG = "HelpActivity";
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTop;

    View mFragment;

    private HelpSolveFragment mHelpSolveFragment;

    public static void startHelpActivity(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        mFragment = findViewById(R.id.help_content);
    }


    @Override
    public void initParams() {
        initFragment();
    }


    private void initFragment() {
        mHelpSolveFragment = new HelpSolveFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in help_content, so calling this again still leaves
        // exactly one help fragment in the container.
        fragmentTransaction.replace(R.id.help_content, mHelpSolveFragment);
        // Unlike commit, this does not throw when the activity state has already been saved, but
        // the transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initTitleBar() {
        mCommonTop.setTitle(R.string.operation_help);
        mCommonTop.setUpNavigateMode();
    }
}
