/*
 * Runs the live run-tracking screen. A map location client sends fixes to onLocationChanged, which
 * adds accepted points to a PathRecord and a blue polyline, works out the total length and average
 * speed, and redraws the line. Satellite status callbacks from the platform LocationManager work
 * out an average signal-to-noise value in aversnr, which drives the signal view and decides
 * whether fixes are recorded at all. Run time arrives from RecordFragment through EventBus
 * RUN_TIMING events, and distance goes out through the static distance_gaode and an
 * UPDATE_DISTANCE event. complete() ends the run: it frames the route, stores the record through
 * DbAdapter and shows a summary whose share button combines a map screenshot with the summary
 * panel.
 */
package com.bradalia.audarwatch.ui.run;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.db.DbAdapter;
import com.bradalia.audarwatch.model.HRModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.ui.fragment.RecordFragment;
import com.bradalia.audarwatch.ui.widget.view.GpsRssiView;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.het.comres.widget.CommonTopBar;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements LocationSource so the map starts and stops fixes through activate and deactivate,
 * AMapLocationListener to receive those fixes, and the screenshot listener that the share button
 * relies on.
 */
public class MapActivity extends FragmentActivity implements LocationSource, AMapLocationListener, AMap.OnMapScreenShotListener {
    private static final String TAG = "Activity";
    private AMap aMap;
    private RecordFragment recordfragment;
    private String time;
    /**
     * Total path length of the current run in metres. Each recorded fix overwrites it and
     * complete() reads it. It is public and static, so it can be reached without an instance.
     */
    public static float distance_gaode;
    /**
     * Copied from RecordFragment.endTime on each RUN_TIMING event and used as the divisor of the
     * summary speed in complete().
     */
    private long totaltime;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    //高德地图属性
    private MapView mapView;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created in initMap. Its point list is the one source for distance, map bounds and the saved
     * path.
     */
    private PathRecord record;//定义PathRecord通过盖有mPolyoptions(polyoptions的对象，画轨迹)，存储一系列轨迹点属性，用getpathline方法获得
    private PolylineOptions mPolyoptions;//画轨迹，画线的
    private LatLng now_location;//位置点经纬度
    private LatLng lastLatlng;//上一个点经纬度
    /**
     * Straight-line distance in metres from the last drawn point to the newest fix, tested against
     * 50 to filter jumps.
     */
    private float deviation;//偏差
    /**
     * Counts far fixes (50 m or more) that were dropped. Near fixes do not reset it, so the third
     * far fix since the last accepted far fix gets through and sets it back to 0.
     */
    private int dev = 0;
    /**
     * Written by both satellite status callbacks and read by onLocationChanged, which records
     * points only while it is at least 5. It starts at 0, so nothing is recorded until a satellite
     * report arrives.
     */
    private int aversnr;
    /**
     * Running total behind aversnr. It is an int, so each running sum is cut to a whole number as
     * values are added.
     */
    public int snrsum;
    /**
     * Set when initMap creates the record. It is the base for the live average speed and the saved
     * duration.
     */
    private long starttime;
    /**
     * Set in complete() just before saverecord uses it for duration and speed.
     */
    private long endtime;
    @BindView(R.id.tv_distance3)
    TextView tv_distance3;
    @BindView(R.id.show_run)
    RelativeLayout show_run;
    @BindView(R.id.tv_distance2)
    TextView tv_distance2;
    @BindView(R.id.tv_speed3)
    TextView tv_speed3;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.tv_time_info)
    TextView tv_time_info;
    @BindView(R.id.tv_expend)
    TextView tv_expend;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;
    @BindView(R.id.ll_sport_info)
    LinearLayout ll_sport_info;
    @BindView(R.id.rl_time_info)
    RelativeLayout rl_time_info;
    /**
     * Number of satellites used in the fix. Only the pre-N GpsStatus listener counts it.
     */
    public int gpsCount;
    @BindView(R.id.rl_map_top)
    RelativeLayout rl_map_top;
    @BindView(R.id.cv_rssi)
    GpsRssiView cv_rssi;
    @BindView(R.id.tv_km)
    TextView tv_km;
    @BindView(R.id.tv_km2)
    TextView tv_km2;
    //数据库
    private DbAdapter DbHepler;
    public static final int REQUEST_CODE_LOCATION = 123;
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Order matters. Binding must happen after setContentView. The map view needs onCreate before
     * initMap reads its map. initGPS creates the location manager and listener that onResume
     * registers, so it must run before the first onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("zgy", "onCreate");
        setContentView(R.layout.activity_basicmap);
        AppApplication.iscompleted = false;
        // A new run starts from no distance; the field outlives the last run screen.
        distance_gaode = 0;
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; onEventMainThread receives the
        // events.
        EventBus.getDefault().register(this);
        initFragment();
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        initMap();
        initpolyline();
        initGPS();
        setNumber();
    }


    private void changeToGoogleMapView() {
        float zoom = mapView.getMap().getCameraPosition().zoom;
        double lat = mapView.getMap().getCameraPosition().target.latitude;
        double lng = mapView.getMap().getCameraPosition().target.longitude;
        com.google.android.gms.maps.MapView googleMapView = new com.google.android.gms.maps.MapView(this, new GoogleMapOptions().camera(new CameraPosition(new com.google.android.gms.maps.model.LatLng(lat, lng), zoom, 0, 0)));
        googleMapView.onCreate(null);
        googleMapView.onResume();
        rl_map.addView(googleMapView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * Applies the bundled number font to every numeric text view. createFromAsset fails if the
     * asset path is missing.
     */
    private void setNumber() {
        Typeface face = Typeface.createFromAsset(this.getAssets(), "fonts/number.ttf");
        tv_distance3.setTypeface(face);
        tv_distance2.setTypeface(face);
        tv_speed3.setTypeface(face);
        tv_time2.setTypeface(face);
        tv_time3.setTypeface(face);
        tv_expend.setTypeface(face);
        tv_time_info.setTypeface(face);
        tv_km.setTypeface(face);
        tv_km2.setTypeface(face);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        recordfragment = new RecordFragment();
        // Puts the fragment into the container with id R.id.map. The tag recordfragment is how
        // onLocationChanged looks it up again later.
        getSupportFragmentManager().beginTransaction().replace(R.id.map, recordfragment, "recordfragment").commit();
    }


    //初始化地图
    private void initMap() {
        // The null check limits this to one run per activity instance, so a second call cannot
        // clear the map or restart the record.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            // The argument asks the map to keep the my-location marker while removing the other
            // overlays.
            aMap.clear(true);
            if (record != null) {
                record = null;
            }
            record = new PathRecord();
            starttime = System.currentTimeMillis();
            // Stamps the record with its start time at minute precision, for example "2024.05.01
            // 07:30" style text.
            record.setDate(getCurrentDate(starttime));

        }
    }

    //为后面画图做准备
    private void initpolyline() {
        // The options object collects every accepted point and is re-added to the map on each
        // redraw, drawn 16 px wide in blue.
        mPolyoptions = new PolylineOptions();
        mPolyoptions.width(16f);
        mPolyoptions.color(Color.BLUE);
    }


    //设置地图初始显示参数
    private void setUpMap() {
        // Making this activity the location source is what causes the map to call activate and so
        // start the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);//高德地图显示我的位置圆点
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i("zgy", "onResume");
        mapView.onResume();
        // Recentres on the last fix only if one exists. The zoom to 16 below applies either way.
        if (now_location != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(now_location));
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // Without fine location permission, the platform GPS updates and status callbacks are not
        // registered, so aversnr stays at its last value.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for GPS fixes every 1000 ms with no minimum distance. The listener only logs them;
        // the status callback registered next is what feeds aversnr.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        // API 24 (N) and above use the GnssStatus callback. Older versions use the GpsStatus
        // listener. onPause repeats the same split to remove whichever one was added.
        if (Build.VERSION.SDK_INT >= 24) {
            //方法1：注册状态回调
            locationManager.registerGnssStatusCallback(GnssCallback);
        } else {
            locationManager.addGpsStatusListener(listener);    //方法2：注册状态回调
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("zgy", "onPause");
        mapView.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(GnssCallback);
        } else {
            locationManager.removeGpsStatusListener(listener);
        }
        locationManager.removeUpdates(locationListener);
    }


    /**
     * 方法必须重写,高德地图
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("zgy", "onSaveInstanceState");
        // The map view keeps its own state and must be given the bundle alongside the activity.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Log.i("zgy", "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("zgy", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("zgy", "onDestroy");
        mapView.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    /**
     * 激活定位,高德地图
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener, which receives each successful fix for the my-location dot.
        // startlocation creates the client only if none exists.
        mListener = listener;
        startlocation();
    }

    /**
     * 停止定位,高德地图
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client. Setting the field to null lets a later activate build a
        // new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数,高德地图
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // While timing is paused, every fix is ignored, including the update to the my-location
        // dot.
        if (!AppApplication.isPauseTiming) {
            if (mListener != null && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    Log.i("位置信息是11", "sdadasf");
                    LatLng mylocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());//获得新位子的经纬度
                    now_location = mylocation;
                    // Points are recorded only with an average signal of at least 5. Weaker fixes
                    // still move the dot and update now_location.
                    if (aversnr >= 5) {
                        // Jump filter. If the last drawn point is 30 m away, the fix is added. At
                        // 80 m it is dropped and dev becomes 1. The third such far fix is added
                        // and dev returns to 0.
                        if (mPolyoptions.getPoints().size() != 0) {
                            lastLatlng = mPolyoptions.getPoints().get(mPolyoptions.getPoints().size() - 1);
                            deviation = AMapUtils.calculateLineDistance(lastLatlng, mylocation);
                            if (deviation < 50) {
                                record.addPoint(mylocation);
                                mPolyoptions.add(mylocation);
                            } else {
                                dev = dev + 1;
                                if (dev >= 3) {
                                    record.addPoint(mylocation);
                                    mPolyoptions.add(mylocation);
                                    dev = 0;
                                }

                            }
                        } else {
                            // The first point of the route is accepted without any distance test.
                            record.addPoint(mylocation);
                            mPolyoptions.add(mylocation);
                        }
                        // The whole route length is added up again on every fix, so the work grows
                        // with the number of points.
                        float distance = 0;
                        for (int i = 0; i < record.getPathline().size(); i++) {
                            // Each pass adds the segment from point i to point i+1. The last index
                            // has no following point and adds nothing.
                            if (i < record.getPathline().size() - 1) {
                                LatLng firstpoint = record.getPathline().get(i);
                                LatLng secondpoint = record.getPathline().get(i + 1);
                                distance = distance
                                        + AMapUtils.calculateLineDistance(firstpoint, secondpoint);
                            }
                        }
                        // Shown in kilometres with two decimals, for example 1234 m becomes
                        // "1.23".
                        record.setDistance(String.format("%.2f", distance / 1000.0f));
                        recordfragment= (RecordFragment) getSupportFragmentManager().findFragmentByTag("recordfragment");
                        // Metres times 3600 divided by elapsed milliseconds gives km/h. For
                        // example, 1000 m over 600000 ms gives 1000*3600/600000 = "6.00".
                        record.setAveragespeed(String.format("%.2f", (distance * 3600) / (System.currentTimeMillis() - starttime)));
                        Log.i("zgy", recordfragment+"距离" + record.getDistance() + "---速度" + record.getAveragespeed() + "size" + record.getPathline().size());
                        // The field is set before the event is posted, so subscribers reading
                        // distance_gaode see the new total.
                        distance_gaode=distance;
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_DISTANCE));
                        tv_distance2.setText(record.getDistance());

                        redrawline();

                    }
                }
            } else {
                // Reached when no map listener is attached or the fix is null.
                Log.e("AmapErr", "定位失败," + (amapLocation == null ? "null" : amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo()));
            }
        }
    }

    /**
     * 设置定位参数,高德地图
     */
    private void startlocation() {
        // 初始化定位
        if (mlocationClient == null) {
            // The client is created only when absent, with high-accuracy mode and a 2000 ms
            // interval, and it reports back to onLocationChanged.
            mlocationClient = new AMapLocationClient(this);
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            mlocationClient.setLocationListener(this);
            // 设置定位高精度模式
            mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    //在地图上重绘轨迹
    private void redrawline() {

        // Clears the overlays and re-adds the full polyline each time, so the map always shows the
        // complete route once. Nothing happens while there are no points.
        if (mPolyoptions.getPoints().size() > 0) {
            aMap.clear(true);

            aMap.addPolyline(mPolyoptions);
            Log.i("zgy", mPolyoptions.getPoints().size() + "----" + mPolyoptions.getPoints().toString());
        }

    }


    /**
     * Formats with the device's default locale and time zone, to minute precision.
     */
    private String getCurrentDate(long time) {
        String pattern = "yyyy.MM.dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String time2 = sdf.format(new Date(time));
        return time2;
    }

    /**
     * switch_map shows the record fragment and hides the map overlays, and isShowBtn reverses
     * this. location recentres on the last fix if there is one.
     */
    @OnClick({R.id.location, R.id.switch_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_map:
                getSupportFragmentManager().beginTransaction().show(recordfragment).commit();
                show_run.setVisibility(View.GONE);
                rl_map_top.setVisibility(View.GONE);

                break;

            case R.id.location:
                if (now_location != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(now_location));
                }
                break;
        }
    }

    //数据库保存数据
    private void saverecord(PathRecord record) {
        // Saves only a route with at least one point. Otherwise a toast reports that there is no
        // run.
        if (record != null && record.getPathline().size() > 0) {
            DbHepler = new DbAdapter(MapActivity.this);
            DbHepler.open();
            // Duration is stored in whole seconds, for example 95400 ms becomes "95".
            record.setDuration(String.valueOf((endtime - starttime) / 1000));
            float distance = 0;
            String pathlineSering = "";
            // One pass adds up the segment lengths and builds the path text as "lat,lon;" per
            // point, for example two points give "31.2,121.4;31.3,121.5;".
            for (int i = 0; i < record.getPathline().size(); i++) {
                if (i < record.getPathline().size() - 1) {
                    LatLng firstpoint = record.getPathline().get(i);
                    LatLng secondpoint = record.getPathline().get(i + 1);
                    distance = distance
                            + AMapUtils.calculateLineDistance(firstpoint, secondpoint);
                }
                LatLng latlng = record.getPathline().get(i);
                double lat = latlng.latitude;
                double lon = latlng.longitude;
                pathlineSering = pathlineSering + lat + "," + lon + ";";
            }
            // Stored here as raw metres, overwriting the kilometre string set during live
            // tracking.
            record.setDistance(String.valueOf(distance));
            record.setStartpoint(record.getPathline().get(0));
            // Stored as the raw quotient of metres over milliseconds.
            record.setAveragespeed(String.valueOf((distance) / (endtime - starttime)));
            record.setEndpoint(record.getPathline().get(record.getPathline().size() - 1));
            String startpoint = String.valueOf(record.getStartpoint().latitude) + ","
                    + String.valueOf(record.getStartpoint().longitude);
            String endpoint = String.valueOf(record.getEndpoint().latitude) + ","
                    + String.valueOf(record.getEndpoint().longitude);

            // The date is the start stamp set in initMap. The adapter is opened before this call
            // and closed right after it.
            DbHepler.createrecord(record.getDistance(), record.getDuration(),
                    record.getAveragespeed(), pathlineSering,
                    startpoint, endpoint, record.getDate());
            DbHepler.close();
        } else {
            Toast.makeText(this, R.string.no_record_run, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Under the EventBus convention used here, a method with this name receives posted BaseEvents
     * on the main thread.
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case PAUSE_OR_CONTINUE:
                Log.i("aaa", "" + AppApplication.isPauseTiming);
                break;

            case RUN_TIMING:
                // Keeps the fragment's latest time value for the summary speed and its display
                // text for the summary time.
                totaltime = RecordFragment.endTime;
                tv_time2.setText(recordfragment.time);
                time = recordfragment.time;
                break;

            case HR_CHANGE:
                HRModel hrModel = (HRModel) baseEvent.getmObject();
                break;
        }
    }

    /**
     * Blocks the back key with a toast until complete() sets iscompleted. Only the first press is
     * intercepted; other keys and repeated events go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            if (!AppApplication.iscompleted) {
                Toast.makeText(this,R.string.please_finish_run, Toast.LENGTH_SHORT).show();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the map overlays hidden by the switch_map click, at zoom 16, and recentres on the
     * last fix if one exists.
     */
    public void isShowBtn() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        if (now_location != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(now_location));
        }
        show_run.setVisibility(View.VISIBLE);
        rl_map_top.setVisibility(View.VISIBLE);
    }


    /**
     * Ends the run in order: frame the route, stamp endtime, release the back key, save, then
     * switch to the summary views.
     */
    public void complete() {
        if (aMap != null){
            // getBounds is used only when the path has points, so the builder always has something
            // to include.
            if (record.getPathline().size() > 0) {
                // The bounds fit into two-thirds of the screen with 50 px padding, for example
                // 1080 px wide gives 1080/3*2 = 720 with integer division.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(),
                        getResources().getDisplayMetrics().widthPixels / 3 * 2,
                        getResources().getDisplayMetrics().heightPixels / 3 * 2, 50));
            }
        }

        endtime = System.currentTimeMillis();
        AppApplication.iscompleted = true;
        saverecord(record);
        rl_map_top.setVisibility(View.GONE);
        show_run.setVisibility(View.GONE);
        initTitleBar();
        tv_time_info.setText(getCurrentDate(System.currentTimeMillis()));
        // Uses distance_gaode, the live total in metres, shown in kilometres with two decimals.
        tv_distance3.setText(String.format("%.2f", distance_gaode / 1000));
        tv_time3.setText(time);
        // Same metres-times-3600-over-time formula as the live speed, here using totaltime from
        // the last RUN_TIMING event. Float division means a zero totaltime gives Infinity or NaN
        // instead of an exception.
        tv_speed3.setText(String.format("%.2f", distance_gaode * 3600/totaltime));
        // Kilometres times 60 times 1.036, cut to an int. For example, 5000 m gives 5*60*1.036 =
        // 310.8, shown as 310.
        tv_expend.setText(String.valueOf((int) (distance_gaode / 1000 * 60 * 1.036)));

        mCommonTopBar.setVisibility(View.VISIBLE);
        ll_sport_info.setVisibility(View.VISIBLE);
        rl_time_info.setVisibility(View.VISIBLE);

    }

    /**
     * Includes every recorded point, so the camera in complete() covers the whole route.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < record.getPathline().size(); i++) {
            b.include(record.getPathline().get(i));
        }
        return b.build();
    }

    private void initTitleBar() {
        //标题栏背景色
        mCommonTopBar.setBackground(0xff163047);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.run);
        // The share button asks the map for a screenshot. The result arrives in
        // onMapScreenShot(Bitmap, int).
        mCommonTopBar.setUpImgOption(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aMap.getMapScreenShot(MapActivity.this);

            }
        });

    }

    //方法2：状态改变回调，SDK N 之前适用
    private GpsStatus.Listener listener = new GpsStatus.Listener() {
        // Pre-N path. On each satellite status event it rebuilds gpsSatellites from the satellites
        // used in the fix, averages their SNR into aversnr, and maps that onto the signal view.
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.w(TAG, "第一次定位");
                    break;

                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    Log.w(TAG, "卫星状态改变");
                    // The list and aversnr are reset first. If permission is missing, the early
                    // return leaves aversnr at 0, which stops recording in onLocationChanged.
                    gpsSatellites.clear();
                    aversnr = 0;
                    //获取所有GPS 卫星信息
                    if (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    GpsStatus status = locationManager.getGpsStatus(null);
                    int maxSatellites = status.getMaxSatellites();   //得到最大卫星数
                    Log.i("zgy", "maxSatellites:" + maxSatellites);
                    Iterator<GpsSatellite> iters = status.getSatellites().iterator();
                    gpsCount = 0;
                    //保存卫星数据到 gpsSatellites 列表
                    while (iters.hasNext() && gpsCount <= maxSatellites) {
                        GpsSatellite s = iters.next();
                        if (s.usedInFix()) {   //只统计参与定位的卫星。
                            gpsSatellites.add(s);
                            gpsCount++;
                        }
                    }
                    Log.i("zgy", "搜索到：" + gpsCount + "颗卫星");
                    snrsum = 0;
                    for (GpsSatellite satellite : gpsSatellites) {   //计算平均信噪比
                        // The cast cuts the running sum to a whole number after each addition.
                        snrsum = (int) (snrsum + satellite.getSnr());
                        Log.i("zst", "snr:" + satellite.getSnr());
                    }
                    // With no satellites used, the division is skipped and aversnr stays 0.
                    if (gpsSatellites.size() != 0) {
                        aversnr = snrsum / gpsSatellites.size();
                    }
                    Log.i("zgy", "\naversnr" + aversnr + "\nsnrsum" + snrsum + "\ngpsSatellites.size()" + gpsSatellites.size());
                    // Bands of 5: 5 to 9 gives 1, 10 to 14 gives 2, 15 to 19 gives 3, 20 to 24
                    // gives 4, and 25 or more gives 5, so 17 gives 3. Below 5 sets 0 and returns
                    // without posting GPS_COUNT.
                    if (aversnr < 5) {
                        cv_rssi.setRssi(0);
                        return;
                    } else if (aversnr >= 25) {
                        cv_rssi.setRssi(5);
                    } else if (aversnr >= 20) {
                        cv_rssi.setRssi(4);
                    } else if (aversnr >= 15) {
                        cv_rssi.setRssi(3);
                    } else if (aversnr >= 10) {
                        cv_rssi.setRssi(2);
                    } else if (aversnr >= 5) {
                        cv_rssi.setRssi(1);
                    }
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.GPS_COUNT));
                    break;

                case GpsStatus.GPS_EVENT_STARTED:
                    Log.w(TAG, "定位启动");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    Log.w(TAG, "定位结束");
                    break;
            }
        }

    };



    /**
     * N and later path. It averages C/N0 over every satellite the status reports, without a
     * used-in-fix test, and uses the same bands as the older listener.
     */
    private GnssStatus.Callback GnssCallback = new GnssStatus.Callback() {

        //第一次定位成功后回调
        @Override
        public void onFirstFix(int ttffMillis) {
            super.onFirstFix(ttffMillis);
            Log.w(TAG, " 在GNSS系统自开始以来已经收到第一次修复时调用。");
        }


        //卫星状况改变时回调
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            super.onSatelliteStatusChanged(status);
            Log.w(TAG, "定期调用以报告GNSS卫星状态。");
            aversnr = 0;
            snrsum = 0;
            int satelliteCount = status.getSatelliteCount();
            for (int i = 0; i < satelliteCount; i++) {
                int prn = status.getSvid(i);
                float cn0 = status.getCn0DbHz(i);
                // C/N0 is in dB-Hz and is cut to a whole number as it is added.
                snrsum = (int) (snrsum + cn0);
                Log.d("Satellite", "PRN: " + prn + " SNR: " + cn0);
            }
            if (satelliteCount != 0) {
                aversnr = snrsum / satelliteCount;
            }
            Log.i("zgy", "\naversnr" + aversnr + "\nsnrsum" + snrsum + "\ngpsSatellites.size()" + gpsSatellites.size());
            // Same bands as the pre-N listener; below 5 returns before GPS_COUNT is posted.
            if (aversnr < 5) {
                cv_rssi.setRssi(0);
                return;
            } else if (aversnr >= 25) {
                cv_rssi.setRssi(5);
            } else if (aversnr >= 20) {
                cv_rssi.setRssi(4);
            } else if (aversnr >= 15) {
                cv_rssi.setRssi(3);
            } else if (aversnr >= 10) {
                cv_rssi.setRssi(2);
            } else if (aversnr >= 5) {
                cv_rssi.setRssi(1);
            }
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.GPS_COUNT));
        }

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


    };

    /**
     * Creates the location manager and the logging listener that onResume registers and onPause
     * removes. It also creates the satellite list that the pre-N callback fills.
     */
    private void initGPS() {
        locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        //第一步：为定位监听器赋值
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                //获得当前经纬度
                Log.w(TAG, "时间：" + location.getTime());
                Log.w(TAG, "经度：" + location.getLongitude());
                Log.w(TAG, "纬度：" + location.getLatitude());
                Log.w(TAG, "海拔：" + location.getAltitude());
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                //当前的状态
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:   //状态为GPS模块出现在无服务区域
                        Log.w(TAG, "当前GPS状态为服务区外状态");
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:   //状态为GPS处于暂停模式
                        Log.w(TAG, "当前GPS状态为暂停服务状态");
                        break;
                    case LocationProvider.AVAILABLE:   //状态GPS模块已经启动了，并且可以使用
                        Log.w(TAG, "当前GPS状态为可见状态");
                        break;
                }
            }

            @Override
            public void onProviderEnabled(String provider) {
                if (ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(MapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                locationManager.getLastKnownLocation(provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        initPermission();
        gpsSatellites=new ArrayList<>();
    }

    private void initPermission() {
        // Asks for fine location only on API 23 and above, and only when it is not already
        // granted.
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }
    }

    /**
     * Filled only by the pre-N status listener, with satellites used in the fix.
     */
    private List<GpsSatellite> gpsSatellites;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 对地图截屏的回调
     *
     * @param bitmap
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // Overlays a bitmap of the summary panel on the map screenshot and passes the result to
        // the share dialog.
        ShareUtils.showShareDialog(this, combineBitmap(bitmap, getViewBitmap(ll_sport_info)));
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
    }

    /*
    * 处理添加上图标的位图
    * */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // A null screenshot gives null. The foreground must not be null, because its size is read
        // next.
        if (background == null) {
            return null;
        }
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = foreground.getWidth();
        int fgHeight = foreground.getHeight();

        // The result has the background's size. The foreground is centred across the width and
        // aligned to the bottom, for example a 1000x400 foreground on 1080x1920 lands at x 40, y
        // 1520.
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newmap);
        // draw bg into
        canvas.drawBitmap(background, 0, 0, null);
        // draw fg into
        canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, bgHeight - fgHeight, null);
        // save all clip
        canvas.save();
        // store
        canvas.restore();
        return newmap;
    }


    /**
     * 把给定的View 转化成 Bitmap,保持宽高数据和给定view宽高一致
     *
     * @param v
     * @return
     */
    public static Bitmap getViewBitmap(View v) {
        // Renders the view through its drawing cache. It turns caching on and uses a transparent
        // background for the capture, then puts back the view's earlier settings.
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built with a background colour would be reused, so it is dropped to force a
        // rebuild with the transparent background.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }
        // The copy is made before destroyDrawingCache, so the returned bitmap outlives the cache.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


}
