/*
 * Shows a finished run from a PathRecord passed in the intent under "recorditem". onCreate binds
 * the views, requests the map asynchronously, reads the record, fills the summary texts and
 * applies the number font. When the map is ready, onMapReady converts the record's path points
 * into Google Maps coordinates, draws the track with start and end markers, and moves the camera
 * so the whole track fits. The share button in the top bar takes a map snapshot and captures the
 * sport info panel with getViewBitmap. combineBitmap then draws that panel along the bottom edge
 * of the snapshot, and the result goes to ShareUtils.
 */
package com.bradalia.audarwatch.ui.run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Show or share the map screenshot, use Google map.
 */
public class GoogleMapShowActivity extends AppCompatActivity implements
        OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback {

    @BindView(R.id.tv_time_info)
    TextView tv_time_info;
    @BindView(R.id.ll_sport_info)
    LinearLayout ll_sport_info;
    @BindView(R.id.tv_distance3)
    TextView tv_distance3;
    @BindView(R.id.tv_time3)
    TextView tv_time3;
    @BindView(R.id.tv_speed3)
    TextView tv_speed3;
    @BindView(R.id.tv_expend)
    TextView tv_expend;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;


    /**
     * Stays null until onMapReady runs; the share handler checks it, so a tap before the map is
     * ready does nothing.
     */
    private GoogleMap mMap;
    private PathRecord mrecord;
    /**
     * Google Maps copy of gaoDeList; it is filled in onMapReady and read by getBounds.
     */
    private List<com.google.android.gms.maps.model.LatLng> googleList;
    private List<LatLng> gaoDeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map_show);
        // Must follow setContentView, because the bound fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // init dereferences the record and parses its distance and duration strings as floats, so
        // the extra must be present and those strings must be numeric.
        mrecord = getIntent().getParcelableExtra("recorditem");
        init();
        setNumber();
    }
    /**
     * Apply the number font to the data fields
     */
    private void setNumber() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/number.ttf");
        tv_distance3.setTypeface(typeface);
        tv_speed3.setTypeface(typeface);
        tv_time3.setTypeface(typeface);
        tv_expend.setTypeface(typeface);
        tv_time_info.setTypeface(typeface);
    }
    /**
     * Refresh information
     */
    private void init() {
        initTitleBar();
        tv_time_info.setText(mrecord.getDate());
        // Distance is kept in metres as a string, so "5000" is shown as 5.00.
        tv_distance3.setText(String.format("%.2f", Float.parseFloat(mrecord.getDistance()) / 1000));
        // Whole kilometres times 60 times 1.036, truncated to an int: 5000 m gives 5 * 60 * 1.036
        // = 310.8, shown as 310.
        tv_expend.setText(String.valueOf((int) (Float.parseFloat(mrecord.getDistance()) / 1000 * 60 * 1.036)));

        // The duration in seconds is truncated, then split into parts: 3725 gives hour 1, minute
        // 62 % 60 = 2 and second 3725 % 3600 % 60 = 5, shown as 01:02:05.
        long time = (int) Float.parseFloat(mrecord.getDuration());
        long hour = time / 3600;
        long min = time / 60 % 60;
        long second = time % 3600 % 60;
        String duration = String.format("%02d:%02d:%02d", hour, min, second);
        tv_time3.setText(duration);
        float distance = Float.parseFloat(mrecord.getDistance());
        // Speed in km/h, computed as metres * 3600 / (seconds * 1000): 5000 m over 3725 s gives
        // about 4.83.
        tv_speed3.setText(String.format("%.2f", distance * 3600 / ((time) * 1000)));

    }

    /**
     * Initialization title
     */
    private void initTitleBar() {
        mCommonTopBar.setBackground(0xFF163047);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.run);

        /**
         * Screen capture sharing
         */
        mCommonTopBar.setUpImgOption(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mMap == null) return;

                // The snapshot is delivered later to this callback. There the info panel is
                // captured and drawn over it before the share dialog opens.
                mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        Bitmap sendbitmap = combineBitmap(bitmap, getViewBitmap(ll_sport_info));
                        ShareUtils.showShareDialog(GoogleMapShowActivity
                                .this, sendbitmap);

                    }
                });

            }
        });
    }

    /**
     * Screenshot
     *
     * @param bgd 地图
     * @param fgd 运动数据
     * @return 截图
     */
    public static Bitmap combineBitmap(Bitmap bgd, Bitmap fgd) {
        if (null == bgd) {
            return null;
        }
        int bgd_w = bgd.getWidth();
        int bgd_h = bgd.getHeight();

        int fgd_w = fgd.getWidth();
        int fgd_h = fgd.getHeight();
        // The output has the background's size. The foreground is centred horizontally with its
        // bottom edge on the bottom edge: a 1000x300 panel on a 1080x1920 map is drawn at left 40,
        // top 1620.
        Bitmap newmap = Bitmap.createBitmap(bgd_w, bgd_h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newmap);
        cv.drawBitmap(bgd, 0, 0, null);//画背景图片
        cv.drawBitmap(fgd, (bgd_w - fgd_w) / 2, bgd_h - fgd_h, null);
        cv.save();
        cv.restore();
        return newmap;
    }

    /**
     * Renders a view into a separate bitmap through its drawing cache. Caching is turned on and
     * the cache background is made transparent for the capture; on success both settings are put
     * back. Returns null when no cache bitmap is produced.
     */
    public static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);

        //能够绘制缓存
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-transparent background is discarded, so that buildDrawingCache
        // renders it again over the transparent one.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            return null;
        }

        // Makes a copy because destroyDrawingCache below releases the cached bitmap that the cache
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Draws only a record with at least one path point; otherwise nothing is added and the
        // camera stays where it is.
        if (mrecord != null && mrecord.getPathline().size() > 0) {

            gaoDeList = mrecord.getPathline();
            googleList = new ArrayList<>();
            // Copies each point's latitude and longitude into the Google Maps LatLng type, because
            // the record stores its points in the amap LatLng type.
            for (LatLng latLng : gaoDeList) {
                googleList.add(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
            }
            mMap.addPolyline(new PolylineOptions()
                    .color(Color.parseColor("#9C27B0"))
                    .addAll(googleList));
            //add start/end point icon
            mMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(mrecord.getStartpoint().latitude, mrecord.getStartpoint().longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
            mMap.addMarker(new MarkerOptions().position(new com.google.android.gms.maps.model.LatLng(mrecord.getEndpoint().latitude, mrecord.getEndpoint().longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));

            //The track can be viewed in the display screen range
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), getResources().getDisplayMetrics().widthPixels / 3 * 2, getResources().getDisplayMetrics().heightPixels / 3 * 2, 50));
        } else {
            Log.i("MY", "mrecord == null");
        }
    }

    /**
     * Take a screenshot display range must include all routes
     */
    private LatLngBounds getBounds() {
        // Valid only after onMapReady has filled googleList with at least one point, because
        // building bounds from no points throws.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (com.google.android.gms.maps.model.LatLng latlng : googleList) {
            builder.include(latlng);
        }
        return builder.build();
    }

    @Override
    public void onMapLoaded() {

    }
}
