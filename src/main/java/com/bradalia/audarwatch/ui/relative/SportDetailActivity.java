/*
 * Shows the latest health figures of one cared-for person (steps, calories, distance, blood
 * pressure, heart rate, sleep, fatigue, HRV and blood oxygen) and lets the user rename them. The
 * person arrives through the static mycare field, which startSportDetail sets. If mycare is
 * missing, onCreate finishes at once; otherwise it builds the views, loads the avatar and name,
 * then requests all data for mycare's id. The response fills the header texts and the
 * SportItemView rows, and each row whose value contains a dash is hidden. A shared click listener
 * drives a rename dialog that is built only when first needed; its confirm button calls the rename
 * API and updates both name labels on success.
 */
package com.bradalia.audarwatch.ui.relative;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.MyCareBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.AllDataBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.ui.widget.view.RoundCornerImageView;
import com.bradalia.audarwatch.ui.widget.view.SportItemView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.math.BigDecimal;

public class SportDetailActivity extends AppCompatActivity {
    Toolbar toolbar;
    AppBarLayout app_bar;
    CollapsingToolbarLayout toolbar_layout;
    //小标题
    TextView tvsteps;
    TextView tvcal;
    TextView tvdistance;
    //最新的几项活动
    SportItemView itembp;
    SportItemView itemhr;
    SportItemView itemsleep;
    SportItemView itemtried;
    SportItemView itemhrv;
    SportItemView itembo;
    //头像
    ImageView im_head;
    //昵称
    TextView tvname;
    ImageButton but_setnickname;
    /**
     * Remembers the last state applied, so the title changes only on a move into fully expanded or
     * fully collapsed. Offsets in between leave both the state and the title as they are.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,//展开状态
        COLLAPSED,//折叠状态
        INTERNEDIATE//中间状态
    }

    private CollapsingToolbarLayoutState state = CollapsingToolbarLayoutState.INTERNEDIATE;//应用内置状态标识符
    /**
     * Both network calls, getalldata and changenickname, register their subscriptions through this
     * manager.
     */
    public RxManager mRxManager;
    /**
     * et_name and tv_name1 belong to the rename dialog and stay null until changename_dialog first
     * builds it. After a successful rename, tv_name1 is updated together with tvname.
     */
    private EditText et_name;
    private TextView tv_name1;

    private RoundCornerImageView image_view_crop;


    /**
     * Built once by changename_dialog. A non-null builder means the dialog already exists and only
     * needs to be shown again.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;

    /**
     * This is static, so it must be assigned before onCreate runs. If it is null, the screen
     * closes at once.
     */
    static MyCareBean mycare;
    /**
     * Avatar address computed in initdata and reused by the rename dialog, so initdata has to run
     * before the dialog can open.
     */
    String url;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mycare == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_sport_detail);
        initStatusBarColor();
        // The order matters. mRxManager must exist before getalldata runs, and initview must come
        // before initdata because initdata writes into im_head and tvname.
        mRxManager=new RxManager();

        initview();
        initdata();
        getalldata(mycare.getId());
    }

    /**
     * A head value containing "http" is used as a full address; anything else is treated as a path
     * under the fixed server base. Glide rounds the image and falls back to the app logo if
     * loading fails.
     */
    private void initdata() {
        if (mycare.getHeadbitmap().contains("http")){
            url=mycare.getHeadbitmap();
        }else {
            url="https://www.watchvendor.example/"+mycare.getHeadbitmap();
        }
        Glide.with(this)
                .load(url)
                .transform(new GlideRoundTransform(SportDetailActivity.this,40))
                .error(R.drawable.about_logo)
                .into(im_head);
        tvname.setText(mycare.getName());
    }

    private void initview() {
        but_setnickname= (ImageButton)findViewById(R.id.but_setnickname);
        but_setnickname.setOnClickListener(listener);
        im_head=(ImageView)findViewById(R.id.iv_head);
        tvname=(TextView)findViewById(R.id.tv_name);
        tvsteps=(TextView)findViewById(R.id.tv_step);
        tvcal=(TextView)findViewById(R.id.tv_cal);
        tvdistance=(TextView)findViewById(R.id.tv_distance);
        itembp=(SportItemView)findViewById(R.id.itembp);
        itemhr=(SportItemView)findViewById(R.id.itemhr);
        itemsleep=(SportItemView)findViewById(R.id.itemsleep);
        itemtried=(SportItemView)findViewById(R.id.itemtried);
        itemhrv=(SportItemView)findViewById(R.id.itemhrv);
        itembo=(SportItemView)findViewById(R.id.itembo);
        // itembp keeps the icon and title from its layout; the other five rows get theirs here.
        itemhr.getImageView().setImageResource(R.drawable.icon_home_heart_rate);
        itemsleep.getImageView().setImageResource(R.drawable.icon_home_sleep);
        itemtried.getImageView().setImageResource(R.drawable.icon_home_tired);
        itemhrv.getImageView().setImageResource(R.drawable.home_ecg);
        itembo.getImageView().setImageResource(R.drawable.icon_home_blood_oxygen);
        itemhr.getTv_bptitle().setText(getString(R.string.user_my_heart_rate));
        itemsleep.getTv_bptitle().setText(getString(R.string.sleep_title));
        itemtried.getTv_bptitle().setText(getString(R.string.tired_title));
        itemhrv.getTv_bptitle().setText(getString(R.string.hrv));
        itembo.getTv_bptitle().setText(getString(R.string.blood_oxygen_title));
        toolbar=(Toolbar)findViewById(R.id.toolbar) ;
        setSupportActionBar(toolbar);
        //获取到CollapsingToolbarLayout
        toolbar_layout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        //获取到AppbarLayout
        app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        //为AppBarLayout添加OffsetChangedListener
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the bar is fully expanded and reaches minus
                // totalScrollRange when it is fully collapsed, hence the abs comparison. The title
                // is cleared when expanded and shown when collapsed.
                if (verticalOffset == 0) { //当verticalOffset为0（Expanded状态）
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                        toolbar_layout.setTitle("");//展开时不显示title
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { //当verticalOffset等于的totalScrollRange（Collapsed状态）
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbar_layout.setTitle(getString(R.string.title_activity_sport_detail));//折叠时显示title
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                    }
                }
            }
        });
        //为Toolbar添加点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sends the stored token and the person's id. The screen is filled only when the status is
     * "1". onFailure is empty, so a failed request leaves the layout's default texts in place.
     */
    private void getalldata(String s) {
        mRxManager.add(Api.getInstance().getalldata(SPUtils.getString(this,SPUtils.TOKEN),s),
                new RxSubscriberCallBack<>(new RxApiCallback<AllDataBean>() {
                    @Override
                    public void onSuccess(final AllDataBean userinfo) {
                        Log.i("watchlog","运动详细数据："+userinfo.toString());
                        if (userinfo.getStatus().equals("1")){
                            // A dash in the step total marks missing data and switches all three
                            // header figures to "--". Calories and distance are read only when the
                            // step total has no dash.
                            if (userinfo.getUser_info().getHike().getTotal().contains("-")){
                                tvsteps.setText("--"+getString(R.string.step_unit));
                                tvcal.setText("--"+getString(R.string.kcal));
                                tvdistance.setText("--km");
                            }else {
                                tvsteps.setText(userinfo.getUser_info().getHike().getTotal()+getString(R.string.step_unit));
                                tvcal.setText(userinfo.getUser_info().getCalorie().getCalorie_total()+getString(R.string.kcal));
                                // Distance arrives in metres. Dividing by 1000 and rounding
                                // half-up to two places gives kilometres: for example "1500" gives
                                // 1.5, shown as "1.5km" because the double drops trailing zeros.
                                BigDecimal b1 = new BigDecimal((Double.parseDouble(userinfo.getUser_info().getDistance().getDistance_total())/1000));
                                double distancetotal = b1.setScale(2,   BigDecimal.ROUND_HALF_UP).doubleValue();
                                tvdistance.setText(distancetotal+"km");
                            }
                            if (userinfo.getUser_info().getBloodpressure().getSystolic().contains("-")){
                                itembp.setVisibility(View.GONE);
                            }else {
                                itembp.getTv_data().setText(userinfo.getUser_info().getBloodpressure().getSystolic()+"mmHg/"+userinfo.getUser_info().getBloodpressure().getDiastolic()+"mmHg");
                                itembp.getTv_time().setText(userinfo.getUser_info().getBloodpressure().getTime());
                            }
                            // The heart-rate text is filled before the dash check, so when the
                            // pulse is missing the text is still written but the row is then
                            // hidden.
                            itemhr.getTv_data().setText(userinfo.getUser_info().getHeartrate().getPulse()+"bpm");
                            itemhr.getTv_time().setText(userinfo.getUser_info().getHeartrate().getTime());
                            if (userinfo.getUser_info().getHeartrate().getPulse().contains("-")){
                                itemhr.setVisibility(View.GONE);
                            }
                            if (userinfo.getUser_info().getSleep().getDepthsleep().contains("-")){
                                itemsleep.setVisibility(View.GONE);
                            }else {
                                // Sleep values are minutes, split into hours and the remainder:
                                // for example 135 gives 135/60 = 2 and 135%60 = 15, shown as
                                // "2h15min". Shallow sleep is parsed without its own dash check.
                                String deepsleep=(Integer.parseInt(userinfo.getUser_info().getSleep().getDepthsleep())/60)+"h"+(Integer.parseInt(userinfo.getUser_info().getSleep().getDepthsleep())%60)+"min";
                                String shallowsleep=(Integer.parseInt(userinfo.getUser_info().getSleep().getShallowsleep())/60)+"h"+(Integer.parseInt(userinfo.getUser_info().getSleep().getShallowsleep())%60)+"min";
                                itemsleep.getTv_data().setText(getString(R.string.deeptime)+":"+deepsleep+"  "+getString(R.string.shadowtime)+":"+shallowsleep);
                                itemsleep.getTv_time().setText(userinfo.getUser_info().getSleep().getTime());
                            }
                            if (userinfo.getUser_info().getFatigue().getFatigue().contains("-")){
                                itemtried.setVisibility(View.GONE);
                            }else {
                                // Fatigue score bands are: below 30 not tired, 30 to 59 mild, 60
                                // to 79 moderate, and 80 or more heavy. For example, 45 falls in
                                // the mild band.
                                int tiredtmp=Integer.parseInt(userinfo.getUser_info().getFatigue().getFatigue());
                                String tiredtmp2 ="";
                                if (tiredtmp<30){//不累
                                    tiredtmp2=getString(R.string.no_tired);
                                }else if (tiredtmp>=30&&tiredtmp<60){//轻度疲劳
                                    tiredtmp2=getString(R.string.mild_tired);
                                }else if (tiredtmp>=60&&tiredtmp<80){//中度疲劳
                                    tiredtmp2=getString(R.string.middle_tired);
                                }else {//重度疲劳
                                    tiredtmp2=getString(R.string.heavy_tired);
                                }
                                itemtried.getTv_data().setText(tiredtmp2);
                                itemtried.getTv_time().setText(userinfo.getUser_info().getFatigue().getTime());
                            }
                            if (userinfo.getUser_info().getECG().getHealth_hrv().contains("-")){
                                itemhrv.setVisibility(View.GONE);
                            }else {
                                // An HRV of 90 or more is excellent, 70 to 89 is good, and
                                // anything lower is general. For example, 75 maps to the good
                                // label.
                                int hrv=Integer.parseInt(userinfo.getUser_info().getECG().getHealth_hrv());
                                String hrvtmp = "";
                                if (hrv>=90){
                                    hrvtmp=getString(R.string.excellet);
                                }else if (hrv>=70){
                                    hrvtmp=getString(R.string.well);
                                } else {
                                    hrvtmp=getString(R.string.general);
                                }
                                itemhrv.getTv_data().setText(hrvtmp);
                                itemhrv.getTv_time().setText(userinfo.getUser_info().getECG().getTime());
                            }
                            if (userinfo.getUser_info().getBloodoxygen().getBloodoxygen().contains("-")){
                                itembo.setVisibility(View.GONE);
                            }else {
                                itembo.getTv_data().setText(getString(R.string.oxpercent)+":"+userinfo.getUser_info().getBloodoxygen().getBloodoxygen()+"%");
                                itembo.getTv_time().setText(userinfo.getUser_info().getBloodoxygen().getTime());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
    }
    /**
     * Sends the rename with mycare's id, a fixed second argument "1" and the new name s. On status
     * "1" it updates the header and the dialog name label, then dismisses the dialog. Otherwise it
     * shows a failure toast and leaves the dialog open for another try. Transport failures are
     * ignored.
     */
    private void changenickname(String id, String id1, final String s){
        mRxManager.add(Api.getInstance().nicknamechange(SPUtils.getString(this,SPUtils.TOKEN),id,id1,s),
                new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(final ResultInfo userinfo) {
                        Log.i("watchlog","修改昵称："+userinfo.toString());
                        if (userinfo.getStatus().equals("1")){
                            tvname.setText(s);
                            tv_name1.setText(s);
                            ToastUtils.showSingleToast(SportDetailActivity.this,getString(R.string.changesuccess));
                            dialog.dismiss();
                        }else {
                            ToastUtils.showSingleToast(SportDetailActivity.this,getString(R.string.changefail));
                        }
                    }
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                }));
    }
    /**
     * The first call inflates the dialog layout, looks up its edit field, buttons and name label,
     * and loads the avatar from url. It then creates and shows the dialog, focuses the edit field
     * and wires both buttons to the shared listener. Later calls only show the existing dialog, so
     * typed text and labels persist between openings.
     */
    private void changename_dialog() {
        if (builder==null){
            builder=new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.btn_star);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
            builder.setView(inflate);
            if (et_name==null){
                et_name=(EditText)inflate.findViewById(R.id.editText);
            }
            if (tv_sure==null){
                tv_sure=(TextView)inflate.findViewById(R.id.tv_sure);
                tv_cancle=(TextView)inflate.findViewById(R.id.tv_cancle1);
            }
            if (tv_name1==null){
                tv_name1=(TextView)inflate.findViewById(R.id.tv_name);
                tv_name1.setText(mycare.getName());
            }
            image_view_crop = (RoundCornerImageView) inflate.findViewById(R.id.image_view_crop);
            Glide.with(this)
                    .load(url)
                    .transform(new GlideRoundTransform(SportDetailActivity.this,40))
                    .error(R.drawable.about_logo)
                    .into(image_view_crop);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            tv_sure.setOnClickListener(listener);
            tv_cancle.setOnClickListener(listener);
        }else {
            dialog.show();
        }
    }

    private TextView tv_sure;
    private TextView tv_cancle;
    /**
     * One listener serves the header edit button and both dialog buttons, told apart by identity.
     * The dialog buttons can only be tapped once changename_dialog has built the dialog, so
     * et_name and dialog are set by then. An empty name only shows a toast; a non-empty one goes
     * to changenickname.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v==but_setnickname){
                changename_dialog();
            }else if (v==tv_sure){
                if (et_name.getText().toString().equals("")){
                    ToastUtils.showSafeToast(SportDetailActivity.this,getString(R.string.nicknotnull));
                }else {
                    changenickname(mycare.getId(),"1",et_name.getText().toString());
                }
            }else if (v==tv_cancle){
                dialog.dismiss();
            }
        }
    };
    /**
     * Starts the activity and then stores item in the static mycare, which the new instance reads
     * in onCreate. A later call replaces mycare for any instance still open, because the rename
     * path reads it as well.
     */
    public static void startSportDetail(Context context, MyCareBean item) {
        Intent intent=new Intent(context,SportDetailActivity.class);
        context.startActivity(intent);
        mycare=item;
    }
    /**
     * From API 21 on, the layout extends under the status bar. The translucent flags are cleared
     * and system bar backgrounds are drawn, then a fixed colour value is applied to the status
     * bar.
     */
    private void initStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(86164);
        }
    }
}
