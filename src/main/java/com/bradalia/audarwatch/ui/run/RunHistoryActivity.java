/*
 * Lists saved run records from a local database in a swipe-to-delete list, newest first, and opens
 * a map screen for a tapped record. Loading runs in an AsyncTask. Its background step creates and
 * opens the DbAdapter, turns every cursor row into a PathRecord by parsing the stored coordinate
 * strings, and closes it. onPostExecute then hides the progress bar and hands the list to the
 * adapter. The delete handler reuses the DbAdapter created there, and pathRecordList is set only
 * once loading finishes, so both list handlers depend on that load having run.
 */
package com.bradalia.audarwatch.ui.run;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.adapter.RunHistoryAdadpter;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.PathRecord;
import com.bradalia.audarwatch.db.DbAdapter;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ScreenUtils;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.het.comres.widget.CommonTopBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RunHistoryActivity extends BaseActivity {
    private static final String TAG = "RunHistoryActivity";
    private Cursor mCursor;
    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.swipemenulistview)
    SwipeMenuListView swipemenulistview;
    /**
     * Collects rows during the background load; addRecordData appends to it and reverses it, and
     * this same list object is what doInBackground returns to onPostExecute.
     */
    private List<PathRecord> listdata = new ArrayList<>();
    /**
     * Assigned inside the background task rather than in onCreate; the swipe-delete handler
     * reopens and closes it for each delete.
     */
    private DbAdapter DbHepler;
    private RunHistoryAdadpter adapter;
    /**
     * Null until onPostExecute runs; both list listeners index into it with the clicked position.
     */
    private List<PathRecord> pathRecordList;
    @BindView(R.id.progress_bar_history)
    ProgressBar progress_bar_history;

    public static void startRunHistoryActivity(Context mContext) {
        Intent intent = new Intent(mContext, RunHistoryActivity.class
        );
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarColor(Color.parseColor("#1D293D"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history);
        // Binding has to come before init, because every init step uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitleBar();
        initAdapter();
        initData();
    }

    private void initData() {
        GetPathRecordListTask getPathRecordListTask = new GetPathRecordListTask();
        getPathRecordListTask.execute();
    }

    private void initAdapter() {
        // Starts empty; rows appear only when the background task calls addAll.
        adapter = new RunHistoryAdadpter(new ArrayList<PathRecord>(), this);
        swipemenulistview.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE,
                        0x3F, 0x35)));
                // set item width
                deleteItem.setWidth(ScreenUtils.dip2px(
                        RunHistoryActivity.this, 50));
                // set item icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        swipemenulistview.setMenuCreator(creator);
        swipemenulistview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int positon, SwipeMenu menu,
                                           int index) {
                // 删除数据库当前item数据
                String time = pathRecordList.get(positon).getDate();
                Log.i("zgy", pathRecordList.get(positon).getDistance());
                // Each delete opens the database and removes the row whose id matches the record
                // at this position. The item is dropped from the adapter only if delete reports
                // success, and the database is closed either way.
                DbHepler.open();
                int id = pathRecordList.get(positon).getId();
                Log.i("zgy", "id:" + id);
                if (DbHepler.delete(id)) {
                    Log.i("zgy", "删除成功");
                    adapter.deleteItem(positon);
                }
                DbHepler.close();
                Log.i("zgy", "positon:" + positon);
                return false;
            }
        });
        swipemenulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PathRecord pathRecord = pathRecordList.get(position);
                // A stored map_select of exactly 1 opens MapShowActivity, and any other value
                // opens GoogleMapShowActivity. In both cases the whole PathRecord travels as the
                // "recorditem" extra, so PathRecord has to be storable in an Intent.
                int selectMap = SPUtils.getInt(RunHistoryActivity.this, "map_select");
                if (selectMap == 1) {
                    Intent intent = new Intent(RunHistoryActivity.this, MapShowActivity.class);
                    intent.putExtra("recorditem", pathRecord);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(RunHistoryActivity.this, GoogleMapShowActivity.class);
                    intent.putExtra("recorditem", pathRecord);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initTitleBar() {
        mCommonTopBar.setBackground(Color.parseColor("#1D293D"));
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(getResources().getString(R.string.run_history));
    }

    class GetPathRecordListTask extends AsyncTask<Void, Void, List<PathRecord>> {
        @Override
        protected List<PathRecord> doInBackground(Void... voids) {
            Log.w(TAG, "doInBackground: ");
            // Runs on a worker thread, so the database reads stay off the UI thread; views are
            // touched only later, in onPostExecute.
            DbHepler = new DbAdapter(RunHistoryActivity.this);
            DbHepler.open();
            addRecordData();
            DbHepler.close();
            return listdata;
        }

        @Override
        protected void onPostExecute(List<PathRecord> pathRecords) {
            super.onPostExecute(pathRecords);
            if (pathRecords == null) {
                return;
            }
            // The progress bar is hidden only while the view field is still bound.
            if (progress_bar_history != null) {
                progress_bar_history.setVisibility(View.GONE);
            }
            pathRecordList = pathRecords;
            adapter.addAll(pathRecordList);
        }
    }

    /**
     * Reads every row returned by getallrecord into a PathRecord. The column names, including
     * "stratpoint", must match the table exactly, because getColumnIndex looks them up by name.
     */
    private void addRecordData() {
        mCursor = DbHepler.getallrecord();
        while (mCursor.moveToNext()) {
            PathRecord pathRecord = new PathRecord();
            pathRecord.setId(mCursor.getInt(mCursor
                    .getColumnIndex("id")));
            pathRecord.setDistance(mCursor.getString(mCursor
                    .getColumnIndex("distance")));
            pathRecord.setDuration(mCursor.getString(mCursor
                    .getColumnIndex("duration")));
            pathRecord.setDate(mCursor.getString(mCursor
                    .getColumnIndex("date")));
            // The path column holds many points joined by ';', while the start and end columns
            // each hold a single "lat,lon" pair.
            pathRecord.setPathline(parseLocations(mCursor.getString(mCursor.getColumnIndex("pathline"))));
            pathRecord.setStartpoint(parseLocation(mCursor.getString(mCursor.getColumnIndex("stratpoint"))));
            pathRecord.setEndpoint(parseLocation(mCursor.getString(mCursor.getColumnIndex("endpoint"))));
            listdata.add(pathRecord);
        }
        mCursor.close();
        Collections.reverse(listdata); // 让最后一条记录显示在最上面
    }

    /**
     * Turns a ';'-separated string into floats, e.g. "1.5;2.25" gives [1.5, 2.25]. Null or empty
     * input gives an empty list, and any part that is not a number throws NumberFormatException.
     */
    private List<Float> parseSpeeds(String speed_string) {
        List<Float> list = new ArrayList<>();
        if (speed_string == null || speed_string.equals("")) {
            return list;
        }
        String[] speeds = speed_string.split(";");
        if (speeds.length == 0) {
            return list;
        }
        for (int i = 0; i < speeds.length; i++) {
            list.add(Float.parseFloat(speeds[i]));
        }
        return list;
    }

    /**
     * Splits on ';' and parses each piece as one point, e.g. "31.2,121.5;31.3,121.6" gives two
     * LatLng values. The input must be non-null. An empty string splits into one empty piece, so
     * the result holds a single null entry.
     */
    private static ArrayList<LatLng> parseLocations(String latLonStr) {
        ArrayList<LatLng> list = new ArrayList<>();
        String[] split = latLonStr.split(";");
        for (int i = 0; i < split.length; i++) {
            list.add(parseLocation(split[i]));
        }
        return list;
    }

    /**
     * Expects exactly "lat,lon", so "31.2,121.5" becomes LatLng(31.2, 121.5). Null, empty or "[]"
     * input, or any piece count other than two, yields null; a non-numeric part throws
     * NumberFormatException.
     */
    private static LatLng parseLocation(String latLonStr) {
        if (latLonStr == null || latLonStr.equals("") || latLonStr.equals("[]")) {
            return null;
        }
        String[] split = latLonStr.split(",");
        if (split.length != 2) {
            return null;
        }
        double lat = Double.parseDouble(split[0]);
        double lon = Double.parseDouble(split[1]);
        return new LatLng(lat, lon);
    }

}
