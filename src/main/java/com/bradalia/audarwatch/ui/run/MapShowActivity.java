/*
 * Shows one recorded run: it reads a PathRecord from the launching intent, fills the summary text
 * views, draws the route once the map has loaded, and shares a screenshot. The MapView's lifecycle
 * calls are forwarded from the activity's own lifecycle methods. Drawing waits for onMapLoaded,
 * and the camera is fitted to the bounds that getBounds builds from the same path points. Tapping
 * share asks the map for a screenshot. The screenshot callback then lays the sport-info panel over
 * the bottom of the image and opens the share dialog.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.utils.ShareUtils;
import com.het.comres.widget.CommonTopBar;

public class MapShowActivity extends BaseActivity implements AMap.OnMapLoadedListener,AMap.OnMapScreenShotListener {

	private MapView mapView;
	private AMap aMap;
	private Marker mMarker; 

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
	@BindView(R.id.tv_km2)
	TextView tv_km2;
	@BindView(R.id.common_top_bar)
	CommonTopBar mCommonTopBar;

	private PathRecord mrecord;
	/**
	 * 初始化AMap对象
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setStatusBarColor(Color.parseColor("#1D293D"));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapshow);
		ButterKnife.bind(this);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView must get onCreate with the saved state before getMap is used, as the AMap
		// SDK requires.
		mapView.onCreate(savedInstanceState);
		// init reads mrecord without a null check, so the intent must carry a record under
		// "recorditem".
		mrecord=getIntent().getParcelableExtra("recorditem");
		init();
		setNumber();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	  private void setNumber() {
		  Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/number.ttf");
			tv_distance3 .setTypeface(typeFace);
			tv_speed3 .setTypeface(typeFace);
			tv_time3 .setTypeface(typeFace);
			tv_expend .setTypeface(typeFace);
			tv_time_info .setTypeface(typeFace);
			tv_km2.setTypeface(typeFace);
			
	  }
	
	/**
	 * 初始化
	 */
	private void init() {
		initTitleBar();
		 
		// Only fetches the map and registers the load listener once; the route is drawn in
		// onMapLoaded, not here.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
		}
		tv_time_info.setText(mrecord.getDate());
		// Distance is divided by 1000 for display, e.g. "5000" becomes 5.00.
		tv_distance3.setText(String.format("%.2f", Float.parseFloat(mrecord.getDistance()) / 1000F));
	    // The integer cast truncates, e.g. 5 km gives 60 * 5 * 1.036 = 310.8, shown as 310.
	    tv_expend.setText(String.valueOf((int)(60 * (Float.parseFloat(mrecord.getDistance()) / 1000F) * 1.036)));//千卡 = 公里数 * 60 * 1.036
		// Fractional seconds are dropped, e.g. "3725.6" becomes 3725.
		long duration = (int) Float.parseFloat(mrecord.getDuration());
		long h = duration / 3600;
		long m = (duration / 60) % 60;
		// For 3725 s: h = 1, m = 62 % 60 = 2, s = 125 % 60 = 5, shown as 01:02:05.
		long s = (duration % 3600) % 60;
	    String interval = String.format("%02d:%02d:%02d", h, m, s);
	    tv_time3.setText(interval);
        float distance = Float.parseFloat(mrecord.getDistance());
	    // This is distance/1000 per duration/3600, e.g. 5000 over 3725 s gives about 4.83.
	    tv_speed3.setText(String.format("%.2f", (3600 * distance) / (1000 * duration)));
	}
	 
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		mCommonTopBar.setBackground(Color.parseColor("#163047"));
		mCommonTopBar.setUpNavigateMode();
		mCommonTopBar.setTitle(R.string.run);
		mCommonTopBar.setUpImgOption(R.drawable.share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 // The result arrives asynchronously in onMapScreenShot(Bitmap, int) on this
				 // activity.
				 aMap.getMapScreenShot(MapShowActivity.this);
			}
		});
	}

	@Override
	public void onMapLoaded() {

		// Drawing needs at least one path point; the start and end markers use the record's own
		// start and end points.
		if (mrecord != null&&mrecord.getPathline().size()>0) {
             
			PolylineOptions oPolylineOptions = new PolylineOptions(); 
			oPolylineOptions.color(Color.parseColor("#E91E63")).addAll(mrecord.getPathline());
			aMap.addPolyline(oPolylineOptions);

			// 添加起点标记
			MarkerOptions markerOptions1 = new MarkerOptions();
			markerOptions1.position(mrecord.getStartpoint());
			markerOptions1.icon(BitmapDescriptorFactory.fromResource(R.drawable.start));
			aMap.addMarker(markerOptions1);
			// 添加终点标记
			MarkerOptions markerOptions2 = new MarkerOptions();
			markerOptions2.position(mrecord.getEndpoint());
			markerOptions2.icon(BitmapDescriptorFactory.fromResource(R.drawable.end));
			aMap.addMarker(markerOptions2);
			 
			try {
				// Fits the route into a box two thirds of the screen's width and height with 50 px
				// padding; any failure is only printed, leaving the default camera.
				aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(),
						this.getResources().getDisplayMetrics().widthPixels/3*2,
						this.getResources().getDisplayMetrics().heightPixels/3*2,
						50));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Log.i("MY", "mrecord == null");
		}
	}

	/**
	 * 找到一块区域，包含传入的路径点
	 * @return 找到的区域
	 */
	private LatLngBounds getBounds() {
		// Each path point is included, so the bounds enclose the whole drawn polyline.
		LatLngBounds.Builder b = LatLngBounds.builder();
		for(int i=0;i<mrecord.getPathline().size();i++){
			b.include((LatLng) mrecord.getPathline().get(i));
		}
		return b.build();
	}
	@Override
	public void onMapScreenShot(Bitmap bitmap) {
	}
	@Override
	public void onMapScreenShot(Bitmap bitmap, int arg1) { 
	  		// The info panel is captured from the live layout at the moment the screenshot
	  		// arrives.
	  		Bitmap bitmBg =combineBitmap(bitmap,getViewBitmap(ll_sport_info)); // 获取添加水印以后的bitmap
			ShareUtils.showShareDialog(this, bitmBg);
	    }
	/**
	 * 合并截屏和布局水印
	 * 
	 * @param background
	 * @param foreground
	 * @return
	 */
	public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
		if (background == null) {
			return null;
		}
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		int fgWidth = foreground.getWidth();
		int fgHeight = foreground.getHeight();
		// The output takes the background's size, so anything in the foreground beyond that is
		// clipped.
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newmap);
		// 设置截屏bgbitmap
		canvas.drawBitmap(background, 0, 0, null);
		// 设置水印View的位置(需要手动计算)居中
		canvas.drawBitmap(foreground, (bgWidth - fgWidth) / 2, bgHeight - fgHeight, null);
		canvas.save();
		canvas.restore();
		return newmap;
	}

	/**
	 * 根据View获取bitmap
	 * @param view
	 * @return
	 */
	public static Bitmap getViewBitmap(View view) {
		view.clearFocus();
		view.setPressed(false);
		// Caching settings are saved here and put back at the end, so the view keeps its own
		// behaviour.
		boolean willNotCache = view.willNotCacheDrawing();
		view.setWillNotCacheDrawing(false);
		int color = view.getDrawingCacheBackgroundColor();
		// A zero background colour keeps the cache transparent; the old cache is dropped if it was
		// built with another colour.
		view.setDrawingCacheBackgroundColor(0);
		if (color != 0) {
			view.destroyDrawingCache();
		}
		view.buildDrawingCache();
		Bitmap cacheBitmap = view.getDrawingCache();
		if (cacheBitmap == null) {
			return null;
		}
		// The cache bitmap is copied because destroyDrawingCache below frees the cached one.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		view.destroyDrawingCache();
		view.setWillNotCacheDrawing(willNotCache);
		view.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}
}
