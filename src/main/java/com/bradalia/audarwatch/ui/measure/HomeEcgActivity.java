/*
 * Lists saved ECG records newest first and starts either a new measurement or a report for one
 * record. Each onResume reads all EcgOnlineModle rows from the LitePal store, reverses them and
 * builds one text row per record. ecgModles keeps the same order as the adapter rows, so a clicked
 * position indexes straight into it, and that record's fields are packed into extras for
 * EcgReportActivity.
 */
package com.bradalia.audarwatch.ui.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.utils.DateTime;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 心电入口：开始测量（倒计时后进入 EcgDetailActivity），以及已保存的心电报告列表（EcgReportActivity）。
 */
public class HomeEcgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_ecg_report;
    /**
     * Same order and length as the adapter rows; onItemClick depends on this.
     */
    private List<EcgOnlineModle> ecgModles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.heart_rate_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ecg);
        findViewById(R.id.but_ecg_start).setOnClickListener(this);
        lv_ecg_report = (ListView) findViewById(R.id.lv_ecg_report);
        // With zero rows the list is hidden and the no-data view is shown instead.
        lv_ecg_report.setEmptyView(findViewById(R.id.tv_no_ecg_data));
        lv_ecg_report.setOnItemClickListener(this);
    }

    @Override
    public void initTitleBar() {
        CommonTopBar topBar = (CommonTopBar) findViewById(R.id.common_top_bar);
        topBar.setBackground(getResources().getColor(R.color.heart_rate_bg));
        topBar.setUpNavigateMode();
        topBar.setTitle(R.string.ecgmeasure);
    }

    /**
     * 每次回到本页重新读取，测量完成后新报告出现在最前面
     */
    @Override
    protected void onResume() {
        super.onResume();
        ecgModles = DataSupport.findAll(EcgOnlineModle.class);
        Collections.reverse(ecgModles);
        List<String> items = new ArrayList<>();
        for (EcgOnlineModle modle : ecgModles) {
            // For a record with ecgHR 72 the row is its formatted time, four spaces, then 72
            // followed by the heart-rate unit string.
            items.add(DateTime.getDate("yyyy-MM-dd HH:mm:ss", modle.getTime()) + "    "
                    + modle.getEcgHR() + getString(R.string.heart_rate_unit));
        }
        lv_ecg_report.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.but_ecg_start) {
            // 倒计时页在上层，结束后显示测量页
            startActivities(new Intent[]{new Intent(this, EcgDetailActivity.class),
                    new Intent(this, EcgTimeCountDownActivity.class)});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid because the adapter was built from this same list in onResume.
        EcgOnlineModle modle = ecgModles.get(position);
        Bundle bundle = new Bundle();
        bundle.putString(EcgDetailActivity.PRESENTATION_PUT_ECG_DATA, modle.getData());
        // Heart rate and both pressures are passed as strings through "" concatenation, while the
        // time stays a long.
        bundle.putString(EcgDetailActivity.ECGHR, modle.getEcgHR() + "");
        bundle.putString(EcgDetailActivity.ECGSBP, modle.getSystolic() + "");
        bundle.putString(EcgDetailActivity.ECGDBP, modle.getDiastolic() + "");
        bundle.putLong(EcgDetailActivity.ECGTIME, modle.getTime());
        Intent intent = new Intent(this, EcgReportActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
