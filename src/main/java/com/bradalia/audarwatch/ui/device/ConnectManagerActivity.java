/*
 * Shows whether a band is linked and lets the user unbind it or start linking one. Connection
 * state comes from the static flags AppApplication.isConnected and AppApplication.isecgband, and
 * the device name and address come from SPUtils preferences. onCreate registers with EventBus and
 * fills the views through initView, and each DEVICE_CONNECT_CHANGE event re-runs initView. The
 * single button either confirms an unbind or goes straight to GuiderActivity. An unbind clears
 * today's type-1 records, resets the flags, asks the server to drop the address, blanks the stored
 * addresses and posts UNBIND_DEVICE.
 */
package com.bradalia.audarwatch.ui.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.MainActivity;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.het.comres.view.dialog.PromptUtil;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.litepal.crud.DataSupport;

public class ConnectManagerActivity extends BaseActivity {
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.iv_band_connected)
    ImageView iv_band_connected;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.rl_band_connected)
    RelativeLayout rl_band_connected;
    @BindView(R.id.tv_device_name)
    TextView tv_device_name;
    @BindView(R.id.tv_device_mac)
    TextView tv_device_mac;
    @BindView(R.id.iv_device_connected)
    ImageView iv_device_connected;
    @BindView(R.id.tv_disconnect_band)
    TextView tv_disconnect_band;
    @BindView(R.id.divider)
    View divider;
    /**
     * Read once, when the activity object is built, and used only by the ECG branch of the unbind.
     */
    private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
    /**
     * Holds the subscription of the server unbind request started by mac_detel.
     */
    public RxManager mRxManager;

    public static void startConnectManagerActivity(Context context) {
        context.startActivity(new Intent(context, ConnectManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_manager);
        // Paired with the unregister in onDestroy, so events reach onEventMainThread only while
        // this activity exists.
        EventBus.getDefault().register(ConnectManagerActivity.this);
        initTitleBar();
        initView();
        // Created after initView, which is fine because mRxManager is used only from the click
        // handler, and that cannot run before onCreate returns.
        mRxManager = new RxManager();
    }

    /**
     * Picks one of three states from the two flags, and isecgband wins over isConnected: with
     * isConnected true and isecgband true, the ECG branch runs.
     */
    private void initView() {
        iv_band_connected.setImageResource(AppApplication.isConnected ? R.drawable.band_connect : R.drawable.band_unconnect);
        // INVISIBLE rather than GONE, so the name row keeps its space in the layout when no band
        // is linked.
        tv_device_name.setVisibility(AppApplication.isConnected == true || AppApplication.isecgband == true ? View.VISIBLE : View.INVISIBLE);
        // 断开连接
        if (!AppApplication.isConnected && !AppApplication.isecgband) {
            divider.setVisibility(View.INVISIBLE);
            iv_band_connected.setImageResource(R.drawable.band_unconnect);
            iv_device_connected.setVisibility(View.INVISIBLE);
            tv_disconnect_band.setText(getString(R.string.link_bracelet));
            tv_connect_state.setText(getResources().getString(R.string.disconnect));
        } else if (AppApplication.isecgband) {
            // The ECG branch reads the name from the "connectedDeviceName" key and the address
            // from ECG_DEVICE_ADDRESS instead of DEVICE_ADDRESS.
            String name = SPUtils.getString(mContext, "connectedDeviceName");
            String mac = SPUtils.getString(mContext, SPUtils.ECG_DEVICE_ADDRESS);
            Log.i("msljkdlag", name + mac);
            tv_device_name.setText(name);
            tv_device_mac.setText(mac);
            iv_device_connected.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tv_disconnect_band.setText(getString(R.string.disconnect_band));
            iv_band_connected.setImageResource(R.drawable.band_connect);
            tv_connect_state.setText(getResources().getString(R.string.connected));
        } else {
            // The "" defaults let the isEmpty check below run without a null test.
            String name = SPUtils.getString(mContext, "connectedDeviceName","");
            String mac = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
            Log.i("huang","设备信息："+name+mac);

            // With no stored name, the address goes into the name row and tv_device_mac keeps
            // whatever text it already had.
            if (name.isEmpty()){
                tv_device_name.setText(mac);
            }else{
                tv_device_name.setText(name);
                tv_device_mac.setText(mac);
            }

            iv_device_connected.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            tv_disconnect_band.setText(getString(R.string.disconnect_band));
            iv_band_connected.setImageResource(R.drawable.band_connect);
            tv_connect_state.setText(getResources().getString(R.string.connected));
        }

    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.connect_manage);
    }

    @OnClick({R.id.tv_disconnect_band})
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_disconnect_band) {
            // The button's meaning follows the same flags as initView: if either flag is set it
            // unbinds after confirmation, otherwise it opens the linking guide.
            if (AppApplication.isConnected || AppApplication.isecgband) {
                // 解綁
                showDialog(getResources().getString(R.string.set_unbind_confirm), getResources().getString(R.string.base_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 清空当天数据
                        DataSupport.deleteAll(DBModel.class, "timeInMillis between ? and ? and type=1", DateUtils.getStartTimeStampOfDay(new Date()) + "", String.valueOf(DateUtils.getStartTimeStampOfDay(new Date()) + 24 * 60 * 60 * 1000));
                        // Cleared for both band types, so initView would take its disconnected
                        // branch afterwards.
                        AppApplication.isConnected = false;
                        if (AppApplication.isecgband) {
                            mecgBleService.UnBindDevice();
                            AppApplication.isecgband = false;
                            mac_detel(SPUtils.getString(mContext, SPUtils.ECG_DEVICE_ADDRESS));
                            SPUtils.putString(mContext, SPUtils.ECG_DEVICE_ADDRESS, "");
                            SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS, "");
                        } else {
                            mac_detel(SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS));
                            SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS, "");
                        }
                        // 关闭设备管理页面
                        if (DeviceManageActivity.instance != null) {
                            DeviceManageActivity.instance.finish();
                            MainActivity.instance.finish();
                        }
                        // 发送消息
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UNBIND_DEVICE));
                        Intent intent = new Intent(ConnectManagerActivity.this, GuiderActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                // 连接手环
                startActivity(new Intent(this, GuiderActivity.class));
                finish();
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
            }
        }
    }

    /**
     * 解绑服务器
     */
    private void mac_detel(String mac) {
        // Local flags and preferences are already reset before this request runs, so its result
        // changes nothing: success is only logged and failure is ignored.
        Log.i("dasgas132213213", "解绑：" + mac);

        // Sends the stored TOKEN with the address; mRxManager keeps the subscription.
        mRxManager.add(Api.getInstance().mac_detel(SPUtils.getString(this, SPUtils.TOKEN), mac),
                new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
                    @Override
                    public void onSuccess(ResultInfo model) {
                        Log.i("dasgas132213213", "解绑：" + model.toString());
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                }));
    }

    /**
     * 弹出解綁提示
     */
    private void showDialog(String msg, String postiveBtn, DialogInterface.OnClickListener listener) {

        // A null title gives a message-only prompt whose positive button runs the listener.
        PromptUtil.showPromptDialog(mContext, null, msg, postiveBtn, listener);
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only DEVICE_CONNECT_CHANGE is handled, and it re-reads the flags and preferences so the
        // screen follows live connection changes.
        switch (baseEvent.getEventType()) {
            case DEVICE_CONNECT_CHANGE:
                initView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep a reference to the destroyed activity and
        // keep calling initView on it.
        EventBus.getDefault().unregister(this);
    }
}
