/*
 * Shows the run home screen: the total distance and number of saved runs read from the local
 * SQLite database, plus a live GPS signal-strength gauge. onResume registers for GPS location
 * updates and, depending on API level, either a GnssStatus callback (API 24+) or the legacy
 * GpsStatus listener; onPause removes whichever was added. Both status paths average the
 * per-satellite signal figures into an integer, map it to a 0–5 level on cv_rssi, and show tv_gps0
 * when the signal is too weak. The title bar stores a map choice under the "map_select"
 * preference. The start button either sends the user to location settings or animates into
 * RunStartActivity.
 */
package com.bradalia.audarwatch.ui.run;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.animation.CircularAnim;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.db.DbAdapter;
import com.bradalia.audarwatch.ui.widget.view.GpsRssiView;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ScreenUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.het.comres.widget.CommonTopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on the inherited mContext. The views below are only usable after ButterKnife.bind in
 * onCreate.
 */
public class RunActivity extends BaseActivity {
    private static final String TAG = "RunActivity";
    /**
     * Rebuilt on every tap of the title bar's right text, so the item listeners always dismiss the
     * most recently shown popup.
     */
    private PopupWindow pu;
    /**
     * Links the request made in initPermission to the matching branch in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_LOCATION = 123;
    @BindView(R.id.common_top_bar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_length)
    TextView tv_length;
    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.cv_rssi)
    GpsRssiView cv_rssi;
    @BindView(R.id.tv_gps0)
    TextView tv_gps0;
    @BindView(R.id.tv_km)
    TextView tv_km;

    private LocationManager locationManager;
    private SpannableString msp;
    /**
     * Filled only by the legacy listener. It is cleared on each satellite-status event and read
     * later on the UI thread by the posted Runnable.
     */
    private List<GpsSatellite> gpsSatellites = new ArrayList<>();
    private DbAdapter.DatabaseHelper dbHelper;
    private SQLiteDatabase mDatabase;

    /**
     * Table counted by allCaseNum; distances come separately through DbAdapter.getallrecord.
     */
    private static final String DB_TABLE_PLACES = "record_yunhui";
    private SQLiteDatabase db;
    /**
     * Kilometre total; setDistance adds onto it, and it starts at 0 for each new activity
     * instance.
     */
    private float total_dis;
    private Cursor mCursor;
    /**
     * Holds one PathRecord per stored row, with only the distance set; used solely for summing in
     * setDistance.
     */
    private List<PathRecord> listdata = new ArrayList<PathRecord>();
    private DbAdapter DbHepler;

    /* gps。*/
    private android.location.GnssStatus.Callback GnssCallback = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            super.onStarted();
            Log.w(TAG, "当GNSS系统启动时调用。");
        }

        @Override
        public void onStopped() {
            super.onStopped();
            Log.w(TAG, "当GNSS系统停止时调用。。");
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
            Log.w(TAG, " 在GNSS系统自开始以来已经收到第一次修复时调用。");
        }

        @Override
        public void onSatelliteStatusChanged(final GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            Log.w(TAG, "定期调用以报告GNSS卫星状态。");
            // Without fine location permission the gauge is not updated at all for this event.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // The count is captured here, but status itself is read inside the Runnable on the UI
            // thread.
            final int satelliteCount = status.getSatelliteCount();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fewer than three satellites counts as no usable signal. This guard also
                    // keeps the division below from dividing by zero.
                    if (satelliteCount < 3) {
                        cv_rssi.setRssi(0);
                        tv_gps0.setVisibility(View.VISIBLE);
                        return;
                    }
                    int satellite_sum = 0;
                    for (int i = 0; i < satelliteCount; i++) {
                        int satellitesId = status.getSvid(i);// 获取卫星编号
                        float satellitesS_N = status.getCn0DbHz(i);// 获取信噪比
                        // Compound assignment casts back to int after each addition, so fractions
                        // are dropped step by step; for example, 12.7 then 20.6 gives 12, then 32.
                        satellite_sum += satellitesS_N;

                        Log.d("Satellite", "PRN: " + satellitesId + " SNR: " + satellitesS_N);
                    }

                    // Integer division. A sum of 62 over 4 satellites gives 15, which maps to
                    // level 3.
                    int satellite_average = satellite_sum / satelliteCount;
                    // Levels are: below 5 → 0 with the warning shown; 5–9 → 1; 10–14 → 2; 15–19 →
                    // 3; 20–29 → 4; 30 and above → 5. The last branch is reached only when the
                    // average is at least 5.
                    if (satellite_average < 5) {
                        cv_rssi.setRssi(0);
                        tv_gps0.setVisibility(View.VISIBLE);
                        return;

                    } else if (satellite_average >= 30) {
                        cv_rssi.setRssi(5);
                    } else if (satellite_average >= 20) {
                        cv_rssi.setRssi(4);
                    } else if (satellite_average >= 15) {
                        cv_rssi.setRssi(3);
                    } else if (satellite_average >= 10) {
                        cv_rssi.setRssi(2);
                    } else if (satellite_average >= 5) {
                        cv_rssi.setRssi(1);
                    }

                    // Any level from 1 to 5 hides the weak-signal warning that the early returns
                    // may have shown.
                    if (tv_gps0.getVisibility() == View.VISIBLE) {
                        tv_gps0.setVisibility(View.INVISIBLE);
                    }


                }
            });
        }
    };

    /**
     * Used below API 24 in place of GnssCallback. It only does work on the satellite-status event;
     * the other events only log.
     */
    private GpsStatus.Listener listener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.w(TAG, "第一次定位");
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    //定位启动
                    Log.w(TAG, "定位启动");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    //定位结束
                    Log.w(TAG, "定位结束");
                    break;
                //卫星状态改变
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:

                    Log.w(TAG, "卫星状态改变");
                    //获取当前状态
                    gpsSatellites.clear();
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    //获取卫星颗数的默认最大值

                    int maxSatellites = gpsStatus.getMaxSatellites();
                    //创建一个迭代器保存所有卫星
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // Stops when the iterator ends or once count passes maxSatellites, so at most
                    // maxSatellites + 1 satellites are kept.
                    while (iters.hasNext() && count <= maxSatellites) {
                        GpsSatellite gpsSatellite = iters.next();
                        Log.w(TAG, "onGpsStatusChanged: 信噪比 "
                                + gpsSatellite.getPrn() + " snr " + gpsSatellite.getSnr() + " az "
                                + gpsSatellite.getAzimuth() + " el " + gpsSatellite.getElevation()
                        );


                        gpsSatellites.add(gpsSatellite);
                        count++;
                    }
                    Log.w(TAG, "搜索到：" + count + "颗卫星");

                    // Reads the shared gpsSatellites list on the UI thread, using the same
                    // thresholds and truncating sum as the GNSS path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gpsSatellites.size() < 3) {
                                cv_rssi.setRssi(0);
                                tv_gps0.setVisibility(View.VISIBLE);
                                return;
                            }
                            int satellite_sum = 0;
                            for (GpsSatellite gpsSatellite : gpsSatellites
                                    ) {
                                satellite_sum += gpsSatellite.getSnr();
                            }

                            // The size check above guarantees at least three entries here, so this
                            // division is safe.
                            int satellite_average = satellite_sum / gpsSatellites.size();
                            if (satellite_average < 5) {
                                cv_rssi.setRssi(0);
                                tv_gps0.setVisibility(View.VISIBLE);
                                return;

                            } else if (satellite_average >= 30) {
                                cv_rssi.setRssi(5);
                            } else if (satellite_average >= 20) {
                                cv_rssi.setRssi(4);
                            } else if (satellite_average >= 15) {
                                cv_rssi.setRssi(3);
                            } else if (satellite_average >= 10) {
                                cv_rssi.setRssi(2);
                            } else if (satellite_average >= 5) {
                                cv_rssi.setRssi(1);
                            }

                            if (tv_gps0.getVisibility() == View.VISIBLE) {
                                tv_gps0.setVisibility(View.INVISIBLE);
                            }


                        }
                    });


                    break;
            }
        }

    };

    //GPS 定位信息。
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            //Update location every second
            //每秒更新位置

            Log.w(TAG, "时间：" + location.getTime());
            Log.w(TAG, "经度：" + location.getLongitude());
            Log.w(TAG, "纬度：" + location.getLatitude());
            Log.w(TAG, "海拔：" + location.getAltitude());

        }

        @Override
        public void onStatusChanged(String s, int status, Bundle bundle) {
            switch (status) {
                //GPS状态为可见时
                case LocationProvider.AVAILABLE:
                    Log.w(TAG, "当前GPS状态为可见状态");
                    break;
                //GPS状态为服务区外时
                case LocationProvider.OUT_OF_SERVICE:
                    Log.w(TAG, "当前GPS状态为服务区外状态");
                    break;
                //GPS状态为暂停服务时
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    Log.w(TAG, "当前GPS状态为暂停服务状态");
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String s) {
            // Returns only when both fine and coarse permission are missing. The location returned
            // by the next call is discarded.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            locationManager.getLastKnownLocation(s);
        }

        @Override
        public void onProviderDisabled(String s) {

        }

    };


    /**
     * Starts the screen from the caller's Context with a plain Intent, without extras or flags.
     */
    public static void startRunActivity(Context mContext) {
        Intent intent = new Intent(mContext, RunActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(Color.parseColor("#1D293D"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        // Must run before init, initData and setNumber, because all three touch bound views.
        ButterKnife.bind(this);

        // init assigns locationManager, which onResume and onClick dereference later.
        init();
        initData();
        setNumber();

    }


    /**
     * Distance is read once at creation. The count is also refreshed in every onResume through
     * upCount.
     */
    private void initData() {
        setDistance();
        upCount();
    }

    private void getTempPre() {
        File exitDir = new File(Environment.getExternalStorageDirectory(), "/recordPath");
        File dir = new File(exitDir, "record_yunhui.db");
        Uri uri = FileProvider.getUriForFile(this,
                "com.wakeup.smartband.fileprovider", dir);
        grantUriPermission(getPackageName(), uri, 0);
    }

    /**
     * Divides each stored distance by 1000 before summing. For example, "1500" and "2300" give 1.5
     * + 2.3, shown as "3.80". A null or non-numeric distance string makes parseFloat throw inside
     * onCreate.
     */
    private void setDistance() {
        DbHepler = new DbAdapter(this);
        DbHepler.open();
        addRecordData();
        DbHepler.close();
        for (PathRecord item : listdata) {
            total_dis += Float.parseFloat(item.getDistance()) / 1000.0f;
        }
        Log.i("paobu", "paobuzhi:" + total_dis);
        // String.format uses the default locale, so some locales show a comma as the decimal
        // separator.
        tv_length.setText(String.format("%.2f", total_dis));
    }

    /**
     * Must run while DbHepler is open. Reversing the list does not change the sum that setDistance
     * computes from it.
     */
    private void addRecordData() {
        mCursor = DbHepler.getallrecord();
        while (mCursor.moveToNext()) {
            PathRecord item = new PathRecord();
            item.setDistance(mCursor.getString(mCursor.getColumnIndex("distance")));
            listdata.add(item);
        }
        mCursor.close();
        Collections.reverse(listdata);
    }

    private void setNumber() {
        // createFromAsset throws if fonts/number.ttf is absent from the assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        tv_length.setTypeface(typeface);
        tv_count.setTypeface(typeface);
        tv_km.setTypeface(typeface);
    }

    private void init() {
        initTitleBar();

        initPermission();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Only warns the user; init continues, and onClick checks the provider again before
        // starting a run.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, getString(R.string.avaliable_gps), Toast.LENGTH_SHORT).show();
        }
        // When neither location permission is granted the method returns early and gpsSatellites
        // keeps its initial empty list.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        gpsSatellites = new ArrayList<>();

    }

    /**
     * Runs at creation and in each onResume, so the count reflects runs saved while another screen
     * was on top.
     */
    private void upCount() {
        String ss = getResources().getString(R.string.run_count);
        tv_count.setText(ss + " " + allCaseNum() + " ");
    }

    /**
     * Only fine location is requested, and only on API 23+; below that, permissions are granted at
     * install.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
            }
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        commonTopBar.setBackground(Color.parseColor("#1D293D"));
        commonTopBar.setUpNavigateMode();
        // When the locale language ends with "zh", map_select is reset to 1 on every creation,
        // overriding an earlier choice of 0.
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh"))
            //设置默认地图为高德地图
            SPUtils.putInt(this, "map_select", 1);

        commonTopBar.setTitle(R.string.run);
        // Any stored value other than 1 shows the map_selected_google label.
        int map_select = SPUtils.getInt(this, "map_select");
        String title = map_select == 1 ? getString(R.string.map_selected_gaode) : getString(R.string.map_selected_google);
        commonTopBar.setUpTextOption(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new 140×100 dp popup is inflated on each tap and anchored under the right
                // text, offset by 12 dp horizontally and -10 dp vertically.
                View view = View.inflate(RunActivity.this, R.layout.popu_view, null);
                pu = new PopupWindow(view, ScreenUtils.dip2px(RunActivity.this, 140), ScreenUtils.dip2px(RunActivity.this, 100));
                // Focusable together with a background drawable lets back presses or outside taps
                // dismiss the popup.
                pu.setFocusable(true);
                pu.setBackgroundDrawable(new ColorDrawable());
                pu.showAsDropDown(commonTopBar.mRightText, ScreenUtils.dip2px(RunActivity.this, 12), ScreenUtils.dip2px(RunActivity.this, -10));
                TextView tv_gaode = view.findViewById(R.id.tv_popuview_gaode);
                TextView tv_google = view.findViewById(R.id.tv_popuview_google);
                tv_gaode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.putInt(RunActivity.this, "map_select", 1);
                        pu.dismiss();
                        initMapStatus();


                    }
                });
                tv_google.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Switches to 0 only when Play services are available. Otherwise the error
                        // dialog appears and the popup stays open.
                        if (checkIfMapsIsOk(RunActivity.this)) {
                            SPUtils.putInt(RunActivity.this, "map_select", 0);
                            pu.dismiss();
                            initMapStatus();
                        }


                    }
                });
            }
        });

    }

    /**
     * Syncs the right-text label with the stored preference after a choice is made in the popup.
     */
    private void initMapStatus() {
        int map_status = SPUtils.getInt(this, "map_select");
        if (map_status == 1) {
            commonTopBar.mRightText.setText(R.string.map_selected_gaode);
        } else {
            commonTopBar.mRightText.setText(R.string.map_selected_google);
        }
    }


    /**
     * Returns true only when Play services report SUCCESS. For any other result it shows the
     * library's error dialog and returns false.
     */
    public static boolean checkIfMapsIsOk(Activity activity) {
        boolean isOk = true;
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (isAvailable != ConnectionResult.SUCCESS) {
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(isAvailable, activity, 1122);
            dialog.show();
            isOk = false;
        }
        return isOk;
    }


    /**
     * The click wiring lives in RunActivity_ViewBinding, which forwards both views here.
     */
    @OnClick({R.id.tv_start, R.id.ll_count})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_count:
                RunHistoryActivity.startRunHistoryActivity(mContext);

                break;
            case R.id.tv_start:
                // Rechecked on every tap, because the user may have turned GPS off after the
                // screen opened.
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gps) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.gps);
                    builder.setTitle(R.string.notify);
                    builder.setPositiveButton(R.string.common_sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Opens the system location settings; the run is not started from this
                            // branch.
                            Intent viewIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                            startActivity(viewIntent);
                        }
                    }).show();
                } else {

                    // RunStartActivity is started only after the reveal animation ends, and this
                    // screen stays on the back stack.
                    CircularAnim.fullActivity(this, view)
                            .colorOrImageRes(R.color.yellow)
                            .go(new CircularAnim.OnAnimationEndListener() {
                                @Override
                                public void onAnimationEnd() {
                                    startActivity(new Intent(RunActivity.this, RunStartActivity.class));

                                }
                            });


                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

            case REQUEST_CODE_LOCATION:
                // Assumes a single permission was requested. An empty result array, which happens
                // when the request is cancelled, is ignored. A denial closes this screen.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, mContext.getString(R.string.goto_open_permissions), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            default:
                // Other request codes are passed on to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Takes the same SDK branch as onResume, so the object removed here matches the one that
        // was added.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判断安卓版本是否是7.0及以上
            locationManager.unregisterGnssStatusCallback(GnssCallback);
        } else {//7.0以下
            locationManager.removeGpsStatusListener(listener);
        }

        locationManager.removeUpdates(locationListener);
    }

    /**
     * Called when the activity will start interacting with the user.
     * At this point your activity is at the top of its activity stack,
     * with user input going to it.
     *
     * <p>Derived classes must call through to the super class's implementation
     * of this method.  If they do not, an exception will be thrown.</p>
     *
     * @see #onRestoreInstanceState(Bundle)
     * @see #onRestoreInstanceState(Bundle, PersistableBundle)
     * @see #onPostResume
     * @see #onPause
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed before the permission check, so the count updates even when GPS tracking is
        // skipped.
        upCount();
        // the GPS provider needs fine location
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A minimum distance of 0 means updates are limited only by the 1000 ms interval.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0.0f, locationListener);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {//判断安卓版本是否是7.0及以上
            locationManager.registerGnssStatusCallback(GnssCallback);
        } else {//7.0以下
            locationManager.addGpsStatusListener(listener);
        }

    }


    /**
     * Opens a readable database through a new helper on each call. count(*) returns exactly one
     * row, which moveToFirst and getLong(0) then read.
     */
    public long allCaseNum() {
        dbHelper = new DbAdapter.DatabaseHelper(this);
        db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from " + DB_TABLE_PLACES, null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        return count;
    }
}
