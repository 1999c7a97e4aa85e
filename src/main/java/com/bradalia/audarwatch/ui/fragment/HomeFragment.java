/*
 * Home dashboard fragment that shows today's health readings from the local LitePal database and
 * drives data sync with a connected band. Every reload runs through GetDataTask, which queries
 * records on a background thread, stores sync markers in SPUtils and hands its results to
 * refreshUI on the main thread. EventBus events and the BaseHandler message queue either reload
 * the cards or start staged CommandManager sync steps timed after a clock sync. Pull-to-refresh
 * also downloads a week of server history and swaps it in for previously downloaded rows. The
 * address field is the device key shared by the markers written in GetDataTask and the sync steps
 * in callBack.
 */
package com.bradalia.audarwatch.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseFragment;
import com.bradalia.audarwatch.bean.MacAddressBean;
import com.bradalia.audarwatch.manager.CommandManager;
import com.bradalia.audarwatch.manager.DataUtilsManager;
import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.SleepChartModel;
import com.bradalia.audarwatch.model.SleepModel;
import com.bradalia.audarwatch.model.SleepWeekModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.event.BaseEvent;
import com.bradalia.audarwatch.model.packet.EcgOnlineModle;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserDayHistoryIndo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserHistoryinfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekBloodOxygenInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekBloodPressureInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekCalorieInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekDistanceInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekFatigueInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekHeartInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekSleepInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.WeekStepInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.GoogleFitActivity;
import com.bradalia.audarwatch.ui.measure.MeasureActivity;
import com.bradalia.audarwatch.ui.widget.view.home.HomeBloodOxygenView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeBloodPressureView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeEcgView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeHeartRateView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeSleepView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeStepCountView;
import com.bradalia.audarwatch.ui.widget.view.home.HomeTiredView;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.ToastUtils;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.het.comres.view.dialog.CommPrompDialog;
import com.het.comres.view.dialog.PromptUtil;
import com.het.comres.widget.CommonTopBar;
import com.scwang.smartrefresh.header.PhoenixHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * Messages sent to mHandler come back through callBack, which is where the delayed sync steps and
 * reloads queued by message code end up.
 */
public class HomeFragment extends BaseFragment implements BaseHandler.CallBack {
	@BindView(R.id.common_top_bar)
	CommonTopBar mCommonTopBar;

	@BindView(R.id.home_step_count_view)
	HomeStepCountView home_step_count_view;

	@BindView(R.id.home_sleep_view)
	HomeSleepView home_sleep_view;

	@BindView(R.id.home_heart_rate_view)
	HomeHeartRateView home_heart_rate_view;

	@BindView(R.id.home_blood_pressure_view)
	HomeBloodPressureView home_blood_pressure_view;

	@BindView(R.id.home_blood_oxygen_view)
	HomeBloodOxygenView home_blood_oxygen_view;

	@BindView(R.id.home_tired_view)
	HomeTiredView home_tired_view;

	@BindView(R.id.home_ecg)
	HomeEcgView home_ecgview;

	/**
	 * The index passed to setFloatingActionButtonColor gets size 0 and every other button gets
	 * size 1, so list order decides which button is marked.
	 */
	List<FloatingActionButton> floatingActionButton_list = new ArrayList<>();

	private CommandManager mManager;

	private Context mContext;

	/**
	 * Holds the last step-sync time read from SPUtils under the address key; 0 means no marker has
	 * been stored yet.
	 */
	private long lastSyncDataTime;

	/**
	 * Device address used as the SPUtils key for the step-sync marker, and with "_sleep" appended
	 * for the sleep-sync marker; GetDataTask and requestSyncData both overwrite it.
	 */
	private String address;

	private static final String TAG = "HomeFragment";
	private static final String TAG2 = "BasicHistoryApi";

	private DrawerLayout mDrawerLayout;
	/**
	 * Codes must stay distinct because callBack switches on them and removeMessages drops pending
	 * messages by code.
	 */
	private static final int MSG_DB_CHANGE = 0;
	private static final int MSG_STEP_SLEEP_CHANGE = 1;
	private static final int MSG_ONE_KEY_MEASURE = 6;
	private static final int SYNCAllDATA = 3;
	private static final int SYNCSLEEPDATA = 4;
	private static final int CLOSE_REFRESH_DATA = 8;
	/**
	 * Static, so getStep returns the value from whichever instance last loaded a non-null step
	 * model; it stays 0 until then.
	 */
	private static int stepCount;
	/**
	 * Keeps only the task started in init, which is the one onDestroy cancels.
	 */
	private GetDataTask mGetDataTask;
	RefreshLayout refreshLayout;
	private Handler mHandler = new BaseHandler(this);
	/**
	 * Read once when the fragment is constructed and may be null, which is why each use checks it
	 * first.
	 */
	private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();

	@Override
	public void callBack(Message msg) {
		switch (msg.what) {
			case MSG_DB_CHANGE:
			case MSG_STEP_SLEEP_CHANGE:
				// Both database and step/sleep changes simply reload every card from the database.
				new GetDataTask().execute();
				break;
			case MSG_ONE_KEY_MEASURE:
				new GetDataTask().execute();
				break;
			case SYNCAllDATA:
				Log.i(TAG, "SYNC_All_DATA");
				lastSyncDataTime = SPUtils.getLong(mContext, address, 0);
				Log.i(TAG, "lastSyncDataTime    address:" + address + "---" + DateUtils.formatTime(lastSyncDataTime, "yyyy-MM-dd HH:mm:ss"));
				if (lastSyncDataTime == 0) {
					Log.i(TAG, "lastSyncDataTime==0");
					// 604800000 ms is 7 days, so with no stored marker the step sync starts one
					// week before now, e.g. now minus 7 × 24 × 3600 × 1000.
					mManager.setSyncData(System.currentTimeMillis() - 604800000);
				} else {

					// Otherwise the sync resumes from the newest type "1" record time that
					// GetDataTask stored under the address key.
					mManager.setSyncData(lastSyncDataTime);
				}
				break;
			case SYNCSLEEPDATA:
				String keysleep = address + "_sleep";
				//睡眠同步时间
				long lastSleepSyncDataTime = SPUtils.getLong(mContext, keysleep, 0);
				Log.i(TAG, "lastSyncDataTime_sleep    address:" + address + "---" + DateUtils.formatTime(lastSleepSyncDataTime, "yyyy-MM-dd HH:mm:ss"));

				if (lastSleepSyncDataTime == 0) {
					mManager.setSyncSleepData(System.currentTimeMillis() - 604800000);
				} else {

					// Starts one minute after the last stored sleep end, e.g. a stored end of
					// 07:00:00 asks for data from 07:01:00.
					mManager.setSyncSleepData(lastSleepSyncDataTime + 60 * 1000);

				}
				break;
			case CLOSE_REFRESH_DATA:
				// Reloads from the database and ends the pull-to-refresh spinner as successful;
				// this is the last step scheduled by requestSyncData.
				new GetDataTask().execute();
				refreshLayout.finishRefresh(true);

				Log.e(TAG, "close refresh data...");
				break;
			default:
				break;
		}
	}

	public void setDrawerLayout(DrawerLayout drawerLayout) {
		mDrawerLayout = drawerLayout;
	}

	/**
	 * doInBackground fills the fields below and returns null; onPostExecute reads those fields on
	 * the main thread, so the returned list is never used. Each AsyncTask instance can run only
	 * once, hence a new task for every reload.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<View>> {
		private List<DBModel> tiredModels;
		List<EcgOnlineModle> ecgModleListt;
		List<DBModel> hrModels;
		List<DBModel> bpModels;
		List<DBModel> boModels;
		StepAndSleepModel stepAndSleepModel;
		SleepWeekModel sleepWeekModel;

		@Override
		protected List<View> doInBackground(Void... params) {
			// Prefers the address stored under DEVICE_ADDRESS_GET_DATA and falls back to
			// DEVICE_ADDRESS when that is empty.
			address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA, "");
			if ("".equals(address)) {
				address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
			}

			Date date = new Date();
			long time1 = System.currentTimeMillis();//获取时间戳
			// The query window runs from the start of today to now, so readings from earlier days
			// do not reach the cards.
			long time = DateUtils.getStartTimeStampOfDay(date);
			// Only the blood-oxygen query below also filters on macAddress; the heart rate, blood
			// pressure, fatigue and ECG queries match rows from any address.
			hrModels = DataSupport.where("timeInMillis between ? and ? and heartRate != 0", String.valueOf(time), String.valueOf(time1)).order("timeInMillis desc").find(DBModel.class);

			bpModels = DataSupport.where("timeInMillis between ? and ? and bloodPressure_high != 0 and bloodPressure_low != 0", String.valueOf(time), String.valueOf(time1)).order("timeInMillis desc").find(DBModel.class);
			boModels = DataSupport.where("macAddress = ? and timeInMillis between ? and ? and bloodOxygen != 0", address, String.valueOf(time), String.valueOf(time1)).order("timeInMillis desc").find(DBModel.class);
			tiredModels = DataSupport.where("timeInMillis between ? and ? and tiredValue != 0", String.valueOf(time), String.valueOf(time1)).order("timeInMillis desc").find(DBModel.class);
			ecgModleListt = DataSupport.where("time between ? and ?", String.valueOf(time), String.valueOf(time1)).order("time desc").find(EcgOnlineModle.class);
			// findLast returns the latest row, or null when the table is empty; refreshUI and the
			// step count both handle that null.
			stepAndSleepModel = DataSupport.findLast(StepAndSleepModel.class);
			Date data1 = null, data2 = null;

			Calendar data11 = Calendar.getInstance();
			// Calendar is lenient by default, so hour -7 rolls back to 17:00 of the previous day;
			// with 09:00 below, the sleep window is yesterday 17:00 to today 09:00.
			data11.set(Calendar.HOUR_OF_DAY, -7);
			data11.set(Calendar.MINUTE, 0);
			data11.set(Calendar.SECOND, 0);
			data1 = data11.getTime();

			Calendar data22 = Calendar.getInstance();
			data22.set(Calendar.HOUR_OF_DAY, 9);
			data22.set(Calendar.MINUTE, 0);
			data22.set(Calendar.SECOND, 0);

			data2 = data22.getTime();

			Log.i("data1,data2", data1.getTime() + ";;;" + data2.getTime());
			// A local copy of the address, looked up the same way, that shadows the field for the
			// sleep and marker queries below.
			String address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA, "");
			if ("".equals(address)) {
				address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");
			}
			List<SleepModel> bb = DataUtilsManager.getSleepDate(address);

			List<SleepModel> list = new ArrayList<>();

			if (bb == null || bb.size() == 0) {

			} else {
				for (int bbi = 0; bbi < bb.size(); bbi++) {
					long tt = bb.get(bbi).getStartTimeInMillis();
					// Keeps segments that start inside the window, both ends inclusive; a start at
					// 23:30 yesterday is kept, one at 10:00 today is dropped.
					if (data1.getTime() <= tt && tt <= data2.getTime()) {
						list.add(bb.get(bbi));

					}
				}

			}

			List<SleepChartModel> bb2 = DataUtilsManager.handleSleepData(list);

			/**
			 * 睡眠
			 */
			long sleep_time = 0;
			long shadow_sleep_time = 0;
			long deep_sleep_time = 0;
			int wakeup_times = 0;
			if (bb2 == null || bb2.size() == 0) {

			} else {
				for (int m = 0; m < bb2.size(); m++) {
					// Types 1 and 2 add to sleep_time, and to shadow_sleep_time and
					// deep_sleep_time respectively; each type 0 segment counts one wake-up and
					// other types are ignored. Example: durations 30 (type 1) and 60 (type 2) plus
					// one type 0 give 90, 30, 60 and 1.
					if (bb2.get(m).getType() == 1 || bb2.get(m).getType() == 2) {
						sleep_time += bb2.get(m).getDuration();
						if (bb2.get(m).getType() == 1) {
							shadow_sleep_time += bb2.get(m).getDuration();
						}
						if (bb2.get(m).getType() == 2) {
							deep_sleep_time += bb2.get(m).getDuration();
						}
					} else if (bb2.get(m).getType() == 0) {
						wakeup_times++;
					}
				}
			}

			// With no segments sleepWeekModel stays null and the sleep card receives null for it.
			if (bb2 != null && bb2.size() != 0) {
				sleepWeekModel = new SleepWeekModel();
				sleepWeekModel.setSleep_time(sleep_time);
				sleepWeekModel.setShadow_sleep_time(shadow_sleep_time);
				sleepWeekModel.setDeep_sleep_time(deep_sleep_time);
				sleepWeekModel.setWakeup_times(wakeup_times);
				// Start time of the first chart segment after handleSleepData.
				sleepWeekModel.setStartTime(bb2.get(0).getStartTime());
				sleepWeekModel.setTimeInMillis(System.currentTimeMillis());
			}


			// Sync markers are only updated when at least one MacAddressBean row exists.
			int isbind = DataSupport.findAll(MacAddressBean.class).size();
			if (isbind != 0) {

				// Stores the newest type "1" record time for this address, which SYNCAllDATA uses
				// as its start; downloaded history rows also carry type 1 and the device address,
				// so they move this marker too.
				List<DBModel> list2 = DataSupport.select("timeInMillis").where("macAddress = ? and type=?", address, "1").order("timeInMillis desc").find(DBModel.class);
				if (list2 == null || list2.size() == 0) {

				} else {

					SPUtils.putLong(mContext, address, list2.get(0).getTimeInMillis());

				}
				// Stores the newest sleep end time for this band under address + "_sleep", which
				// SYNCSLEEPDATA uses as its start.
				List<SleepModel> list3 = DataSupport.select("entTimeInMillis").where("bandAddress = ?", address).order("entTimeInMillis desc").find(SleepModel.class);

				if (list3 == null || list3.size() == 0) {

				} else {
					String keysleep = address + "_sleep";
					SPUtils.putLong(mContext, keysleep, list3.get(0).getEntTimeInMillis());

				}

			} else {
				Log.i(TAG, "list.size()==0");
			}

			return null;

		}

		@Override
		protected void onPostExecute(List<View> result) {

			if (stepAndSleepModel != null) {
				Log.i("zgy", "计步数据" + stepAndSleepModel.toString());
			} else {
				Log.i("zgy", "stepAndSleepModel 为空");
			}
			// The same StepAndSleepModel serves as both the step model and the sleep model.
			refreshUI(stepAndSleepModel, stepAndSleepModel, hrModels, bpModels, boModels, tiredModels, sleepWeekModel, ecgModleListt);
			super.onPostExecute(result);
			if (stepAndSleepModel != null) {
				stepCount = stepAndSleepModel.getStepCount();
			}

			// When the Google Fit flag is 1, an existing client is reconnected by disconnecting
			// and connecting again; otherwise a new one is built.
			if (SPUtils.getInt(mContext, "googlefit_connect", 0) == 1) {
				if (GoogleFitActivity.mClient != null) {
					Log.i(TAG, "mClient!=null");
					GoogleFitActivity.mClient.disconnect();
					GoogleFitActivity.mClient.connect();
				} else {
					Log.i(TAG, "mClient= =null");
					GoogleFitActivity.buildFitnessClient(mContext, getActivity(), null);

				}
			}

		}
	}

	public HomeFragment() {
	}

	/**
	 * Format of the server's time strings, used to turn downloaded times into milliseconds.
	 */
	String timepattern = "yyyy-MM-dd HH:mm:ss";

	public RxManager mRxManager;
	String token;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events can also arrive while no view
		// exists; refreshUI returns early when its views are unbound.
		EventBus.getDefault().register(this);
		Log.i(TAG2, "onCreate");
		mRxManager = new RxManager();
		// Read once per creation; pull-to-refresh downloads with this token, not a newer one.
		token = SPUtils.getString(getContext(), SPUtils.TOKEN);
		Log.i("token111111111", "token:" + token);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, null);
		ButterKnife.bind(this, view);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new PhoenixHeader(getActivity()));
		refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
		// One second after the view is built, a connected band gets a full sync and a clock sync,
		// and the spinner is closed.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AppApplication.isConnected) {
					requestSyncData();
					if (null != mecgBleService) {
						mecgBleService.syncTime();
					}
					refreshLayout.finishRefresh(true);
				}
			}
		}, 1000);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Gets the LitePal database before init starts the first query; mContext and mManager must
		// also be set before init, because GetDataTask and the sync steps use them.
		Connector.getDatabase();
		mContext = getActivity();
		mManager = CommandManager.getInstance(mContext);
		init();
	}

	private void init() {
		initTopbar();
		mCommonTopBar.setRightTextVisible(false);
		mGetDataTask = new GetDataTask();
		mGetDataTask.execute();

		final Animation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new LinearInterpolator());//匀速
		rotateAnimation.setStartTime(0);
		rotateAnimation.setDuration(600);//600ms旋转一周
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setFillAfter(true);

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				Log.i(TAG, "pull to refresh...");
				downloaddata(token, SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, ""));

				if (AppApplication.isecgband && null != mecgBleService) {
					mecgBleService.syncTime();
				}

				if (AppApplication.isConnected) {
					requestSyncData();
				} else {
					mHandler.sendEmptyMessageDelayed(CLOSE_REFRESH_DATA, 500);
				}

				// Caps the spinner at 5 seconds even if no close message arrives.
				refreshlayout.finishRefresh(5 * 1000);
			}
		});


	}

	@Override
	public void onResume() {
		super.onResume();
		// Device type "ecg" swaps the blood-oxygen card for the ECG card and hides the measure
		// option; "keri" does the reverse; any other value leaves the cards as they are.
		if (null != mecgBleService) {
			mecgBleService.syncTime();
			String devicetype = SPUtils.getString(mContext, SPUtils.DEVICETYPE, "");
			if (devicetype.equals("ecg")) {
				home_blood_oxygen_view.setVisibility(View.GONE);
				home_ecgview.setVisibility(View.VISIBLE);
				mCommonTopBar.setRightTextVisible(false);
			} else if (devicetype.equals("keri")) {
				home_blood_oxygen_view.setVisibility(View.VISIBLE);
				home_ecgview.setVisibility(View.GONE);
				mCommonTopBar.setRightTextVisible(true);
			}
		}
		if (AppApplication.isConnected) {
			requestSyncData();
		}

		if (!AppApplication.isReceiveVersionInfo) {
			mManager.versionInfo();
		}
		// Band type 175 hides the four measurement cards, but only while heart rate is visible, so
		// repeated resumes change nothing.
		if (AppApplication.band_type == 175) {
			if (home_heart_rate_view.getVisibility() == View.VISIBLE) {
				home_heart_rate_view.setVisibility(View.GONE);
				home_blood_pressure_view.setVisibility(View.GONE);
				home_blood_oxygen_view.setVisibility(View.GONE);
				home_tired_view.setVisibility(View.GONE);
			}
		} else if (AppApplication.band_type == 236) {
			if (View.GONE == home_heart_rate_view.getVisibility()) {
				home_heart_rate_view.setVisibility(View.GONE);
			}
			// Band type 236 hides blood pressure, blood oxygen and fatigue while blood pressure is
			// still visible.
			if (home_blood_pressure_view.getVisibility() == View.VISIBLE) {
				home_blood_pressure_view.setVisibility(View.GONE);
				home_blood_oxygen_view.setVisibility(View.GONE);
				home_tired_view.setVisibility(View.GONE);
			}
		} else {
			// Every other band type brings the four cards back only when heart rate is hidden.
			if (View.GONE == home_heart_rate_view.getVisibility()) {
				home_heart_rate_view.setVisibility(View.VISIBLE);
				home_blood_pressure_view.setVisibility(View.VISIBLE);
				home_blood_oxygen_view.setVisibility(View.VISIBLE);
				home_tired_view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * EventBus calls this method on the main thread, so it may change views directly.
	 */
	public void onEventMainThread(BaseEvent baseEvent) {
		Log.i("xianxiangshi", baseEvent.getEventType().toString());
		switch (baseEvent.getEventType()) {
			case STEP_SLEEP_CHANGE:
				mHandler.sendEmptyMessage(MSG_STEP_SLEEP_CHANGE);
				break;
			case ECGOX:
				home_blood_oxygen_view.setVisibility(View.GONE);
				home_ecgview.setVisibility(View.VISIBLE);
				mCommonTopBar.setRightTextVisible(false);
				break;
			case DB_CHANGE:
				// Drops any pending reload before posting a new one, so a burst of DB_CHANGE
				// events gives one reload one second after the last event.
				mHandler.removeMessages(MSG_DB_CHANGE);
				mHandler.sendEmptyMessageDelayed(MSG_DB_CHANGE, 1000);
				break;
			case ONE_KEY_MEASURE:
				mHandler.sendEmptyMessage(MSG_ONE_KEY_MEASURE);
				break;
			case CLEAR_DATA_SUCCESS:
				new GetDataTask().execute();
				break;
			// Reloads at once and also posts the debounced reload, so a later burst of database
			// writes still ends in a fresh load.
			case STEP_AND_SLEEP_CHANGE:
				Log.i(TAG, "STEP_AND_SLEEP_CHANGE");
				mHandler.sendEmptyMessage(MSG_STEP_SLEEP_CHANGE);
				mHandler.removeMessages(MSG_DB_CHANGE);
				mHandler.sendEmptyMessageDelayed(MSG_DB_CHANGE, 1000);
				break;
			case SYNCING_DATA:
				// Each SYNCING_DATA event pushes the close back to 4 seconds after itself, so the
				// spinner ends 4 seconds after the last progress event.
				mHandler.removeMessages(CLOSE_REFRESH_DATA);
				mHandler.sendEmptyMessageDelayed(CLOSE_REFRESH_DATA, 4 * 1000);
				break;
			case TOKENFALSE:
				// A missing SKIP value counts as "1", so the login dialog is shown unless
				// something stored another value.
				String skip = SPUtils.getString(getContext(), SPUtils.SKIP, "1");
				if (skip.equals("1")) {
					showdownload();
				}

				break;
			case BAND_VERSION_GOT:
				Log.i(TAG, "版本信息已经获取" + AppApplication.band_type);
				// Starts a sync 500 ms after the version arrives and closes the spinner.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						requestSyncData();
						refreshLayout.finishRefresh(true);
					}
				}, 500);
				if (AppApplication.band_type == 175) {
					if (home_heart_rate_view.getVisibility() == View.VISIBLE) {
						mCommonTopBar.setRightTextVisible(false);
						home_heart_rate_view.setVisibility(View.GONE);
						home_blood_pressure_view.setVisibility(View.GONE);
						home_blood_oxygen_view.setVisibility(View.GONE);
						home_tired_view.setVisibility(View.GONE);
					}
				} else if (AppApplication.band_type == 236) {
					// Band type 236 keeps heart rate shown but hides blood pressure, blood oxygen
					// and fatigue along with the measure option.
					if (View.GONE == home_heart_rate_view.getVisibility()) {
						home_heart_rate_view.setVisibility(View.VISIBLE);
					}
					if (home_blood_pressure_view.getVisibility() == View.VISIBLE) {
						mCommonTopBar.setRightTextVisible(false);
						home_blood_pressure_view.setVisibility(View.GONE);
						home_blood_oxygen_view.setVisibility(View.GONE);
						home_tired_view.setVisibility(View.GONE);
					}
				} else {
					// Other band types restore the standard cards and the measure option and hide
					// ECG, keyed on whether blood oxygen is hidden.
					if (View.GONE == home_blood_oxygen_view.getVisibility()) {
						mCommonTopBar.setRightTextVisible(true);
						home_heart_rate_view.setVisibility(View.VISIBLE);
						home_blood_pressure_view.setVisibility(View.VISIBLE);
						home_blood_oxygen_view.setVisibility(View.VISIBLE);
						home_ecgview.setVisibility(View.GONE);
						home_tired_view.setVisibility(View.VISIBLE);
					}
				}

				break;
			default:
				break;
		}
	}

	private boolean isfrist = true;


	private void requestSyncData() {
		Log.d(TAG, "开始同步数据");
		// Order of steps: clock sync now, step sync at 1 s, sleep sync at 2 s, then reload and
		// close at 4 s. No pending messages are removed first, so overlapping calls queue extra
		// rounds.
		mHandler.sendEmptyMessageDelayed(CLOSE_REFRESH_DATA, 4 * 1000);
		// Reads only DEVICE_ADDRESS, so the sync steps look up markers under this key.
		address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS, "");

		mManager.setTimeSync();
		Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		mHandler.sendEmptyMessageDelayed(SYNCAllDATA, 1 * 1000);
		mHandler.sendEmptyMessageDelayed(SYNCSLEEPDATA, 2 * 1000);


	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void refreshUI(StepAndSleepModel stepModel, StepAndSleepModel sleepModel, List<DBModel> hrModels, List<DBModel> bpModels, List<DBModel> boModels, List<DBModel> tiredModels, SleepWeekModel sleepWeekModel, List<EcgOnlineModle> ecgModleListt) {
		// The null check skips updates while the views are not bound.
		if (home_step_count_view == null) {
			return;
		} else {
			home_step_count_view.setDBmodelToView(stepModel);
			home_sleep_view.setDBmodelToView(sleepModel, sleepWeekModel);
			home_heart_rate_view.setDBmodelsToView(hrModels);
			home_ecgview.setDBmodelsToView(ecgModleListt);
			home_blood_pressure_view.setDBmodelsToView(bpModels);
			home_blood_oxygen_view.setDBmodelsToView(boModels);
			home_tired_view.setDBmodel(tiredModels);
		}

	}


	private void setFloatingActionButtonColor(int lenali) {//传入 点击了那个进行了 改变颜色
		Log.i("main", "shezhi lenali ：" + lenali);
		for (int i = 0; i < floatingActionButton_list.size(); i++) {
			if (lenali == i) {
				floatingActionButton_list.get(i).setSize(0);
			} else {
				floatingActionButton_list.get(i).setSize(1);
			}
		}
	}


	private void downloaddata(String token, String mac) {
		// Shows a progress dialog that both callbacks close.
		showDialog(getString(R.string.downloading));
		mRxManager.add(Api.getInstance().familydatadownload(token, mac), new RxSubscriberCallBack<UserHistoryinfo>(new RxApiCallback<UserHistoryinfo>() {
			@Override
			public void onSuccess(UserHistoryinfo historyinfo) {
				// A "false" status means the token is no longer valid.
				if ("false".equals(historyinfo.getStatus())) {
					EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TOKENFALSE));
				}
				if (isDialogShow()) {
					hideDialog();
				}
				Log.i("下载数据是", "shuju:" + historyinfo.toString());
				// 168 slots are 7 days × 24 hours, one row per hour, each tagged with the
				// requested address.
				List<DBModel> alList = new ArrayList<>();
				for (int la = 0; la < 168; la++) {
					alList.add(new DBModel());
					alList.get(la).setMacAddress(mac);
				}
				for (int i = 0; i < 7; i++) {
					// Day i selects a block of 24 slots; the loop expects at least 7 day entries
					// in the response.
					UserDayHistoryIndo userDayHistoryIndo = historyinfo.getHistoryinfo().get(i);
					List<WeekStepInfo> weekStepInfos = userDayHistoryIndo.getWeekstep();
					List<WeekBloodOxygenInfo> weekBloodOxygenInfos = userDayHistoryIndo.getWeekBloodoxygen();
					List<WeekBloodPressureInfo> weekBloodPressureInfos = userDayHistoryIndo.getWeekBloodpressure();
					List<WeekHeartInfo> weekHeartInfos = userDayHistoryIndo.getWeekHeart();
					List<WeekFatigueInfo> weekFatigueInfos = userDayHistoryIndo.getWeekFatigue();
					List<WeekSleepInfo> weekSleepInfos = userDayHistoryIndo.getWeekSleep();
					List<WeekCalorieInfo> weekCalorieInfos = userDayHistoryIndo.getWeekCalorie();
					List<WeekDistanceInfo> weekDistanceInfos = userDayHistoryIndo.getWeekDistance();
					for (WeekStepInfo info : weekStepInfos) {
						if (!"".equals(info.getTime())) {
							// The hour is taken from the text after the space and before the first
							// colon, and slot = day × 24 + hour; e.g. day 2 at "14:30:00" fills
							// slot 62.
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setStepCount(Integer.parseInt(info.getTotal()));
							// Familydata 1 marks a row as downloaded, which is what the delete
							// below uses to find earlier downloads.
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							// Metrics from the same hour share one row, so the loop that runs last
							// sets that row's time.
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekBloodOxygenInfo info : weekBloodOxygenInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setBloodOxygen(Integer.parseInt(info.getBloodoxygen()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekBloodPressureInfo info : weekBloodPressureInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setBloodPressure_high(Integer.parseInt(info.getSystolic()));
							alList.get(ww).setBloodPressure_low(Integer.parseInt(info.getDiastolic()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekHeartInfo info : weekHeartInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setHeartRate(Integer.parseInt(info.getHeartrate()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekFatigueInfo info : weekFatigueInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setTiredValue(Integer.parseInt(info.getFatigue()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekSleepInfo info : weekSleepInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setShallow_sleep_time(Long.parseLong(info.getShallowsleep()));
							alList.get(ww).setDeep_sleep_time(Long.parseLong(info.getDepthsleep()));
							alList.get(ww).setWakeup_times(Integer.parseInt(info.getFrequency()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekCalorieInfo info : weekCalorieInfos) {
						if (!"".equals(info.getTime())) {
							String[] datetime = info.getTime().split(" ");
							String time = datetime[1];
							String[] time2 = time.split(":");
							String hour = time2[0];
							int ww = i * 24 + Integer.parseInt(hour);
							alList.get(ww).setCalory(Integer.parseInt(info.getCalorie()));
							alList.get(ww).setFamilydata(1);
							alList.get(ww).setType(1);
							alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
						}
					}
					for (WeekDistanceInfo info : weekDistanceInfos) {
						if (!"".equals(info.getTime())) {
							// Distance entries are also skipped when their distance is null, not
							// only when their time is empty.
							if (info.getDistance() != null) {
								String[] datetime = info.getTime().split(" ");
								String time = datetime[1];
								String[] time2 = time.split(":");
								String hour = time2[0];
								int ww = i * 24 + Integer.parseInt(hour);
								alList.get(ww).setDistance(Double.parseDouble(info.getDistance()));
								alList.get(ww).setFamilydata(1);
								alList.get(ww).setType(1);
								alList.get(ww).setTimeInMillis(DateUtils.getMilliSecondFromTime(info.getTime(), timepattern));
							}
						}
					}
				}
				// Earlier downloaded rows are deleted before saving, so a repeat download does not
				// duplicate them; all 168 slots are saved, including hours that received no
				// values.
				String condition1 = "familydata =" + 1;
				DataSupport.deleteAll(DBModel.class, condition1);

				DataSupport.saveAll(alList);

			}

			@Override
			public void onFailure(int code, String msg) {
				if (isDialogShow()) {
					hideDialog();
				}
				// Code 0 shows the no-network toast; any other failure only closes the dialog.
				if (code == 0) {
					ToastUtils.showSafeToast(getActivity(), getString(R.string.nonetwork));
				}

			}
		}));
	}


	/**
	 * Shows a prompt dialog with one positive button and the given listener.
	 */
	private void showDialog(String msg, String postiveBtn1, DialogInterface.OnClickListener onClickListener) {
		PromptUtil.showPromptDialog(mContext, null, msg, postiveBtn1, onClickListener);
	}


	private void initTopbar() {
		mCommonTopBar.setTitle(getString(R.string.app_name));
		mCommonTopBar.setUpNavigate1(R.drawable.icon_three_line, this);
		// Band types 175 and 236 get no measure option; for others it opens the measure screen,
		// except on an ECG band, where it only shows a not-supported toast.
		if (AppApplication.band_type == 175 || AppApplication.band_type == 236) {
			mCommonTopBar.setRightTextVisible(false);
		} else {
			mCommonTopBar.setRightTextVisible(true);
			mCommonTopBar.setUpTextOption(getString(R.string.measure), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppApplication.isecgband) {
						ToastUtils.showSafeToast(getActivity(), getString(R.string.notsupport1));
					} else {
						MeasureActivity.startMeasureActivity(mContext);
					}
				}
			});
		}

	}


	@Override
	public void onDestroy() {
		// Pending sync and reload messages and downloads are dropped so they do not run after
		// destruction. Only the first task started in init is cancelled; later ones finish on their own.
		mHandler.removeCallbacksAndMessages(null);
		mGetDataTask.cancel(true);
		// Drops pending network requests so their callbacks do not touch a destroyed fragment.
		mRxManager.clear();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}


	@OnClick({R.id.left_click})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_click:
				// setDrawerLayout must have been called before this click, since mDrawerLayout is
				// not set anywhere else.
				mDrawerLayout.openDrawer(GravityCompat.START);
				break;
			default:
				break;
		}
	}

	CommPrompDialog.Builder builder;
	CommPrompDialog dialog;

	private void showdownload() {

		// The builder and dialog are created once and reused, and the dialog is shown only when
		// not already showing, so repeated TOKENFALSE events give a single dialog.
		if (builder == null) {
			builder = new CommPrompDialog.Builder(mContext);
		}
		builder.setMessage(R.string.loginfalse);
		builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (dialog == null) {
			dialog = builder.create();
		}
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}


	/**
	 * Returns the step count from the last load with a step model, or 0 before any.
	 */
	public static int getStep() {
		return stepCount;
	}

	@Override
	public void onStart() {
		super.onStart();
		// When the Google Fit flag is 1, the client is reconnected or built each time the fragment
		// starts.
		if (SPUtils.getInt(getActivity(), "googlefit_connect", 0) == 1) {//google fit 自动服务
			if (GoogleFitActivity.mClient != null) {
				Log.i(TAG, "mClient!=null");
				GoogleFitActivity.mClient.disconnect();
				GoogleFitActivity.mClient.connect();

			} else {
				Log.i(TAG, "mClient= =null");
				GoogleFitActivity.buildFitnessClient(mContext, getActivity(), null);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops auto-management for this activity and disconnects, matching the reconnect done in
		// onStart.
		if (GoogleFitActivity.mClient != null) {
			GoogleFitActivity.mClient.stopAutoManage(getActivity());
			GoogleFitActivity.mClient.disconnect();
		}
	}
}
