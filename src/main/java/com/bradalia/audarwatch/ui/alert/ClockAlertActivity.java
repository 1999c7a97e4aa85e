/*
 * Shows the alarms stored through LitePal and opens ClockSettingActivity to add or edit one.
 * onCreate binds the views, then builds the adapter from all AlertModel rows and the shared
 * CommandManager. onResume reloads the rows every time the screen returns, so changes made in the
 * settings screen appear here. The static isAddClock flag records which of the two paths opened
 * the settings screen.
 */
package com.bradalia.audarwatch.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.adapter.AlertAdapter;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.model.AlertModel;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClockAlertActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.lv_clock)
    ListView lv_clock;
    @BindView(R.id.tv_add_clock)
    TextView tv_add_clock;

    private ZhBraceletService mBleService = AppApplication.getZhBraceletService();
    private CommandManager mManager;

    private AlertAdapter alertAdapter;
    private List<AlertModel> alertModels;

    /**
     * Public and static so other screens can read it; true after the add button, false after
     * tapping an existing row.
     */
    public static boolean isAddClock = false;

    public static void startClockAlertActivity(Context context) {
        context.startActivity(new Intent(context, ClockAlertActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alert);
        ButterKnife.bind(this);
        mManager = CommandManager.getInstance(this);
        initTitleBar();
        // initAdapter must run here, before onResume, because onResume calls
        // alertAdapter.setAlertModels and needs the adapter to exist.
        initAdapter();
    }

    private void initAdapter() {
        alertModels = DataSupport.findAll(AlertModel.class);
        alertAdapter = new AlertAdapter(this, alertModels, mManager);
        lv_clock.setAdapter(alertAdapter);
        lv_clock.setOnItemClickListener(this);
    }

    /**
     * The add-clock hint shows only when the list is empty: 0 saved alarms gives VISIBLE, 3 gives
     * GONE.
     */
    private void upUI() {
        if (alertModels.size() > 0) {
            tv_add_clock.setVisibility(View.GONE);
        } else {
            tv_add_clock.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initTitleBar() {
        this.mCommonTopBar.setUpNavigateMode();
        this.mCommonTopBar.setTitle(R.string.clock_alert);
    }

    @OnClick(R.id.iv_add_clock)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_clock:
                isAddClock = true;
                ClockSettingActivity.startClockSettingActivity(mContext);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries instead of reusing the old list so rows added, changed or deleted elsewhere
        // are reflected; upUI then reads this new list.
        alertModels = DataSupport.findAll(AlertModel.class);
        alertAdapter.setAlertModels(alertModels);
        upUI();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClockSettingActivity.class);
        // Passes the tapped row's index in the adapter under the key "position".
        intent.putExtra("position", position);
        startActivity(intent);
        // startActivity only queues the launch, so clearing the flag after it still happens before
        // the new activity is created.
        isAddClock = false;
    }
}
