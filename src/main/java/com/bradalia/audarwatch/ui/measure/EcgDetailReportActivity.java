/*
 * Shows the stored ECG report for one recording. onCreate reads the timestamp extra "ecglongtime",
 * records the screen size and starts EcgFindDbAsyn. That task queries LitePal for an
 * EcgOnlineModle with the same time, off the main thread. When a record is found, showview places
 * the HRV pointer and sets the rating text and colour for five indices. onClick shares the
 * rel_view layout or closes the screen.
 */
package com.bradalia.audarwatch.ui.measure;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.utils.ShareUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 生理详情页面
 */
public class EcgDetailReportActivity extends BaseActivity {

    @BindView(R.id.smart_bracelet_share)
    ImageView iv_share;
    @BindView(R.id.smart_bracelet_topbar)
    RelativeLayout commonTopBar;

    @BindView(R.id.smart_bracelet_title)
    TextView mTitle;

    @BindView(R.id.iamge_pointer)
    ImageView iv_pointer;

    @BindView(R.id.textshow)
    TextView tv_lastshow;

    @BindView(R.id.tv_hrvindex)
    TextView tv_hrvindex;

    @BindView(R.id.rel)
    RelativeLayout rel_view;

    @BindView(R.id.tv_fatrue)
    TextView tv_fatrue;

    @BindView(R.id.tv_load)
    TextView tv_load;

    @BindView(R.id.tv_body)
    TextView tv_body;

    @BindView(R.id.tv_heart)
    TextView tv_heart;

    @BindView(R.id.imagebiao)
    ImageView iv;
    /**
     * Screen width in pixels, used by showview to scale the pointer offset.
     */
    int width;
    int height;


    private long timestaus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(getResources().getColor(R.color.heart_rate_bg));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_detail_report);
        // When the extra is absent this is 0, and the query then looks for a record with time "0".
        timestaus=getIntent().getLongExtra("ecglongtime",0);

        Log.i("shijianshi:",""+timestaus);

        DisplayMetrics metric = getResources().getDisplayMetrics();
        width = metric.widthPixels;     //屏幕宽度（像素）
        height = metric.heightPixels;   //屏幕高度（像素）


        // The database lookup runs on a background thread; the views are only updated in
        // onPostExecute.
        new EcgFindDbAsyn().execute(timestaus);
    }

    @OnClick({R.id.smart_bracelet_share,R.id.left_image})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.smart_bracelet_share:
                //分享
                ShareUtils.showShareDialog(this,rel_view);
                break;
            case R.id.left_image:
                finish();
                break;
        }
    }

    @Override
    public void initTitleBar() {
        commonTopBar.setBackgroundColor(getResources().getColor(R.color.heart_rate_bg));
        mTitle.setText(getResources().getString(R.string.detailreported));
    }

    private class EcgFindDbAsyn extends AsyncTask<Long,Integer, EcgOnlineModle> {
        @Override
        protected EcgOnlineModle doInBackground(Long... voids) {
            // The long timestamp is turned into a string for the placeholder. If several rows
            // match, only the first returned one is shown.
            List<EcgOnlineModle> temlist=DataSupport.where("time = ?",""+voids[0]).find(EcgOnlineModle.class);
            if(null!=temlist&&temlist.size()!=0){
                return temlist.get(0);
            }else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(EcgOnlineModle ecgModleList) {
            // With no matching record the layout keeps its default content.
            if(null!=ecgModleList){
                showview(ecgModleList);
            }
        }
    }

    private void showview(EcgOnlineModle ecgOnlineModle){
        // Moves the pointer by (index - 80) * width / 80 pixels, so 80 is centred. With width
        // 1080, index 90 gives 10 * 1080 / 80 = 135 px right, and index 40 gives -40 * 1080 / 80 =
        // -540 px left.
        iv_pointer.setTranslationX((ecgOnlineModle.getHealthHrvIndex()-80)*width/80);

        // HRV bands: 90 and up is rated excellent in green, 70 to 89 is rated well in the colour
        // 0xffffd700, and anything lower is rated general in red. Each band also picks the
        // matching summary title for tv_lastshow.
        if(ecgOnlineModle.getHealthHrvIndex()>=90){
            tv_hrvindex.setText(getString(R.string.excellet));
            tv_lastshow.setText(getString(R.string.title3));
            tv_hrvindex.setTextColor(Color.GREEN);
        }else if(ecgOnlineModle.getHealthHrvIndex()>=70&&ecgOnlineModle.getHealthHrvIndex()<90){
            tv_hrvindex.setText(getString(R.string.well));
            tv_lastshow.setText(getString(R.string.title2));
            tv_hrvindex.setTextColor(0xffffd700);
        }else {
            tv_hrvindex.setText(getString(R.string.general));
            tv_lastshow.setText(getString(R.string.title1));
            tv_hrvindex.setTextColor(Color.RED);
        }

        // Fatigue is rated the other way round, with higher values being worse: 70 and up is red,
        // 45 to 69 is the middle colour, and lower is normal green. For example, 50 shows the
        // highside text.
        if(ecgOnlineModle.getHealthFatigueIndex()>=70){
            tv_fatrue.setText(getString(R.string.tall));
            tv_fatrue.setTextColor(Color.RED);
        }else if(ecgOnlineModle.getHealthFatigueIndex()>=45&&ecgOnlineModle.getHealthFatigueIndex()<70){
            tv_fatrue.setText(getString(R.string.highside));
            tv_fatrue.setTextColor(0xffffd700);
        }else {
            tv_fatrue.setText(getString(R.string.normal));
            tv_fatrue.setTextColor(Color.GREEN);
        }

        // Load uses the same inverted scheme with cut points 80 and 55, so 60 is highside and 54
        // is normal.
        if(ecgOnlineModle.getHealthLoadIndex()>=80){
            tv_load.setText(getString(R.string.tall));
            tv_load.setTextColor(Color.RED);
        }else if(ecgOnlineModle.getHealthLoadIndex()>=55&&ecgOnlineModle.getHealthLoadIndex()<80){
            tv_load.setText(getString(R.string.highside));
            tv_load.setTextColor(0xffffd700);
        }else {
            tv_load.setText(getString(R.string.normal));
            tv_load.setTextColor(Color.GREEN);
        }

        // The body and heart indices use the HRV cut points of 90 and 70 but only set their own
        // text view.
        if(ecgOnlineModle.getHealthBodyIndex()>=90){
            tv_body.setText(getString(R.string.excellet));
            tv_body.setTextColor(Color.GREEN);
        }else if(ecgOnlineModle.getHealthBodyIndex()>=70&&ecgOnlineModle.getHealthBodyIndex()<90){
            tv_body.setText(getString(R.string.well));
            tv_body.setTextColor(0xffffd700);
        }else {
            tv_body.setText(getString(R.string.general));
            tv_body.setTextColor(Color.RED);
        }

        if(ecgOnlineModle.getHealtHeartIndex()>=90){
            tv_heart.setText(getString(R.string.excellet));
            tv_heart.setTextColor(Color.GREEN);
        }else if(ecgOnlineModle.getHealtHeartIndex()>=70&&ecgOnlineModle.getHealtHeartIndex()<90){
            tv_heart.setText(getString(R.string.well));
            tv_heart.setTextColor(0xffffd700);
        }else {
            tv_heart.setText(getString(R.string.general));
            tv_heart.setTextColor(Color.RED);
        }

    }
}
