/*
 * Prompt shown before a measurement: each button sets a result code for the caller, echoes the
 * "measure" extra back as "flag" and finishes.
 */
package com.bradalia.audarwatch.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;

/**
 * 测量前的提示：“我知道了”返回 1，“不再提醒”返回 2，extra "flag" 带回调用方传入的 "measure"
 * （1 单次测量，2 实时测量）。
 */
public class RemindActivity extends BaseActivity {
    @BindView(R.id.remind_know)
    TextView remind_know;
    @BindView(R.id.remind_no)
    TextView remind_no;

    private int measure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        // A caller that omits the extra gets 0 back in "flag".
        measure = getIntent().getIntExtra("measure", 0);
        remind_know.setOnClickListener(this);
        remind_no.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("flag", measure);
        // A click on any other view sets no result, so the caller sees the default RESULT_CANCELED
        // (0) while the screen still finishes.
        switch (v.getId()) {
            case R.id.remind_know:
                setResult(1, data);
                break;
            case R.id.remind_no:
                setResult(2, data);
                break;
        }
        finish();
    }
}
