/*
 * Lets the user pick a value on a seek bar and, when the thumb is released, scales the progress to
 * a 0–255 value and sends it to the device through the CommandManager singleton. Dragging only
 * logs. The release both shows a toast and sends the command. startScreen is the entry point other
 * screens use to open it.
 */
package com.bradalia.audarwatch.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.het.comres.widget.CommonTopBar;

public class ScreenChangeActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    private String TAG = "ScreenAct";
    @BindView(R.id.seekbar)
    SeekBar seekBar;
    private CommandManager mManager;

    public static void startScreen(Context context) {
        Intent intent = new Intent(context, ScreenChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_change);
        // Fetched before the listener is attached so onStopTrackingTouch can always use it.
        mManager = CommandManager.getInstance(mContext);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Intermediate positions are only logged, so a drag sends one command on release
                // rather than one per step.
                Log.i(TAG, "onProgressChanged=" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "onStartTrackingTouch=");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Treats progress as a percentage of 255, e.g. 50 gives 0.5 * 255 = 127.5,
                // truncated to 127 on the next line. Progress 0 to 100 therefore maps to 0 to 255.
                double sss = seekBar.getProgress() / 100.0 * 255;
                int changeL = (int) sss;
                Log.i(TAG, " =" + changeL);
                ToastUtils.showSingleToast(mContext, "亮度值是" + changeL);
                mManager.screenlight(changeL);
            }
        });
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.scrren_change);
    }
}
