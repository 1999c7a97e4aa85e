/*
 * Scans for Bluetooth LE devices whose advertised names match a fixed set of substrings, lists
 * them with a signal-strength level, and connects the one the user taps. A tapped device goes down
 * one of two paths. Names in one subset are bound through the bracelet SDK service, whose
 * ConnectorListener callbacks reach `handler` as messages 10, 11 and 12. All other names are
 * connected through the bound BleService, whose results arrive as local broadcasts. A ten-second
 * ScanTask ends each scan. On success, the address is stored in preferences and uploaded, a
 * default UserModel is created if none exists, and the settings screen replaces this one.
 */
package com.bradalia.audarwatch.ui.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.base.BaseActivity;
import com.bradalia.audarwatch.bean.MacAddressBean;
import com.bradalia.audarwatch.ble_service.BleService;
import com.bradalia.audarwatch.manager.ScreenManager;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.ui.GuiderActivity;
import com.bradalia.audarwatch.ui.set.CheckUpdateActivity;
import com.bradalia.audarwatch.ui.set.SettingActivity;
import com.bradalia.audarwatch.utils.AbAppUtil;
import com.bradalia.audarwatch.utils.SPUtils;
import com.bradalia.audarwatch.utils.StringUtils;
import com.het.comres.view.dialog.PromptUtil;
import com.het.comres.widget.CommonTopBar;
import com.zjw.zhbraceletsdk.bean.BleDeviceWrapper;
import com.zjw.zhbraceletsdk.linstener.ConnectorListener;
import com.zjw.zhbraceletsdk.service.ZhBraceletService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class DeviceListActivity extends BaseActivity {

	@BindView(R.id.common_top_bar)
	CommonTopBar mCommonTopBar;
	@BindView(R.id.lv_devices)
	ListView mLv_devices;
	@BindView(R.id.tv_nofind_device)
	TextView tv_nofind_device;
	@BindView(R.id.tv_device_hint)
	TextView mTv_device_hint;
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(R.id.ll_linkinga)
	LinearLayout ll_linkinga;
	@BindView(R.id.ll_linkingb)
	LinearLayout ll_linkingb;

	@BindView(R.id.devicelist_iv_band)
	ImageView devicelist_iv_band;

	/**
	 * Backs mLv_devices; it is built in initAdapter and used by the scan callback to add rows.
	 */
	private DeviceListAdapter mDeviceListAdapter;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Points at the row view of the most recent tap and is hidden as soon as that row is clicked.
	 */
	private ImageView iv_rssi;         //信号强度
	/**
	 * Main-thread handler used in this class to post and cancel the ScanTask timeout.
	 */
	private Handler mHandler = new Handler();
	public static final String TAG = "DeviceListActivity";
	public static final int REQUEST_BLUETOOTH = 6666;
	/**
	 * Request code for the system enable-Bluetooth dialog; onActivityResult starts a scan when the
	 * result is RESULT_OK.
	 */
	private static final int REQUEST_ENABLE_BT = 0x02;
	/**
	 * One request code covers both the three Bluetooth permissions on API 31+ and the
	 * fine-location request below that; onRequestPermissionsResult checks only grantResults[0].
	 */
	public final static int REQUEST_CODE_LOCATION = 123;
	/**
	 * Request code for the location settings screen; the result handler rechecks the fine-location
	 * permission rather than the resultCode.
	 */
	private static final int REQUEST_LOCATION_SERVICE = 456;

	/**
	 * Milliseconds before ScanTask stops the scan and switches the screen to its found or
	 * not-found layout.
	 */
	private static final long SCAN_PERIOD = 10000;  //扫描时间
	private BleService mService = null;
	private BluetoothDevice mDevice = null;
	private String mDeviceAddress;

	/**
	 * Each scanLeDevice(true) replaces this reference, so the removeCallbacks call on a row click
	 * cancels only the most recently posted timeout.
	 */
	private ScanTask mScanTask;

	/**
	 * -1 means no row has been tapped; getView shows the connected icon only on the row whose
	 * position equals this value.
	 */
	private int mCurrentClickedPosition = -1;  //当前点击的位置

	private Context mContext;
	/**
	 * Raw RSSI in dBm keyed by device address, recorded when a device is first added; getView
	 * turns it into an image level.
	 */
	Map<String, Integer> mDevRssiValues;
	/**
	 * Row order of the list; click positions index straight into it, and it is cleared on each new
	 * search.
	 */
	List<BluetoothDevice> mDeviceList;
	private ImageView iv_device_connecting;
	/**
	 * The SDK service is fetched from the application when this activity is constructed; onCreate
	 * adds mConnectorListener to it and onDestroy removes that listener.
	 */
	private ZhBraceletService mecgBleService = AppApplication.getZhBraceletService();
	/**
	 * Wrappers for every device seen, deduplicated by address; this class only appends to it and
	 * never clears it, so it can be longer than mDeviceList.
	 */
	private List<BleDeviceWrapper> ecglist;
	/**
	 * Address and name captured at tap time on the SDK path; ecgconnectsuccess later stores and
	 * uploads them.
	 */
	private String ecg_macstr = "";
	private String ecg_mactype = "";
	public RxManager mRxManager;
	/**
	 * Name of the tapped device, sent as the device type when saveMacAddress uploads the address.
	 */
	private String devicetype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before initTopBar and initAdapter, which use the bound views.
		// checkBlueTooth resolves mBluetoothAdapter, which the later handlers read.
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_device_list);
		ScreenManager.getScreenManager().pushActivity(DeviceListActivity.this);
		ButterKnife.bind(this);
		checkBlueTooth();
		initBlueToothService();
		initLocationPermission();
		initTopBar();
		initAdapter();
		mRxManager = new RxManager();
		// Registered last and removed in onDestroy, so SDK connection events reach this screen
		// only while it exists.
		mecgBleService.addConnectorListener(mConnectorListener);
	}

	/**
	 * 添加权限
	 */
	private boolean addPermission(List<String> permissionsList, String permission) {
		// Returns false only when the permission is missing and no rationale should be shown; a
		// missing permission is always added to the list. The callers in this class ignore the
		// return value.
		boolean flag = true;
		if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if(!ActivityCompat.shouldShowRequestPermissionRationale(this,permission))
			{
				//无权限且不需要显示说明时返回 false
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * 动态申请蓝牙权限（Android 12 及以上）或位置权限（Android 6.0 及以上）
	 */
	private void initLocationPermission() {
		// API 31+ asks for the three Bluetooth permissions that are not yet granted, all in one
		// request, and does not check the location service. When all three are already granted the
		// list stays empty and no request is made.
		if (Build.VERSION.SDK_INT >= 31) {
			List<String> permissionsList = new ArrayList<>();
			addPermission(permissionsList,Manifest.permission.BLUETOOTH_SCAN);
			addPermission(permissionsList,Manifest.permission.BLUETOOTH_CONNECT);
			addPermission(permissionsList,Manifest.permission.BLUETOOTH_ADVERTISE);
			if (permissionsList.size() > 0) {
				ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),REQUEST_CODE_LOCATION);
			}
		} else {
			// API 23–30 first requires the system location service to be on; the fine-location
			// permission is checked only once it is. Below API 23 nothing is asked.
			if (Build.VERSION.SDK_INT >= 23) {
				boolean isLocation = AbAppUtil.isOpenLocationService(mContext);
				if (!isLocation) {
					PromptUtil.showPromptDialog(mContext,
							getString(R.string.location_service),
							getString(R.string.location_service_message),
							getString(R.string.common_sure), getString(R.string.common_cancel),
							true, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									// The settings screen returns to onActivityResult under
									// REQUEST_LOCATION_SERVICE, which continues the permission
									// flow.
									startActivityForResult(intent, REQUEST_LOCATION_SERVICE);
									dialog.dismiss();
								}
							});
				} else {
					//检查ACCESS_FINE_LOCATION权限
					int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
					if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
						//判断是否需要 向用户解释，为什么要申请该权限
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
							PromptUtil.showPromptDialog(mContext,
									getString(R.string.permissionsdlocation),
									getString(R.string.location_permission_message),
									getString(R.string.common_sure), getString(R.string.common_cancel),
									true, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ActivityCompat.requestPermissions(DeviceListActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
											dialog.dismiss();
										}
									});
						} else {
							//请求权限
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
						}
					}
				}
			}
		}
	}

	// 顶部导航栏
	private void initTopBar() {
		// Back navigation drops any connection the service has started before closing the screen.
		mCommonTopBar.setUpNavigateForDeviceListActivity(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mService != null) {
					mService.disconnect();
				}
				finish();
			}
		});
		mCommonTopBar.setTitle(R.string.connect_band);
		// 没有搜索到设备之前
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on mBluetoothAdapter having been resolved in checkBlueTooth. With
				// Bluetooth off, the only action is the enable request; its OK result starts the
				// scan from onActivityResult.
				if (!mBluetoothAdapter.isEnabled()) {       //  请求开启蓝牙
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
				} else {
					//检查Bluetooth权限
					if(Build.VERSION.SDK_INT >= 31) {
						if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
							scanLeDevice(true);
						}
					}
					// The fine-location grant and an enabled location service are checked here on
					// every API level; if either is missing, initLocationPermission runs instead
					// of a scan.
					int checkCallPhonePermission = ActivityCompat.checkSelfPermission(DeviceListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
				    if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && AbAppUtil.isOpenLocationService(mContext)) {
						scanLeDevice(true);
					} else {//请求权限
						initLocationPermission();
					}

					// Clearing happens after the scan starts, so the new pass fills an empty list.
					// ecglist is left as it is.
					if (mDeviceList != null) {
						mDeviceList.clear();
						mDevRssiValues.clear();
						if (mDeviceListAdapter != null) {
							mDeviceListAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
		//没有找到设备，重新搜索
		mCommonTopBar.setUpTextOption(getString(R.string.try_again), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Try-again runs the same checks as the search button. It then hides itself and
				// the not-found text and shows the search button again, except when Bluetooth is
				// off, where the early return leaves the layout unchanged.
				if (!mBluetoothAdapter.isEnabled()) {      //  请求开启蓝牙
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
					return;
				} else {
					int checkCallPhonePermission = ActivityCompat.checkSelfPermission(DeviceListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
					if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED && AbAppUtil.isOpenLocationService(mContext)) {
						scanLeDevice(true);
					} else {//请求权限
						initLocationPermission();
					}
					if (mDeviceList != null) {
						mDeviceList.clear();
						mDevRssiValues.clear();
						if (mDeviceListAdapter != null) {
							mDeviceListAdapter.notifyDataSetChanged();
						}
					}

				}
				mCommonTopBar.setRightTextVisible(false);
				tv_nofind_device.setVisibility(View.INVISIBLE);
				tv_search.setVisibility(View.VISIBLE);
			}
		});
		// Starting layout: try-again hidden, not-found text hidden, search button visible.
		mCommonTopBar.setRightTextVisible(false);
		tv_nofind_device.setVisibility(View.INVISIBLE);
		tv_search.setVisibility(View.VISIBLE);
	}

	/**
	 * 适配器
	 */
	private void initAdapter() {
		// The DeviceListAdapter constructor assigns new instances to mDeviceList and
		// mDevRssiValues, so the list and map created here are replaced three lines later.
		mDeviceList = new ArrayList<BluetoothDevice>();
		ecglist = new ArrayList<BleDeviceWrapper>();
		mDevRssiValues = new HashMap<String, Integer>();
		mDeviceListAdapter = new DeviceListAdapter();
		mLv_devices.setAdapter(mDeviceListAdapter);
		mLv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, final int position,
															long id) {
				// The list stays disabled until a result arrives. Any BleService broadcast
				// re-enables it, as do handler messages 11 and 12 from the SDK path.
				mLv_devices.setEnabled(false);
				iv_rssi = (ImageView) view.findViewById(R.id.iv_rssi);
				iv_rssi.setVisibility(View.INVISIBLE);
				// Cancels the pending timeout so ScanTask does not reset the hint and buttons
				// while a connection is in progress.
				if (mScanTask != null)
					mHandler.removeCallbacks(mScanTask);

				//检查Bluetooth权限
				if(Build.VERSION.SDK_INT >= 31) {
					// On API 31+ without BLUETOOTH_SCAN, click handling stops here with the list
					// still disabled.
					if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
				}
				mBluetoothAdapter.stopLeScan(mLeScanCallback);  //搜索到设备之后 将其停止
				tv_search.setEnabled(true);
				mTv_device_hint.setText(R.string.connection);
				iv_device_connecting = (ImageView) view.findViewById(R.id.iv_device_connecting);
				iv_device_connecting.setVisibility(View.VISIBLE);
				tv_search.setEnabled(false);
				// The spinner on the tapped row turns until rotateAnimation(..., false) or
				// clearAnimation is called on that view.
				rotateAnimation(iv_device_connecting, true);
				String connectedDeviceName = mDeviceList.get(position).getName();
				// The device name, not its address, goes into both the preference and
				// AppApplication.MacAddress.
				SPUtils.putString(mContext, "connectedDeviceName", connectedDeviceName);
				AppApplication.MacAddress=connectedDeviceName;
				mCurrentClickedPosition = position;
				mDeviceAddress = mDeviceList.get(position).getAddress();
				devicetype=mDeviceList.get(position).getName();

				mDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mDeviceAddress);
				// Entries in mDeviceList always have non-null names, because the scan callback
				// admits only named devices. A name containing any of these seven substrings goes
				// to the SDK service. Other admitted names, such as those equal to "SWB200" or
				// containing "GT" or "KERi", go to BleService.
				if (mDeviceList.get(position).getName().contains("CD01")||mDeviceList.get(position).getName().contains("ECG")
						||mDeviceList.get(position).getName().contains("E1")||mDeviceList.get(position).getName().contains("G36")
						||mDeviceList.get(position).getName().contains("R1")||mDeviceList.get(position).getName().contains("EMBi")
						||mDeviceList.get(position).getName().contains("PR650")) {
					// The wrapper is looked up in ecglist by the clicked device's address, because
					// the search handlers clear mDeviceList but not ecglist.
					BleDeviceWrapper ecgdevice = ecglist.get(position);
					// The loop keeps the last wrapper whose address matches; if none matches, the
					// entry fetched by position above is used.
					for (BleDeviceWrapper wrapper : ecglist) {
						if (wrapper.getDeviceAddress().equals(mDeviceAddress)) {
							ecgdevice = wrapper;
						}
					}
					ecg_macstr = ecgdevice.getDeviceAddress();
					ecg_mactype = mDeviceList.get(position).getName();
					// The outcome comes back through mConnectorListener, which posts message 10 on
					// connect, 11 on disconnect and 12 on failure.
					mecgBleService.BindDevice(ecgdevice);
					Log.i("huang", "绑定ecg手环");

					// On this path both AppApplication display flags are turned off before the
					// connection completes.
					AppApplication.isShowSleepInterval = false;
					AppApplication.isShowSteplength = false;

				} else {
					// The outcome arrives as a broadcast to BLEStatusChangeReceiver: GATT
					// connected leads to connectsuccess and disconnected leads to connectfail.
					mService.connect(mDeviceAddress, true);
				}


			}
		});
	}

	/**
	 * With flag true, the view spins from 360 to 0 degrees around its own centre, one turn every
	 * 300 ms at constant speed, until cleared. With flag false, any running animation on the view
	 * is cleared.
	 */
	public void rotateAnimation(View view, Boolean flag) {
		if (flag) {
			//如果是正在连接状态  则做一个动画
			RotateAnimation animation = new RotateAnimation(360,0,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);//设置动画
			animation.setDuration(300);//设置动画持续周期
			animation.setInterpolator(new LinearInterpolator());//设置插入器
			animation.setRepeatCount(Animation.INFINITE);
			view.startAnimation(animation);
		} else {
			//如果这个时候是连接断开或者无连接状态时 则取消动画
			view.clearAnimation();
		}
	}


	/**
	 * 平移动画
	 */
	public void translateAnimation() {
		// leftAction slides its view from one width to the left into place, and rightAction slides
		// its view from place to one width to the right. Both take 2000 ms with an identity
		// interpolator, which gives constant speed, and repeat without end (-1) until ScanTask
		// clears them.
		Animation leftAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0,
				Animation.ABSOLUTE,0,
				Animation.RELATIVE_TO_SELF,0);
		Animation rightAction = new TranslateAnimation(Animation.ABSOLUTE,0,Animation.RELATIVE_TO_SELF,1,
				Animation.ABSOLUTE,0,
				Animation.RELATIVE_TO_SELF,0);
		leftAction.setDuration(2000);
		rightAction.setDuration(2000);

		leftAction.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});
		rightAction.setInterpolator(new Interpolator() {
			@Override
			public float getInterpolation(float input) {
				return input;
			}
		});

		leftAction.setRepeatCount(-1);
		rightAction.setRepeatCount(-1);
		ll_linkinga.startAnimation(leftAction);
		ll_linkingb.startAnimation(rightAction);

	}

	@Override
	protected void onPause() {
		// Scanning stops when the screen leaves the foreground, but the posted ScanTask stays
		// queued and still updates the layout when it fires.
		super.onPause();
		//检查Bluetooth权限
		if(Build.VERSION.SDK_INT >= 31) {
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		tv_search.setEnabled(true);
	}

	@Override
	public void onStop() {
		// Repeats the onPause stop, so scanning is also halted on a stop that follows the pause.
		super.onStop();
		//检查Bluetooth权限
		if(Build.VERSION.SDK_INT >= 31) {
			if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		mBluetoothAdapter.stopLeScan(mLeScanCallback);
		tv_search.setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		// Tears down in order: stop scan, cancel the timeout, unregister the receiver, unbind the
		// service and drop the SDK listener. The last two calls empty both handlers, so no queued
		// ScanTask or message 10–12 runs against the finished activity.
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		//检查Bluetooth权限
		if(Build.VERSION.SDK_INT >= 31) {
			// When BLUETOOTH_SCAN is missing on API 31 and above, only the scan stop is skipped;
			// the receiver is still unregistered, the service unbound, and the handlers cleared.
			if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
				mBluetoothAdapter.stopLeScan(mLeScanCallback);
			}
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
		}
		if (mScanTask != null) {
			mHandler.removeCallbacks(mScanTask);
		}
		if (BLEStatusChangeReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(BLEStatusChangeReceiver);
		}
		if (mServiceConnection != null) {
			unbindService(mServiceConnection);
		}
		ScreenManager.getScreenManager().popActivity(DeviceListActivity.this);
		mecgBleService.removeConnectorListener(mConnectorListener);
		handler.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each case ends in break, so an enable result never falls into the location-settings
		// branch.
		switch (requestCode) {
			case REQUEST_ENABLE_BT: {
				if (resultCode == Activity.RESULT_OK) {
					Log.d(TAG, "Bluetooth has turned on");
					scanLeDevice(true);    // 当蓝牙被开启时，立即开始搜索


				} else {
					Log.d(TAG, "BT not enabled");
				}
			}
			break;
			case REQUEST_LOCATION_SERVICE: {
				// Returning from the settings screen, the decision rests only on the fine-location
				// permission: granted starts a scan, otherwise the rationale dialog or the direct
				// request follows.
				int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
				if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
					scanLeDevice(true);
				} else {
					//判断是否需要 向用户解释，为什么要申请该权限
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
						PromptUtil.showPromptDialog(mContext,
								getString(R.string.permissionsdlocation),
								getString(R.string.location_permission_message),
								getString(R.string.common_sure), getString(R.string.common_cancel),
								true, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										ActivityCompat.requestPermissions(DeviceListActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
										dialog.dismiss();
									}
								});
					} else {
						//请求权限
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
					}
				}
			}
			break;
			default:
				// Any other request code is only logged.
				Log.e(TAG, "wrong request code");
				break;
		}
	}

	// 扫描蓝牙
	private void scanLeDevice(final boolean enable) {
		// Every caller in this file passes true. On API 31+ without BLUETOOTH_SCAN, the method
		// does nothing.
		Log.d("test", "scan device : " + enable);
		//检查Bluetooth权限
		if(Build.VERSION.SDK_INT >= 31) {
			if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
		}
		if (enable) {
			mScanTask = new ScanTask();
			// The timeout is posted before the scan starts, so ScanTask fires SCAN_PERIOD later
			// whether or not any device was found.
			mHandler.postDelayed(mScanTask, SCAN_PERIOD);  //当搜索超过10秒 系统认为没有搜索到设备
			Log.d("Moon", "-----start-----");

			mBluetoothAdapter.startLeScan(mLeScanCallback);
			tv_search.setEnabled(false);
			mTv_device_hint.setVisibility(View.VISIBLE);
			ll_linkinga.setVisibility(View.VISIBLE);
			ll_linkingb.setVisibility(View.VISIBLE);
			mTv_device_hint.setText(R.string.searching_devices);
			// The sliding bars run until ScanTask clears them; a row click stops the scan but
			// leaves them running.
			translateAnimation();
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			tv_search.setEnabled(true);
		}
	}

	/**
	 * Ends a scan pass: it stops the scan, re-enables the search button, and stops and hides the
	 * two sliding bars. It then picks the layout from how many devices are listed.
	 */
	final private class ScanTask implements Runnable {

		@Override
		public void run() {
			Log.d("Moon", "-----stop-----");

			//检查Bluetooth权限
			if(Build.VERSION.SDK_INT >= 31) {
				if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
					return;
				}
			}
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			// Null checks on the bound views let the task run without touching views that are
			// gone.
			if (tv_search != null) {
				tv_search.setEnabled(true);  //当在规定的时间10秒种 没有搜到设备  设备搜索按钮可点击
			}
			if(ll_linkinga!=null){
				ll_linkinga.clearAnimation();
				ll_linkinga.setVisibility(View.INVISIBLE);
			}
			if(ll_linkingb!=null){
				ll_linkingb.clearAnimation();
				ll_linkingb.setVisibility(View.INVISIBLE);
			}
			// With zero devices after 10 s, the hint and search button are hidden and the
			// not-found text and try-again button are shown. With one or more devices, the hint
			// asks the user to pick one.
			if (mDeviceList == null || mDeviceList.size() == 0) {
				if (mTv_device_hint==null)
					return;
				mTv_device_hint.setVisibility(View.INVISIBLE);
				tv_nofind_device.setVisibility(View.VISIBLE);
				tv_search.setVisibility(View.GONE);
				mCommonTopBar.setRightTextVisible(true);

			} else {
				if (mTv_device_hint==null)
					return;
				mTv_device_hint.setText(R.string.click_search);
				mCommonTopBar.setRightTextVisible(false);
				tv_search.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rows are drawn from mDeviceList by position. getItem and getItemId return null and 0, so the
	 * click handler reads the list directly.
	 */
	class DeviceListAdapter extends BaseAdapter {

		private final LayoutInflater mInflator;

		/**
		 * Assigns new instances to the activity's list and map; the ones created in initAdapter
		 * are dropped.
		 */
		public DeviceListAdapter() {
			super();
			mDeviceList = new ArrayList<BluetoothDevice>();
			mDevRssiValues = new HashMap<String, Integer>();
			mInflator = LayoutInflater.from(DeviceListActivity.this);
		}

		/**
		 * mDeviceList deduplicates with List.contains, and RSSI is recorded only on the first
		 * sighting. For example, a device seen at -60 and later at -50 keeps -60. ecglist is
		 * deduplicated separately, by comparing addresses in a linear scan.
		 */
		public void addDevice(BluetoothDevice device, int rssi) {
			if (!mDeviceList.contains(device)) {
				mDeviceList.add(device);
				mDevRssiValues.put(device.getAddress(), rssi);
				notifyDataSetChanged();
			}
			BleDeviceWrapper bledevice = new BleDeviceWrapper(device, rssi);
			boolean isout = false;
			for (int i = 0; i < ecglist.size(); i++) {
				if (ecglist.get(i).getDeviceAddress().equals(device.getAddress())) {
					isout = true;
				}
			}
			if (isout == false) {
				ecglist.add(bledevice);
			}

		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return mDeviceList == null ? 0 : mDeviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflator.inflate(R.layout.item_device_list, parent, false);
				viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
				viewHolder.tv_device_address = (TextView) convertView.findViewById(R.id.tv_device_address);
				viewHolder.iv_device_connected = (ImageView) convertView.findViewById(R.id.iv_device_connected);
				viewHolder.iv_device_connecting = (ImageView) convertView.findViewById(R.id.iv_device_connecting);
				viewHolder.iv_device_unconnected = (ImageView) convertView.findViewById(R.id.iv_device_unconnected);
				viewHolder.iv_rssi = (ImageView) convertView.findViewById(R.id.iv_rssi);  //信号强度
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			BluetoothDevice device = mDeviceList.get(position);

			// On API 31+ without BLUETOOTH_CONNECT, the name and address are not set, so a
			// recycled row keeps its previous text.
			if(Build.VERSION.SDK_INT >=31){
				if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
					// A name containing "DFit" shows its first four characters and address
					// characters 12–16; for "AA:BB:CC:DD:EE:FF" that is "EE:FF". Other names are
					// shown in full, or as unknown when null.
					if (device.getName() != null && device.getName().contains("DFit")) {
						viewHolder.tv_device_address.setText(device.getAddress().substring(12, 17));
						viewHolder.tv_device_name.setText(device.getName().substring(0, 4));
					} else {
						if (device.getName() == null) {
							viewHolder.tv_device_name.setText(R.string.unknown_device);
						} else {
							viewHolder.tv_device_name.setText(device.getName());
						}
						viewHolder.tv_device_address.setText(device.getAddress());
					}
				}
			}else{
				if (device.getName() != null && device.getName().contains("DFit")) {
					viewHolder.tv_device_address.setText(device.getAddress().substring(12, 17));
					viewHolder.tv_device_name.setText(device.getName().substring(0, 4));
				} else {
					if (device.getName() == null) {
						viewHolder.tv_device_name.setText(R.string.unknown_device);
					} else {
						viewHolder.tv_device_name.setText(device.getName());
					}
					viewHolder.tv_device_address.setText(device.getAddress());

				}
			}



			if (mDevRssiValues != null) {
				// Maps RSSI onto a 0–100 level as (rssi + 127) * 100 / 147, truncated. For
				// example, -60 dBm gives 67 * 100 / 147 = 45.58, shown as level 45; -127 gives 0
				// and +20 gives 100.
				int strength = (int) (((mDevRssiValues.get(mDeviceList.get(position).getAddress()) + 127.0f) * 100) / 147.0f);
				viewHolder.iv_rssi.setImageLevel(strength);
			}


			// The connecting and unconnected icons are hidden on every bind, so a spinner shown on
			// click disappears the next time that row is rebound.
			if (mCurrentClickedPosition == position) {
				viewHolder.iv_device_connecting.setVisibility(View.INVISIBLE);
				viewHolder.iv_device_unconnected.setVisibility(View.INVISIBLE);
				viewHolder.iv_device_connected.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_device_connecting.setVisibility(View.INVISIBLE);
				viewHolder.iv_device_unconnected.setVisibility(View.INVISIBLE);
				viewHolder.iv_device_connected.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}


	}

	/**
	 * Shared with connectfail, connectsuccess and ecgconnectsuccess, which update whichever row
	 * this field refers to when they run.
	 */
	ViewHolder viewHolder;

	/**
	 * Caches a row's child views so getView does not look them up again on recycled rows.
	 */
	class ViewHolder {
		TextView tv_device_name;   //设备名称
		TextView tv_device_address;   //设备地址
		ImageView iv_device_connected;  //处于连接状态  拿点中
		ImageView iv_device_connecting; //正在连接   加载框
		ImageView iv_device_unconnected; //未连接默认
		ImageView iv_rssi;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_LOCATION:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("zgy", "coarse location permission granted");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Message 0 clears the not-found text. The scan then starts, and the
							// old rows are cleared after it starts.
							handler.sendEmptyMessage(0);
							scanLeDevice(true);
							if (mDeviceList != null) {
								mDeviceList.clear();
								mDevRssiValues.clear();
								if (mDeviceListAdapter != null) {
									mDeviceListAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
				break;
		}
	}
	/**
	 * Keeps only devices with a non-null name that equals "SWB200" or contains one of the listed
	 * substrings. Each result is moved to the UI thread before it touches the list and adapter.
	 */
	private LeScanCallback mLeScanCallback = new LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//检查Bluetooth权限
					if(Build.VERSION.SDK_INT >= 31) {
						// On API 31+, reading device names requires BLUETOOTH_CONNECT; without it
						// every result is dropped.
						if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
					}
					if (device.getName()!=null&&(device.getName().equals("SWB200")||device.getName().contains("E1")||device.getName().contains("CD01")
							||device.getName().contains("ECG")||device.getName().contains("GT")||device.getName().contains("G36")||device.getName().contains("R1")
							||device.getName().contains("KERi")||device.getName().contains("EMBi")||device.getName().contains("PR650"))) {
						mDeviceListAdapter.addDevice(device, rssi);
					}
				}
			});
		}
	};

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		/**
		 * 蓝牙服务连接后初始化，蓝牙已开启且有定位权限时开始扫描
		 */
		@Override
		public void onServiceConnected(ComponentName className, IBinder rawBinder) {
			// The binder is cast to BleService.LocalBinder, so it only works with this in-process
			// service. If initialize fails the screen closes. A null adapter returns with no scan.
			// A disabled adapter triggers the enable request, and an enabled one scans once fine
			// location is granted; the location service itself is not checked here.
			mService = ((BleService.LocalBinder) rawBinder).getService();
			if (!mService.initialize()) {
				Log.e(TAG, "Unable to initialize Bluetooth");
				finish();
			}
			else {
				//检查位置权限
				if (mBluetoothAdapter==null){
					return;
				}else if (!mBluetoothAdapter.isEnabled()) {
					Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
				} else {
					if (ActivityCompat.checkSelfPermission(DeviceListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
							ActivityCompat.checkSelfPermission(DeviceListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						scanLeDevice(true);
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName classname) {
			Log.d(TAG, "onServiceDisconnected");
			// With mService null, the back and top-bar handlers skip their disconnect call.
			mService = null;
		}
	};
	/**
	 * Any broadcast that passes the filter re-enables the list. Only the connected and
	 * disconnected actions change state; services-discovered is only logged, and the other three
	 * filtered actions do nothing else.
	 */
	private final BroadcastReceiver BLEStatusChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mLv_devices != null) {
				mLv_devices.setEnabled(true);
			}
			String action = intent.getAction();
			//检查新的连接状态
			if (action.equals("co.megachps.chignonmonitor.ACTION_GATT_CONNECTED")) {

				connectsuccess();

			} else if (action.equals("co.megachps.chignonmonitor.ACTION_GATT_DISCONNECTED")) {
				Log.d(TAG, "ACTION_GATT_DISCONNECTED");
				connectfail();
			} else if (action.equals("co.megachps.chignonmonitor.ACTION_GATT_SERVICES_DISCOVERED")) {
				Log.d(TAG, "ACTION_GATT_SERVICES_DISCOVERED");
			}
		}
	};
	/**
	 * Created on the main thread when the activity is constructed, so these cases run on the UI
	 * thread. Message 0 clears the not-found text; 10 completes the SDK connection; 11 re-enables
	 * the list and search button; 12 does the same and then marks the row unconnected.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					tv_nofind_device.setText("");
					break;

				case 10:
					ecgconnectsuccess();
					break;
				case 11:
					mLv_devices.setEnabled(true);
					tv_search.setEnabled(true);
					break;
				case 12:
					mLv_devices.setEnabled(true);
					tv_search.setEnabled(true);
					connectfail();
					break;
				default:

					break;
			}
		}
	};
	/**
	 * SDK callbacks post to `handler` so that the view updates run on the UI thread. The static
	 * flags and the "ecg" device type are written directly in the callback.
	 */
	private ConnectorListener mConnectorListener = new ConnectorListener() {
		@Override
		public void onConnect() {
			Message message = new Message();
			message.what = 10;
			handler.sendMessage(message);
			AppApplication.isecgband=true;
			AppApplication.ecgfristconnectstate=true;
			SPUtils.putString(mContext,SPUtils.DEVICETYPE,"ecg");
		}

		@Override
		public void onDisconnect() {
			Message message = new Message();
			message.what = 11;
			handler.sendMessage(message);
			AppApplication.ecgfristconnectstate=false;
			Log.i("dsadasfg","dasgfasgash111");
		}

		@Override
		public void onConnectFailed() {
			Message message = new Message();
			message.what = 12;
			handler.sendMessage(message);
			AppApplication.ecgfristconnectstate=false;
		}
	};
	private void addmac(String macadress,String type){
		// Uploads the address, the given type, the saved token and AppApplication.phone_token.
		// mRxManager holds the subscription. A success only logs the status; a failure hides the
		// progress dialog if one is showing.
		String token = SPUtils.getString(DeviceListActivity.this, SPUtils.TOKEN);
		String devicestring =type;

		mRxManager.add(Api.getInstance().addmacadd(macadress,token,devicestring,AppApplication.phone_token), new RxSubscriberCallBack<ResultInfo>(new RxApiCallback<ResultInfo>() {
			@Override
			public void onSuccess(ResultInfo resultInfo) {
				Log.i("ss", "shangchuanmac:" + resultInfo.getStatus() + resultInfo.getMsg());
				if (resultInfo.getStatus().equals("1")) {

				}

			}

			@Override
			public void onFailure(int code, String msg) {
				if (isDialogShow()) {
					hideDialog();
				}

			}
		}));
	}
	private void connectfail() {
		// If no row has been bound yet, viewHolder is null, and the hint text and band image are
		// left unchanged as well.
		if (viewHolder != null && viewHolder.iv_device_connecting != null) {
			viewHolder.iv_device_connecting.setVisibility(View.INVISIBLE);
			viewHolder.iv_device_connecting.clearAnimation();
			viewHolder.iv_device_connected.setVisibility(View.INVISIBLE);
			viewHolder.iv_device_unconnected.setVisibility(View.VISIBLE);
			mTv_device_hint.setText(R.string.unconnected_device);
			devicelist_iv_band.setImageResource(R.drawable.band_unconnect);
		}
	}
	/**
	 * On SDK connect, the address is uploaded and stored under three preference keys, the row is
	 * marked connected, and a default user is created once. Then the settings screen opens, the
	 * guide screen closes if open, and this screen finishes. The MacAddressBean table is not
	 * written on this path.
	 */
	private void ecgconnectsuccess() {
		//保存新的连接设备mac 和 mactype
		addmac(ecg_macstr,ecg_mactype);
		SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS,ecg_macstr);
		SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA,ecg_macstr);
		SPUtils.putString(mContext, SPUtils.ECG_DEVICE_ADDRESS,ecg_macstr);
		Log.i("shisha",ecg_macstr+ ecg_mactype);
		if (viewHolder != null && viewHolder.iv_device_connecting != null) {
			viewHolder.iv_device_connecting.setVisibility(View.INVISIBLE);
			rotateAnimation(viewHolder.iv_device_connecting, false);
			viewHolder.iv_device_unconnected.setVisibility(View.INVISIBLE);
			viewHolder.iv_device_connected.setVisibility(View.VISIBLE);

			devicelist_iv_band.setImageResource(R.drawable.band_connected);
		}
		// The preference flag skips this block after the first success. A default user is saved
		// only when the UserModel table is empty, and if save fails the flag stays false, so the
		// next connection tries again.
		if (!SPUtils.getBoolean(mContext, SPUtils.IS_USER_INFO_INITIAL, false)) {

			Connector.getDatabase();
			if (DataSupport.count(UserModel.class) == 0) {//查询数据库表中是否有数据，没有则初始化用户信息

				// 初始化用户信息
				UserModel userModel = new UserModel();
				userModel.setName("audar");

				// Later setters override earlier ones on the same field; the height, for example,
				// ends as "170".
				userModel.setDistanceUnit("2");
				userModel.setWeightUint("2");
				userModel.setHeight("2");
				userModel.setWeight_pound("150");
				userModel.setWeightUint("2");
				userModel.setBirthday("1990-01-01");
				userModel.setWeight("70");
				userModel.setHeight("170");
				userModel.setAdornHand("1");
				userModel.setSex("1");
				userModel.setDiastolic("65");
				userModel.setSystaltic("120");
				userModel.setStepLength("70");
				userModel.setFall_sleep("21:00");
				userModel.setWakeupSleep("09:00");
				if (userModel.save()) {
					SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_INITIAL, true);
					SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_UPDATED, true);
				} else {
					Log.e(TAG, "user model save failed");
				}
			}
		}

		SettingActivity.startSettingActivity(DeviceListActivity.this, DeviceListActivity.class.getSimpleName());
		if (GuiderActivity.instance != null) {
			GuiderActivity.instance.finish();
		}
		finish();

	}
	private void connectsuccess() {
		// On a BleService connect, the address is uploaded and recorded in the database, and then
		// stored in preferences with the type "keri".
		saveMacAddress();
		if (viewHolder != null && viewHolder.iv_device_connecting != null) {
			viewHolder.iv_device_connecting.setVisibility(View.INVISIBLE);
			rotateAnimation(viewHolder.iv_device_connecting, false);
			viewHolder.iv_device_unconnected.setVisibility(View.INVISIBLE);
			viewHolder.iv_device_connected.setVisibility(View.VISIBLE);

			devicelist_iv_band.setImageResource(R.drawable.band_connected);
		}
		Log.w("audar_bleservice", "1111111111");
		Boolean devicemac= SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS,mDeviceAddress);
		Boolean devicemacdata=SPUtils.putString(mContext, SPUtils.DEVICE_ADDRESS_GET_DATA,mDeviceAddress);
		Boolean devicetyp=SPUtils.putString(mContext, SPUtils.DEVICETYPE,"keri");
		Log.w("audar_bleservice", devicemac.toString()+devicemacdata+devicetyp+mDeviceAddress);
		// Sleeps one second on the UI thread before the list refresh, blocking the screen for that
		// time.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mDeviceListAdapter.notifyDataSetChanged();
		//判断是不是升级失败设备
		String mUpdateFailedDeviceAddress = SPUtils.getString(mContext, SPUtils.UPDATE_FAILED_DEVICE_ADDRESS, "");
		// If the connected address equals the stored update-failed address, the update screen
		// opens instead, and the default-user setup and settings screen are skipped.
		if (StringUtils.isEquals(mDeviceAddress, mUpdateFailedDeviceAddress)) {
			startActivity(new Intent(DeviceListActivity.this, CheckUpdateActivity.class));
			if (GuiderActivity.instance != null) {
				GuiderActivity.instance.finish();
			}
			finish();
			return;
		}

		// Same one-time default-user setup as the SDK path, but with fewer fields set: no name,
		// units or pound weight.
		if (!SPUtils.getBoolean(mContext, SPUtils.IS_USER_INFO_INITIAL, false)) {

			Connector.getDatabase();
			if (DataSupport.count(UserModel.class) == 0) {//查询数据库表中是否有数据，没有则初始化用户信息

				// 初始化用户信息
				UserModel userModel = new UserModel();
				userModel.setBirthday("1990-01-01");
				userModel.setWeight("70");
				userModel.setHeight("170");
				userModel.setAdornHand("1");
				userModel.setSex("1");
				userModel.setDiastolic("65");
				userModel.setSystaltic("120");
				userModel.setStepLength("70");
				userModel.setFall_sleep("21:00");
				userModel.setWakeupSleep("09:00");
				if (userModel.save()) {
					SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_INITIAL, true);
					SPUtils.putBoolean(mContext, SPUtils.IS_USER_INFO_UPDATED, true);
				} else {
					Log.e(TAG, "user model save failed");
				}
			}
		}

		SettingActivity.startSettingActivity(DeviceListActivity.this, DeviceListActivity.class.getSimpleName());
		if (GuiderActivity.instance != null) {
			GuiderActivity.instance.finish();
		}
		finish();
	}
	/**
	 * Registers six actions, but the receiver acts only on connected and disconnected.
	 */
	private static IntentFilter makeGattUpdateIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("co.megachps.chignonmonitor.ACTION_GATT_CONNECTED");
		intentFilter.addAction("co.megachps.chignonmonitor.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("co.megachps.chignonmonitor.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("co.megachps.chignonmonitor.ACTION_DATA_AVAILABLE");
		intentFilter.addAction("co.megachps.chignonmonitor.DEVICE_DOES_NOT_SUPPORT_UART");
		intentFilter.addAction("co.megachps.chignonmonitor.ACTION_BLE_STATUS_RESULT");
		return intentFilter;
	}
	private void initBlueToothService() {
		// BIND_AUTO_CREATE creates BleService if needed, and onServiceConnected runs later and
		// asynchronously. The receiver is registered on LocalBroadcastManager, so it gets only
		// in-app broadcasts; onDestroy undoes both.
		Intent bindIntent = new Intent(this, BleService.class);
		bindService(bindIntent, mServiceConnection, Context. BIND_AUTO_CREATE);
		LocalBroadcastManager.getInstance(this).registerReceiver(BLEStatusChangeReceiver, makeGattUpdateIntentFilter());
	}
	private void checkBlueTooth() {
		// Without the BLE feature, mBluetoothAdapter stays null; the click and lifecycle handlers
		// later call it without a null check.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {   //位置设备是否支持BLE蓝牙
			return;
		}
		BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		if (mBluetoothAdapter == null) {
			return;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key disconnects the service and finishes. The method returns false for every
		// key, so no key event is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d(TAG, "back pressed");
			if (mService != null) {
				mService.disconnect();
				Log.d(TAG, "mService.close()");
			}
			finish();
		}
		return false;
	}
	private void saveMacAddress() {
		// The upload runs on every call. A local row is inserted only when the address is not
		// already stored. For example, with stored addresses {A} and a new connection to B, B is
		// saved; a second connection to A saves nothing.
		List<MacAddressBean> all = DataSupport.findAll(MacAddressBean.class);
		MacAddressBean bean=new MacAddressBean();
		List<String> list=new ArrayList<>();
		addmac(mDeviceAddress,devicetype);
		if (all.size()==0){
			//往数据库加mac地址
			bean.setMacAddress(mDeviceAddress);
			bean.save();
		}else {
			for (MacAddressBean str:all
					) {
				list.add(str.getMacAddress());

			}
			if (!list.contains(mDeviceAddress)){
				bean.setMacAddress(mDeviceAddress);
				bean.save();
			}

		}
	}
}
