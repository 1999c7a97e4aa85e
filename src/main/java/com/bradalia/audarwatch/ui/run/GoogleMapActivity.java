/*
 * Runs a live running session on a Google map: it tracks position, draws the route, measures
 * distance and, when finished, stores the run and shows a summary. Fixes come from the fused
 * provider through GoogleApiClient, or from the raw GPS provider while that client is not
 * connected, and both paths end in onLocationChanged. Satellite reports set aversnr, the average
 * signal-to-noise ratio, which drives the signal bars and decides whether a fix is added to the
 * polyline and the PathRecord. Distance goes out through the static distance_google and EventBus
 * events, and elapsed time comes back from RecordFragment events. complete() ends the run: it
 * frames the route, saves it through DbAdapter and shows the summary panel with a share action.
 */
package com.bradalia.audarwatch.ui.run;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.db.DbAdapter;
import com.bradalia.audarwatch.model.HRModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.fragment.RecordFragment;
import com.bradalia.audarwatch.ui.widget.view.GpsRssiView;
import com.bradalia.audarwatch.utils.PermissionUtils;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.het.comres.widget.CommonTopBar;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * One screen drives the whole run; the interfaces let it receive the map, fused location fixes,
 * client connection changes and permission results directly.
 */
public class GoogleMapActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMyLocationButtonClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Code used only by initPermission; onRequestPermissionsResult returns early for it, so GPS
     * listeners start only on the next onResume once the permission is granted.
     */
    public static final int REQUEST_CODE_LOCATION = 123;
    /**
     * The fused provider is asked for a fix about every 10000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    /**
     * Derived from the interval above: 10000 / 2 = 5000 ms is the shortest gap the fused provider
     * may use.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * The only request code onRequestPermissionsResult acts on; enableMyLocation uses it through
     * PermissionUtils.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.cv_rssi)
    GpsRssiView cv_rssi;
    @BindView(R.id.ll_sport_info)
    LinearLayout ll_sport_info;
    @BindView(R.id.tv_time_info)
    TextView tv_time_info;
    @BindView(R.id.tv_distance3)
    TextView tv_distance3;
    @BindView(R.id.tv_speed3)
    TextView tv_speed3;
    @BindView(R.id.tv_expend)
    TextView tv_expend;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.rl_time_info)
    RelativeLayout rl_time_info;
    @BindView(R.id.rl_map_top)
    RelativeLayout rl_map_top;
    @BindView(R.id.tv_distance2)
    TextView tv_distance2;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.show_run)
    RelativeLayout show_run;
    @BindView(R.id.rl_map)
    RelativeLayout shareview;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.tv_km2)
    TextView tv_km2;
    /**
     * Static, so it outlives this activity; both satellite handlers overwrite it with the number
     * of satellites in the latest report.
     */
    public static int gpsCount;
    /**
     * Route length in meters, static so it survives the activity; onCreate resets it to 0 and
     * onLocationChanged rewrites it after each accepted fix.
     */
    public static float distance_google;
    private static final String TAG = "Activity";
    /**
     * Running SNR total used only by the legacy GpsStatus handler; it is reset to 0 before every
     * sum.
     */
    public static int snrsum;
    // 定位权限是否被拒绝
    private boolean mPermissionDenied = false;
    private UiSettings mUiSettings;
    /**
     * Google-typed copy of the recorded route, built in complete() only so getBounds can frame it.
     */
    private List<com.google.android.gms.maps.model.LatLng> googleList;
    /**
     * Holds the PathRecord's point list during complete() while it is converted for Google Maps.
     */
    private List<LatLng> gaoDeList;
    private DbAdapter DbHepler;
    /**
     * Set when initFragment creates the record; endtime is set in complete(), and the two give the
     * saved duration and average speed.
     */
    private long starttime;
    private long endtime;
    /**
     * Copied from RecordFragment.endTime on every RUN_TIMING event, then used as the divisor for
     * the summary speed.
     */
    private long totaltime;
    /**
     * Last formatted time text from RecordFragment, shown in the summary by complete().
     */
    private String time;
    /**
     * Last received fix as a Google LatLng; it is updated even when a fix is too weak to record,
     * so camera moves follow the true position.
     */
    private com.google.android.gms.maps.model.LatLng mLatlng;
    //谷歌地图
    private GoogleMap mMap;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mCurrentLocation;
    protected String mLastUpdateTime;
    protected LocationRequest mLocationRequest;
    private RecordFragment recordfragment;
    /**
     * Route points in AMap LatLng form; each accepted fix is appended here and the same list is
     * the source for distance and saving.
     */
    private PathRecord record;
    //定位管理对象
    private LocationManager locationManager;
    //画轨迹属性变量
    protected PolylineOptions polylineOptions;
    /**
     * Average SNR of the last satellite report with at least 3 satellites; it starts at 0, so no
     * fix is recorded before a report arrives, and it keeps its old value when fewer than 3
     * satellites are seen because both handlers return before updating it.
     */
    private int aversnr;
    /**
     * Satellite status source on API 24 and above, registered in onResume and unregistered in
     * onPause; the legacy listener below is the fallback.
     */
    private GnssStatus.Callback GnssCallback = new GnssStatus.Callback() {
        //当GNSS系统启动时调用。
        @Override
        public void onStarted() {
            super.onStarted();
            Log.w(TAG, "当GNSS系统启动时调用。");
        }

        //当GNSS系统停止时调用。。
        @Override
        public void onStopped() {
            super.onStopped();
            Log.w(TAG, "当GNSS系统停止时调用。。");
        }

        //在GNSS系统自开始以来已经收到第一次修复时调用。
        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
            Log.w(TAG, " 在GNSS系统自开始以来已经收到第一次修复时调用。");
        }

        //定期调用以报告GNSS卫星状态。
        @Override
        public void onSatelliteStatusChanged(final GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            Log.w(TAG, "定期调用以报告GNSS卫星状态。");
            // Without fine location permission the report is ignored, so gpsCount, aversnr and the
            // bars keep their previous values.
            if (ActivityCompat.checkSelfPermission(GoogleMapActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            final int satelliteCount = status.getSatelliteCount();
            gpsCount = satelliteCount;
            // The bar view is touched only from inside this runnable, which runOnUiThread places
            // on the main thread.
            GoogleMapActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Fewer than 3 satellites shows no signal and leaves aversnr unchanged.
                    if (satelliteCount < 3) {
                        cv_rssi.setRssi(0);
                        return;
                    }

                    // Counts every satellite in the report, not only those used in the fix, so all
                    // of them enter the average.
                    int numSatsUsedInFix = satelliteCount;
                    int snr = 0;
                    for (int i = 0; i < numSatsUsedInFix; i++) {

                        int prn = status.getSvid(i);
                        float SNR = status.getCn0DbHz(i);
                        // Compound assignment casts to int on each step, so fractions drop per
                        // satellite: 25.7 then 18.4 give 25 + 18 = 43, not 44.
                        snr += SNR;


                        Log.d("Satellite", "PRN: " + prn + " SNR: " + SNR);
                    }


                    // Integer division truncates: 43 over 2 satellites gives 21, which maps to 4
                    // bars below.
                    int  aver_snr = snr / numSatsUsedInFix;
                    aversnr = aver_snr;
                    // Buckets from the average: below 5 is 0 bars, 5 to 9 is 1, 10 to 14 is 2, 15
                    // to 19 is 3, 20 to 29 is 4 and 30 or more is 5; onLocationChanged records
                    // fixes only from 10 upward, that is 2 bars or more.
                    if(aver_snr< 5) {
                        cv_rssi.setRssi(0);
                        return;
                    }
                    if (aver_snr >= 30) {
                        cv_rssi.setRssi(5);
                    } else if (aver_snr >= 20) {
                        cv_rssi.setRssi(4);
                    } else if (aver_snr >= 15) {
                        cv_rssi.setRssi(3);
                    } else if (aver_snr >= 10) {
                        cv_rssi.setRssi(2);
                    }else if (aver_snr >= 5) {
                        cv_rssi.setRssi(1);
                    }
                }
            });

            // Posted for every report that passes the permission check, including those with fewer
            // than 3 satellites, because the early return for that case sits inside the runnable.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.GPS_COUNT));

        }
    };
    //定义搜星管理对象
    private GpsStatus.Listener listener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            // Only the satellite-status event changes state; the first-fix, started and stopped
            // events are just logged.
            switch (event) {
                //第一次定位
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.w(TAG, "第一次定位");
                    break;
                //卫星状态改变
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    Log.w(TAG, "卫星状态改变");
                    //获取当前状态
                    gpsSatellites.clear();

                    if (ActivityCompat.checkSelfPermission(GoogleMapActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Passing null makes LocationManager allocate a fresh GpsStatus for this
                    // snapshot.
                    GpsStatus gpsStatus= locationManager.getGpsStatus(null);

                    int maxSatellites=gpsStatus.getMaxSatellites();

                     Iterator<GpsSatellite> iteratorSatellite = gpsStatus.getSatellites().iterator();
                    //开始搜索卫星
                    gpsCount = 0;
                    // Stops at the end of the list or once gpsCount passes maxSatellites, which
                    // caps the list at maxSatellites + 1 entries.
                    while (iteratorSatellite.hasNext()&& gpsCount<=maxSatellites){
                        GpsSatellite gpsSatellite = iteratorSatellite.next();
                        //输出卫星信噪比等信息
                        Log.w(TAG, "onGpsStatusChanged: 信噪比 "+gpsSatellite.getPrn()+" snr "+gpsSatellite.getSnr()+" az "+gpsSatellite.getAzimuth()+" el "+gpsSatellite.getElevation());
                        gpsSatellites.add(gpsSatellite);
                        gpsCount++;

                    }
                    Log.w(TAG, "搜索到：" +gpsCount+"颗卫星");
                    // Reads gpsSatellites on the main thread after this handler has filled it,
                    // then applies the same 3-satellite rule and SNR buckets as the GNSS callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (gpsSatellites.size() < 3) {

                                cv_rssi.setRssi(0);
                                return;
                            }
                            snrsum = 0;
                            for (GpsSatellite sSatellite : gpsSatellites) {
                                // getSnr returns a float; the compound assignment truncates it
                                // into the int total.
                                snrsum += sSatellite.getSnr();
                            }
                            // Integer division, so 62 over 3 satellites gives 20 and 4 bars.
                            aversnr = snrsum / gpsSatellites.size();
                            if(aversnr< 5) {
                                cv_rssi.setRssi(0);
                                return;
                            }
                            if (aversnr >= 30) {
                                cv_rssi.setRssi(5);
                            } else if (aversnr >= 20) {
                                cv_rssi.setRssi(4);
                            } else if (aversnr >= 15) {
                                cv_rssi.setRssi(3);
                            } else if (aversnr >= 10) {
                                cv_rssi.setRssi(2);
                            }else if (aversnr >= 5) {
                                cv_rssi.setRssi(1);
                            }

                        }
                    });

                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.GPS_COUNT));
                    break;
                //定位启动
                case GpsStatus.GPS_EVENT_STARTED:
                    Log.w(TAG, "定位启动");
                    break;
                //定位结束
                case GpsStatus.GPS_EVENT_STOPPED:
                    Log.w(TAG, "定位结束");
                    break;
            }
        }
    };
    /**
     * Created in initGPS and cleared and refilled on each legacy satellite-status event.
     */
    private List<GpsSatellite> gpsSatellites;
    //创建位置监听器
    private android.location.LocationListener locationListener = new android.location.LocationListener() {
        //位置发生改变时调用
        @Override
        public void onLocationChanged(Location location) {
            Log.w(TAG, "时间：" + location.getTime());
            Log.w(TAG, "经度：" + location.getLongitude());
            Log.w(TAG, "纬度：" + location.getLatitude());
            Log.w(TAG, "海拔：" + location.getAltitude());
            // Without Play services no fused fix comes: the GPS fixes are used instead.
            if (!mGoogleApiClient.isConnected()) {
                GoogleMapActivity.this.onLocationChanged(location);
            }
        }

        //位置状态发生改变
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // Provider status changes are only logged and change no state.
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

        //位置提供器打开
        @Override
        public void onProviderEnabled(String provider) {
            //是否有权限
            if (ActivityCompat.checkSelfPermission(GoogleMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(GoogleMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            }


        }

        //位置提供器关闭
        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.activity_google_map);
        Log.i("life", "onCreate");
        // The back key stays blocked until complete() sets this flag back to true.
        AppApplication.iscompleted = false;
        // A new run starts from no distance; the field outlives the last run screen.
        distance_google = 0;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Replaces the content of the map container with RecordFragment, and the PathRecord and
        // start time are created here at the same moment.
        initFragment();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady; until then mMap is null, and each use of it checks
        // for that.
        mapFragment.getMapAsync(this);

        // The client is only built here; it connects in onStart.
        buildGoogleApiClient();
        //初始化GPS定位管理及搜星集合
        initGPS();
        initPolyline();

        // Must run after ButterKnife.bind, since it sets the font on the bound text views.
        setNumber();


    }

    private void setNumber() {
        // Loads a font from the app assets once and shares it across all number fields.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/number.ttf");
        tv_distance3.setTypeface(tf);
        tv_distance2.setTypeface(tf);
        tv_speed3.setTypeface(tf);
        tv_time2.setTypeface(tf);
        tv_time3.setTypeface(tf);
        tv_expend.setTypeface(tf);
        tv_time_info.setTypeface(tf);
        tv_km.setTypeface(tf);
        tv_km2.setTypeface(tf);
    }

    private void initGPS() {
        //创建定位管理对象
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Must follow the locationManager assignment, because the permission prompt can lead
        // straight to an onResume that uses it.
        initPermission();
        //初始化集合
        gpsSatellites = new ArrayList<GpsSatellite>();
    }

    private void initPermission() {
        // Before API 23 location permissions are granted at install time, so no request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(GoogleMapActivity.this,
                    new String[]{Manifest.permission.
                            ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
            return;

        }
    }

    private void initFragment() {
        recordfragment = new RecordFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.map, recordfragment, "recordfragment").commit();
        record = new PathRecord();
        starttime = System.currentTimeMillis();
        // The record's date text is the start time, formatted for example as year.month.day
        // hour:minute with 24-hour hours.
        record.setDate(getCurrentDate(starttime));
    }

    @SuppressLint("SimpleDateFormat")
    private String getCurrentDate(long startime) {
        // A new formatter is created per call; it uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        Date time = new Date(startime);
        return format.format(time);

    }

    protected synchronized void buildGoogleApiClient() {
        Log.i(TAG, "Building GoogleApiClient");
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request must exist before onConnected, which passes it to the fused provider.
        createLocationRequest();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // High accuracy asks the fused provider to prefer GPS over network positions.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("life", "onStart");
        // Connecting is asynchronous; success arrives in onConnected and failure in
        // onConnectionFailed.
        mGoogleApiClient.connect();


    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("life", "onResume");
        // When the client is not yet connected, onConnected starts the fused updates instead.
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }

        //初始化的时候注册相关服务
        //是否有权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //注册位置变更事件
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,1000, 0, locationListener);

        //注册搜星事件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.registerGnssStatusCallback(GnssCallback);
        } else {
            locationManager.addGpsStatusListener(listener);
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        Log.i("life", "onPause");
        //取消搜星事件注册
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Satellite and GPS listeners stop while the screen is paused; fused updates keep
            // running until onDestroy.
            locationManager.unregisterGnssStatusCallback(GnssCallback);
        } else {
            locationManager.removeGpsStatusListener(listener);
        }
        //取消位置监听
        locationManager.removeUpdates(locationListener);

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("life", "onStop");
    }

    @Override
    public void onConnected(@Nullable Bundle connectionHint) {
        Log.i("life", "onConnected");
        // The last known location is fetched only once per activity instance, and getLastLocation
        // may return null when no fix is cached.
        if (mCurrentLocation == null) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // TODO: Consider calling
                //    Activity#requestPermissions
                // here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for Activity#requestPermissions for more details.
                return;
            }

            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        }

        // Runs on every connection, including reconnections after onConnectionSuspended.
        startLocationUpdates();
    }

    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    Activity#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for Activity#requestPermissions for more details.
            return;
        }
        // Fixes are delivered to this activity's onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.i("life", "Connection suspended");
        // Reconnects right away; onConnected then requests updates again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // A failed connection is only logged, so fixes then come from the raw GPS listener alone.
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Log.i("life", "onMapReady");
        mMap = googleMap;

        mMap.setOnMyLocationButtonClickListener(this);
        // Turns on the blue-dot layer or asks for permission; the map's own location button is
        // then hidden just below.
        enableMyLocation();
        mUiSettings = mMap.getUiSettings();
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);
        // Centers on a fix that arrived before the map was ready, then applies zoom level 16.
        if (mLatlng != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLng(mLatlng));
        }
        mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    private void initPolyline() {
        // One PolylineOptions holds the whole route for the life of the screen; reDrawLine redraws
        // it after each accepted fix.
        polylineOptions = new PolylineOptions();
        // Line width 12 pixels, in an opaque bright green.
        polylineOptions.width(12);
        polylineOptions.color(Color.parseColor("#76FF03"));
    }

    private void enableMyLocation() {
        // Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request uses code 1, so its result comes back to onRequestPermissionsResult,
            // which calls this method again on grant.
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        } else if (mMap != null) {
            // Access to the location has been granted to the app.
            mMap.setMyLocationEnabled(true);
        }


    }

    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT)
                .show();
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Requests made with any other code, such as REQUEST_CODE_LOCATION, are ignored here.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isPermissionGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();
        } else {
            // Display the missing permission error dialog when the fragments resume.
            mPermissionDenied = true;
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Log.i("life", "onResumeFragments");
        // Showing the dialog waits for fragment resume so the fragment manager can commit it; the
        // flag is cleared so it shows only once per denial.
        if (mPermissionDenied) {
            // Permission was not granted, display error dialog.
            showMissingPermissionError();
            mPermissionDenied = false;
        }
    }

    private void showMissingPermissionError() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onLocationChanged(Location location) {
        // While timing is paused a fix is dropped entirely, so the camera target and the route
        // both keep their pre-pause values.
        if (AppApplication.isPauseTiming) {
            return;
        }
        mCurrentLocation = location;
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        // Built before the signal check, so the location button and camera still follow weak fixes
        // that are not recorded.
        mLatlng = new com.google.android.gms.maps.model.LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
        // Only fixes taken while the average SNR is at least 10 (2 bars or more) reach the
        // polyline, the record and the distance.
        if (aversnr >= 10) {
            polylineOptions.add(mLatlng);
            //创建高德地图的经纬度
            LatLng latlng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            record.addPoint(latlng);
            //计算走过的路程
            float distance = 0;
            // The distance is recomputed over the whole path on every fix as a sum over
            // consecutive pairs: points A, B, C with A to B 100 m and B to C 150 m give 250 m, and
            // a single point gives 0.
            for (int i = 0; i < record.getPathline().size(); i++) {
                if (i < record.getPathline().size() - 1) {
                    distance = distance + AMapUtils.calculateLineDistance(record.getPathline().get(i), record.getPathline().get(i + 1));
                }
            }

            distance_google = distance;
            Log.i("zgy", distance_google + "haha");
            // Listeners read the new value from distance_google, which is set just before this
            // event is posted.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_DISTANCE));
            reDrawLine();
            // Meters to kilometers with two decimals: 1234.5 m shows as 1.23.
            tv_distance2.setText(String.format("%.2f", distance_google / 1000));
        }
    }

    private void reDrawLine() {
        // mMap.clear removes every overlay, including the previous copy of the route, so adding
        // the full polyline again leaves exactly one line.
        if (mMap != null && polylineOptions.getPoints().size() > 0) {
            mMap.clear();
            mMap.addPolyline(polylineOptions);
            Log.i("Activity", polylineOptions.getPoints().size() + "----" + polylineOptions.getPoints().toString());
        }
    }


    @OnClick({R.id.switch_map, R.id.location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_map:
                // Brings RecordFragment to the front and hides the run overlays; isShowBtn makes
                // the overlays visible again.
                getSupportFragmentManager().beginTransaction().show(recordfragment).commit();
                show_run.setVisibility(View.GONE);
                rl_map_top.setVisibility(View.GONE);
                break;
            case R.id.location:
                // The camera moves only after at least one fix has arrived.
                if (mLatlng != null) {
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(mLatlng));
                }
                break;
            default:
                break;
        }
    }


    private void saverecord(PathRecord record) {

        // An empty path saves nothing and shows the no_path message instead.
        if (record != null && record.getPathline().size() > 0) {
            DbHepler = new DbAdapter(GoogleMapActivity.this);
            DbHepler.open();
            // Duration in whole seconds, so it depends on complete() setting endtime before
            // calling this method.
            record.setDuration(String.valueOf((endtime - starttime) / 1000));
            float distance = 0;
            String pathpoints = "";
            // One pass both sums the leg distances, as in onLocationChanged, and serializes each
            // point as latitude,longitude followed by a semicolon.
            for (int i = 0; i < record.getPathline().size(); i++) {
                if (i < record.getPathline().size() - 1) {
                    distance = distance + AMapUtils.calculateLineDistance(record.getPathline().get(i), record.getPathline().get(i + 1));

                }
                LatLng mlatlng = record.getPathline().get(i);
                pathpoints += mlatlng.latitude + "," + mlatlng.longitude + ";";

            }
            record.setDistance(String.valueOf(distance));
            record.setStartpoint(record.getPathline().get(0));
            // Meters divided by milliseconds: 3000 m over 1200000 ms is stored as 0.0025.
            record.setAveragespeed(String.valueOf(distance / (endtime - starttime)));
            record.setEndpoint(record.getPathline().get(record.getPathline().size() - 1));
            String startpoint = String.valueOf(record.getStartpoint().latitude) + "," + String.valueOf(record.getStartpoint().longitude);
            String endpoint = String.valueOf(record.getEndpoint().latitude) + "," + String.valueOf(record.getEndpoint().longitude);
            // Every value is stored as text; the adapter is opened just for this one insert and
            // then closed.
            DbHepler.createrecord(record.getDistance(), record.getDuration(), record.getAveragespeed(), pathpoints,
                    startpoint, endpoint, record.getDate());
            DbHepler.close();
        } else {
            Toast.makeText(GoogleMapActivity.this, R.string.no_path, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * EventBus calls this method by name on the main thread, so the view updates here need no
     * extra posting.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case RUN_TIMING:
                // RUN_TIMING copies the fragment's running time into totaltime and its formatted
                // time into tv_time2 and the time field.
                totaltime = RecordFragment.endTime;
                tv_time2.setText(recordfragment.time);
                time = recordfragment.time;
                Log.i("aaa", recordfragment.time);
                break;
            case PAUSE_OR_CONTINUE:
                Log.i("aaa", AppApplication.isPauseTiming + "");
                break;

            case HR_CHANGE:
                // The heart-rate payload is cast to HRModel but not used to update anything on
                // this screen.
                HRModel hrModel = (HRModel) baseEvent.getmObject();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the first back press event is taken, and only while the run is unfinished; it shows
        // a reminder and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && !AppApplication.iscompleted) {
            Toast.makeText(GoogleMapActivity.this, R.string.finish_run, Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void isShowBtn() {
        // Resets zoom to 16 and recenters on the last fix when the map is ready, then shows the
        // run overlays hidden by the switch_map button.
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            if (mLatlng != null) {
                mMap.animateCamera(CameraUpdateFactory.newLatLng(mLatlng));
            }
        }
        show_run.setVisibility(View.VISIBLE);
        rl_map_top.setVisibility(View.VISIBLE);
    }

    public void complete() {
        // Framing the route needs the map and at least one point; otherwise complete() still ends
        // the run, only without moving the camera.
        if (mMap != null && (record != null) && (record.getPathline().size() > 0)) {
            gaoDeList = record.getPathline();
            googleList = new ArrayList<com.google.android.gms.maps.model.LatLng>();
            for (LatLng latlng : gaoDeList) {
                googleList.add(new com.google.android.gms.maps.model.LatLng(latlng.latitude, latlng.longitude));
            }
            // The bounds view is sized to two-thirds of the screen width and height with 50 pixels
            // of padding, so the whole route fits inside.
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), getResources().getDisplayMetrics().widthPixels / 3 * 2,
                    getResources().getDisplayMetrics().heightPixels / 3 * 2, 50));
        } else {
            Log.i("MY", "mrecord == null");
        }

        // The end time must be set before saverecord, which uses it for duration and average
        // speed.
        endtime = System.currentTimeMillis();
        // Setting this flag re-enables the back key in onKeyDown.
        AppApplication.iscompleted = true;
        saverecord(record);
        rl_map_top.setVisibility(View.GONE);
        show_run.setVisibility(View.GONE);
        initTitleBar();
        tv_time_info.setText(getCurrentDate(endtime));
        tv_distance3.setText(String.format("%.2f", distance_google / 1000));
        tv_time3.setText(time);
        // Meters times 3600 divided by totaltime; with a totaltime of 0 the float division gives
        // Infinity, or NaN when the distance is also 0.
        tv_speed3.setText(String.format("%.2f", distance_google * 3600 / totaltime));
        // Kilometers times 60 times 1.036, truncated to int: 5000 m gives 5 × 60 × 1.036 = 310.8,
        // shown as 310.
        tv_expend.setText(String.valueOf((int) (distance_google / 1000 * 60 * 1.036)));
        mCommonTopBar.setVisibility(View.VISIBLE);
        ll_sport_info.setVisibility(View.VISIBLE);
        rl_time_info.setVisibility(View.VISIBLE);

    }

    /**
     * LatLngBounds.Builder throws if nothing was included, so it relies on complete() calling it
     * only for a non-empty route.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (com.google.android.gms.maps.model.LatLng latlng : googleList) {
            b.include(latlng);
        }
        return b.build();
    }


    private void initTitleBar() {
        // An opaque ARGB color, with alpha ff, for the summary bar.
        mCommonTopBar.setBackground(0xff163047);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.run);
        // The share icon is added only once the run is completed, since complete() is the only
        // caller of initTitleBar.
        mCommonTopBar.setUpImgOption(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mMap == null) {
                    return;
                }
                // The map view itself cannot be captured by drawing the view, so the Google Maps
                // snapshot supplies the map image, which is then combined with the summary panel.
                GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        //截屏图片在bitmap中，处理bitmap即可。
                        Bitmap shareb = combineBitmap(bitmap, getViewBitmap(ll_sport_info));
                        ShareUtils.showShareDialog(GoogleMapActivity.this, shareb);
                    }
                };
                mMap.snapshot(callback);
            }
        });
    }

    // 将前景图叠加到背景图底部居中位置
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // A missing snapshot gives null, and the share dialog then receives that null.
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();
        //create the new blank bitmap 创建一个新的和背景图长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into
        cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2, bgHeight - fgHeight, null);//在底部水平居中画入fg
        cv.save();
        cv.restore();
        return newbmp;
    }

    public static Bitmap getViewBitmap(View v) {
        // Focus and pressed highlights are cleared so they do not appear in the capture.
        v.clearFocus();
        v.setPressed(false);

        // The view's cache settings are saved here and restored after the copy, so the view ends
        // as it started.
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // An existing cache drawn with a non-transparent background is dropped so it is rebuilt on
        // the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        // getDrawingCache gives null when the view cannot be cached, for example when it has no
        // size yet.
        if (cacheBitmap == null) {
            return null;
        }

        // The cache bitmap belongs to the view and is destroyed just below, so the caller gets an
        // independent copy.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("life", "onDestroy");
        // Unregistering stops EventBus from calling onEventMainThread on a destroyed activity.
        EventBus.getDefault().unregister(this);
        // Fused updates are stopped only here, and only on a connected client, before it
        // disconnects.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
    }

}
