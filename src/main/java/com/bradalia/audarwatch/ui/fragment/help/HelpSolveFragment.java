/*
 * Builds the help screen in code instead of from a layout: a padded TextView inside a ScrollView,
 * so long help text can scroll.
 */
package com.bradalia.audarwatch.ui.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseFragment;

/**
 * 使用帮助的内容：一段说明文字
 */
public class HelpSolveFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16 dp converted to pixels and truncated: at density 2.75 it is 44 px, and at 1.5 it is
        // 24 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(mContext);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(ContextCompat.getColor(mContext, R.color.textColor));
        // setTextSize(float) takes scaled pixels, so the size follows the user's font scale
        // setting.
        text.setTextSize(15);
        text.setText(R.string.help_solve_text);
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(text);
        return scrollView;
    }
}
