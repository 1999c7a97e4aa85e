/*
 * Lets the user view and edit seven sharing flags, and the nickname, for the account whose id,
 * avatar and name the static launcher stores before starting the screen. On create it collects the
 * seven bound switches into an array, fetches the current flags and mirrors each one into both its
 * switch and a parallel boolean cache. Single toggles update that cache. The "all" switch forces
 * every switch on without touching the cache, and restores the cached states when it is turned
 * off. The complete button sends all seven flags as "1"/"0" strings if at least one is on, and
 * closes the screen when the server status is "1".
 */
package com.bradalia.audarwatch.ui.relative;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.PermissInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserPermissBean;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.widget.view.GlideRoundTransform;
import com.bradalia.audarwatch.ui.widget.view.RoundCornerImageView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.het.comres.widget.CommonTopBar;

public class PermissionSetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.iv_head)
    RoundCornerImageView iv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.but_setnickname)
    ImageButton but_setnickname;
    /**
     * Built on the first nickname edit and kept, so the dialog and its views are created once and
     * reused for every later show.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * These dialog views are found by hand rather than bound, and stay null until
     * changename_dialog first runs.
     */
    private TextView tv_name;
    private TextView tv_sure;
    private TextView tv_cancle;
    private EditText et_name;
    private RoundCornerImageView image_view_crop;
    @BindView(R.id.switchall)
    Switch aSwitchall;
    @BindView(R.id.switchstep)
    Switch switchstep;
    @BindView(R.id.switbp)
    Switch switbp;
    @BindView(R.id.swithr)
    Switch swithr;
    @BindView(R.id.switchsleep)
    Switch switchsleep;
    @BindView(R.id.switchtried)
    Switch switchtried;
    @BindView(R.id.switchhrv)
    Switch switchhrv;
    @BindView(R.id.switchox)
    Switch switchox;
    /**
     * Set by startpemissionsetActivity just before startActivity and read in onCreate; being
     * static they are shared by every instance and hold the last launch's values.
     */
    static String strpic, id, name;
    /**
     * Index i mirrors switches[i]: it holds the loaded state plus single toggles made while the
     * all switch is off, and is what the switches are reset to when the all switch is turned off.
     */
    private boolean[] array = {false, false, false, false, false, false, false};
    private Switch[] switches;
    @BindView(R.id.but_complete)
    Button but_complete;
    /**
     * True while the all switch is on; setcheck skips writing to array then, so the forced-on
     * states are never cached.
     */
    private boolean isallcheck = false;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_set);
        mRxManager = new RxManager();
        // Captures the bound switch fields, so it must come after setContentView; its order sets
        // which array index and which loaded value each switch uses.
        switches = new Switch[]{switchstep, switbp, swithr, switchsleep, switchtried, switchhrv, switchox};
        initview();
        // Runs after initview, so each setChecked from the response also passes through
        // onCheckedChanged and setcheck.
        getpremissonlist(id);
    }

    /**
     * Expects at least seven non-null entries; any value other than "1" counts as off. E.g.
     * {"1","0","0","0","0","0","1"} sets array[0] and array[6] true and checks only the first and
     * last switches.
     */
    private void changearrvaule(String[] mov) {

        for (int i = 0; i < 7; i++) {
            array[i] = mov[i].equals("1");
            switches[i].setChecked(array[i]);

        }

    }

    /**
     * permission must hold at least seven values, and the first seven are sent in order. Status
     * "1" toasts and finishes; any other status only toasts, leaving the screen open for another
     * try. The loading dialog shown by onClick is hidden on success and on failure alike.
     */
    private void setpremisslist(String id, String... permission) {
        mRxManager.add(Api.getInstance().setpermission(SPUtils.getString(this, SPUtils.TOKEN), id,
                permission[0], permission[1], permission[2], permission[3], permission[4], permission[5], permission[6]), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo userinfo) {
                Log.i("huang", "权限设置：" + userinfo.toString());
                hideDialog();
                if (userinfo.getStatus().equals("1")) {

                    ToastUtils.showSingleToast(PermissionSetActivity.this, getString(R.string.changesuccess));
                    finish();
                } else

                    ToastUtils.showSingleToast(PermissionSetActivity.this, getString(R.string.changefail));


            }

            @Override
            public void onFailure(int code, String msg) {
                hideDialog();
            }
        }));
    }

    /**
     * Loads the stored permissions for id. Switches only change when the status is "1"; a failure
     * leaves every switch off and disables the complete button.
     */
    private void getpremissonlist(String id) {
        mRxManager.add(Api.getInstance().getpermission(SPUtils.getString(this, SPUtils.TOKEN), id), new RxSubscriberCallBack<PermissInfo>(new RxApiCallback<PermissInfo>() {
            @Override
            public void onSuccess(PermissInfo permissInfo) {
                Log.i("huang", "pe:" + permissInfo.toString());
                if (permissInfo.getStatus().equals("1")) {
                    UserPermissBean user_info = permissInfo.getUser_info();
                    // This order fixes which switch each server field drives: movement goes to
                    // switches[0] and so on, through bloodoxygen to switches[6].
                    changearrvaule(new String[]{user_info.getMovement(), user_info.getBloodpressure(), user_info.getHeartrate(),
                            user_info.getSleep(), user_info.getFatigue(), user_info.getEcg(), user_info.getBloodoxygen()});
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // With the flags unknown, complete is disabled so nothing can be sent for this id.
                but_complete.setEnabled(false);
                ToastUtils.showSingleToast(PermissionSetActivity.this, msg);
            }
        }));
    }

    /**
     * On status "1" the label shows the name that was submitted, not a value from the response;
     * the screen stays open either way.
     */
    private void changenickname(String id, final String type, final String name) {
        mRxManager.add(Api.getInstance().nicknamechange(SPUtils.getString(this, SPUtils.TOKEN), id, type, name), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo userinfo) {
                Log.i("huang", "修改昵称：" + userinfo.toString());

                if (userinfo.getStatus().equals("1")) {
                    tv_nickname.setText(name);
                    ToastUtils.showSingleToast(PermissionSetActivity.this, getString(R.string.changesuccess));
                } else

                    ToastUtils.showSingleToast(PermissionSetActivity.this, getString(R.string.changefail));


            }

            @Override
            public void onFailure(int code, String msg) {
                hideDialog();
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_sure and tv_cancle are null until the dialog is built, so those branches cannot match
        // before then.
        if (v == but_setnickname) {
            changename_dialog();
        } else if (v == tv_sure) {
            // An empty name only shows a toast; the dialog is dismissed in both cases, so the user
            // reopens it to try again.
            if (et_name.getText().toString().equals("")) {
                ToastUtils.showSafeToast(this, getString(R.string.nicknotnull));

            } else
                changenickname(id, "2", et_name.getText().toString());
            dialog.dismiss();
        } else if (v == tv_cancle) {
            dialog.dismiss();
        } else if (v == but_complete) {
            //发送修改请求
            Log.i("huang", "设置是否满足" + isatleastone());
            // Reads the switches' current states rather than array, so switches forced on by the
            // all switch count.
            if (isatleastone()) {
                showDialog(getString(R.string.loading));
                // Each flag is read straight from its switch and sent in the order written here,
                // which is separate from the switches[] order used when loading.
                setpremisslist(id, getcheckstr(switchstep.isChecked()),
                        getcheckstr(swithr.isChecked()),
                        getcheckstr(switbp.isChecked()),
                        getcheckstr(switchox.isChecked()),
                        getcheckstr(switchtried.isChecked()),
                        getcheckstr(switchhrv.isChecked()),
                        getcheckstr(switchsleep.isChecked()));
            } else {
                ToastUtils.showSingleToast(this, getString(R.string.atleastonechoice));
            }

        }
    }

    /**
     * Returns on the first checked switch; false only when all seven are off.
     */
    private boolean isatleastone() {
        for (int i = 0; i < 7; i++)
            if (switches[i].isChecked())
                return true;
        return false;
    }

    //步数，血压，心率，睡眠，疲劳度，心电，血氧

    private void initview() {
        // Falls back to the about_logo drawable if strpic fails to load.
        Glide.with(this).load(strpic).transform(new GlideRoundTransform(this, 40)).error(R.drawable.about_logo).into(iv_head);
        // An empty name shows a prompt string in place of a blank label.
        if (name.equals("")) {
            tv_nickname.setText(getString(R.string.setnickname));
        } else
            tv_nickname.setText(name);
        but_setnickname.setOnClickListener(this);
        // The all switch and the seven switches share one listener, which onCheckedChanged tells
        // apart by reference.
        aSwitchall.setOnCheckedChangeListener(this);
        switchstep.setOnCheckedChangeListener(this);
        switbp.setOnCheckedChangeListener(this);
        swithr.setOnCheckedChangeListener(this);
        switchsleep.setOnCheckedChangeListener(this);
        switchtried.setOnCheckedChangeListener(this);
        switchhrv.setOnCheckedChangeListener(this);
        switchox.setOnCheckedChangeListener(this);
        but_complete.setOnClickListener(this);
    }

    private void changename_dialog() {
        // The first call builds and shows the dialog; later calls reuse it, so text typed earlier
        // and the name set on tv_name stay as they were.
        if (builder == null) {
            builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.btn_star);

            final View view = LayoutInflater.from(this).inflate(R.layout.dialoglayout, null);
            builder.setView(view);
            if (et_name == null)
                et_name = view.findViewById(R.id.editText);
            if (tv_sure == null) {
                tv_sure = view.findViewById(R.id.tv_sure);
                tv_cancle = view.findViewById(R.id.tv_cancle1);
            }
            if (tv_name == null) {
                tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(name);
            }
            image_view_crop = view.findViewById(R.id.image_view_crop);
            Glide.with(this).load(strpic).transform(new GlideRoundTransform(this, 30)).error(R.drawable.about_logo).into(image_view_crop);

            builder.setCancelable(true);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Focus is requested after show so the edit field is ready for typing.
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            // Listeners are attached only on the build path, since the same views are reused
            // afterwards.
            tv_sure.setOnClickListener(this);
            tv_cancle.setOnClickListener(this);


        } else
            dialog.show();

    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.permissionset);
    }

    /**
     * This is the way this screen gets its data: the intent carries no extras, and onCreate reads
     * the static fields set here.
     */
    public static void startpemissionsetActivity(Context mContext, String headpic, String mid, String mname) {
        Intent intent = new Intent(mContext, PermissionSetActivity.class);
        strpic = headpic;
        id = mid;
        name = mname;
        mContext.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == aSwitchall) {
            //缓存不做改变

            isallcheck = b;
            if (b) {
                // E.g. with array {true,false,...}, turning the all switch on checks all seven;
                // turning it off again leaves only switches[0] checked.
                for (int i = 0; i < 7; i++) {
                    switches[i].setChecked(true);
                }
            } else {

                for (int i = 0; i < 7; i++) {
                    // With isallcheck now false, each re-entry writes array[i] back to itself
                    // unchanged.
                    switches[i].setChecked(array[i]);
                }
            }
        } else if (compoundButton == switchstep) {
            setcheck(0, b, compoundButton);


        } else if (compoundButton == switbp) {
            setcheck(1, b, compoundButton);

        } else if (compoundButton == swithr) {
            setcheck(2, b, compoundButton);

        } else if (compoundButton == switchsleep) {
            setcheck(3, b, compoundButton);

        } else if (compoundButton == switchtried) {
            setcheck(4, b, compoundButton);

        } else if (compoundButton == switchhrv) {
            setcheck(5, b, compoundButton);

        } else if (compoundButton == switchox) {
            setcheck(6, b, compoundButton);

        }
    }

    private void setcheck(int pos, boolean b, CompoundButton compoundButton) {
        // The switch already has this state; array is only written when the all switch is off.
        compoundButton.setChecked(b);
        if (!isallcheck) {
            array[pos] = b;

        }
    }

    /**
     * Encodes a switch state as the "1"/"0" strings the permission request sends for each flag.
     */
    private String getcheckstr(boolean ischeck) {
        if (ischeck)
            return "1";
        else
            return "0";
    }
}
