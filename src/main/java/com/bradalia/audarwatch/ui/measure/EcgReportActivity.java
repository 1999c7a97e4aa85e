/*
 * Builds an ECG report screen with a styled top bar, a profile line from the first stored
 * UserModel, and measurement details from the intent extras, then draws the ECG trace one sample
 * at a time. onCreate calls initView, which creates mHandler on the main thread. It then calls
 * initdata, which parses the sample string into ecg_data and posts update 100 ms later. update
 * shows a progress dialog and starts UpdateTextTask. That task's background loop sends each sample
 * as a message to mHandler, which adds it to EcgReportView on the UI thread. The activity and the
 * task share progressDialog; onDestroy dismisses it and sets it to null.
 */
package com.bradalia.audarwatch.ui.measure;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bradalia.audarwatch.R;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.utils.DateTime;
import com.bradalia.audarwatch.utils.SPUtils;
import com.zjw.zhbraceletsdk.ui.EcgReportView;

import org.litepal.crud.DataSupport;

public class EcgReportActivity extends AppCompatActivity {

    ImageView mBack;
    RelativeLayout commonTopBar;
    TextView textright;
    TextView mTitle;
    ImageView image_share;
    UserModel mUserModel;

    /**
     * The report view draws the trace, and its getData also splits the incoming data string into
     * sample strings.
     */
    private EcgReportView ecg_peport_view;

    /**
     * The what code for a single ECG sample message; mHandler passes any other code to the
     * superclass.
     */
    private static final int MSG_DATA_ECG = 0x10;
    Handler mHandler;
    /**
     * Stays null unless initdata receives a non-empty data string, so update and the task run only
     * after it is filled.
     */
    private String[] ecg_data = null;
    ProgressDialog progressDialog;
    TextView tv_otherdetail;

    TextView textview;

    String ecghr, ecgsbp, ecgdbp;

    /**
     * The measurement time in milliseconds from the intent. Bundle.getLong returns 0 when the key
     * is absent.
     */
    Long longtime = 0L;

    /**
     * Only the left_image id closes the screen; clicks on any other view are ignored.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            if (vId == R.id.left_image) {
                finish();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so they are set here before the
        // layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From API 21 on, content is laid out behind a white status bar that the window draws
        // itself.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecg_report);

        initView();
        initdata();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity's window goes away. Setting it to null
        // afterwards makes a late onPostExecute return without showing a toast.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        progressDialog = null;
    }


    private void initView() {

        commonTopBar = (RelativeLayout) findViewById(R.id.smart_bracelet_topbar);

        textright = (TextView) findViewById(R.id.smart_bracelet_right_text);
        mTitle = (TextView) findViewById(R.id.smart_bracelet_title);
        mBack = (ImageView) findViewById(R.id.left_image);
        tv_otherdetail = (TextView) findViewById(R.id.tv_otherdetail);
        image_share = (ImageView) findViewById(R.id.left_image);
        textview = (TextView) findViewById(R.id.textview);

        commonTopBar.setBackgroundColor(Color.WHITE);
        textright.setVisibility(View.VISIBLE);
        textright.setTextSize(13);
        textright.setTextColor(Color.BLACK);
        textright.setText(getResources().getString(R.string.onlyreference));
        mTitle.setTextColor(Color.BLACK);
        String devicename = SPUtils.getString(this, "connectedDeviceName");
        // Any saved device name containing "E1" gets the E1 title; every other name gets the EMBi
        // title.
        if (devicename.contains("E1")) {
            mTitle.setText("AudarWatch E1 " + getResources().getString(R.string.ecgreport));
        } else {
            mTitle.setText("AudarWatch EMBi " + getResources().getString(R.string.ecgreport));

        }

        mBack.setImageResource(R.drawable.icon_home_more_other);
        mBack.setOnClickListener(listener);

        ecg_peport_view = (EcgReportView) findViewById(R.id.ecg_peport_view);
        // A no-argument Handler attaches to the looper of the thread that creates it, which is the
        // main thread in onCreate. Samples sent from the background task are therefore drawn on
        // the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == MSG_DATA_ECG) {
                    // sendEcgDate boxes each float as a Float, so this cast unboxes it.
                    float value = (float) msg.obj;
                    ecg_peport_view.setLinePoint(value);
                }

                super.handleMessage(msg);
            }
        };
    }


    private void initdata() {

        // The profile line is filled only when at least one UserModel row exists, using the first
        // row. A sex value of "1" shows man, and any other value shows woman.
        if (DataSupport.count(UserModel.class) != 0) {
            mUserModel = DataSupport.findFirst(UserModel.class);
            textview.setText(getString(R.string.name1) + ":" + mUserModel.getName() + "    " + getString(R.string.userinfo_sex) + ":" + getString(mUserModel.getSex().equals("1") ? R.string.userinfo_sex_man : R.string.userinfo_sex_woman) + "    " + getString(R.string.userinfo_birthday) + ":" + mUserModel.getAge()
                    + "    " + getString(R.string.userinfo_weight) + ":" + mUserModel.getWeight() + "    " + getString(R.string.userinfo_height) + ":" + mUserModel.getHeight());
        }

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String dataStr = bundle.getString(EcgDetailActivity.PRESENTATION_PUT_ECG_DATA);

        ecghr = bundle.getString(EcgDetailActivity.ECGHR);
        ecgsbp = bundle.getString(EcgDetailActivity.ECGSBP);
        ecgdbp = bundle.getString(EcgDetailActivity.ECGDBP);

        longtime = bundle.getLong(EcgDetailActivity.ECGTIME);

        tv_otherdetail.setText(getString(R.string.user_my_heart_rate) + ":" + ecghr + getString(R.string.heart_rate_unit)
                + "   " + getString(R.string.ecgsbp) + ":" + ecgsbp + getString(R.string.blood_pressure_unit)
                + "   " + getString(R.string.ecgdbp) + ":" + ecgdbp + getString(R.string.blood_pressure_unit)
                + "   " + getString(R.string.messuringtime) + ":" + DateTime.getDate("yyyy-MM-dd HH:mm:ss", longtime)
        );

        // A null or empty data string only shows a toast, with no dialog and no replay.
        if (dataStr != null && !dataStr.equals("")) {
            ecg_data = ecg_peport_view.getData(dataStr);
            // update runs on the main thread through mHandler 100 ms after initdata returns.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    update();
                }
            }, 100);
        } else {
            Toast.makeText(this, getString(R.string.no_ecg_data), Toast.LENGTH_SHORT).show();
        }
    }

    private void update() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setIcon(R.drawable.about_logo);
        progressDialog.setTitle(getString(R.string.generating_report));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog's maximum equals the sample count, so it reads full once every sample has
        // been sent.
        progressDialog.setMax(ecg_data.length);
        // The dialog cannot be cancelled, so it stays open until onPostExecute or onDestroy
        // dismisses it.
        progressDialog.setCancelable(false);
        new UpdateTextTask(this).execute();
    }

    /**
     * An inner class, so it reads the enclosing activity's ecg_data and progressDialog directly.
     * Its Integer result is always null and is not used.
     */
    class UpdateTextTask extends AsyncTask<Void, Integer, Integer> {
        private Context context;

        UpdateTextTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Float.valueOf throws NumberFormatException for a non-numeric entry, which stops the
            // loop at that sample.
            for (int i = 0; i < ecg_data.length; i++) {
                sendEcgDate(Float.valueOf(ecg_data[i]));
                publishProgress(i);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // progressDialog is null only after onDestroy, so in that case no toast appears.
            if (progressDialog == null) {
                return;
            }
            Toast.makeText(context, getString(R.string.report_generation_completed), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (progressDialog != null) {
                // Adding 1 turns the zero-based index into a count. For 500 samples, the last
                // index 499 shows 500, which equals the max.
                progressDialog.setProgress(values[0] + 1);
            }
        }
    }

    /**
     * Called from the background thread. Each call creates a new Message, and Handler.sendMessage
     * queues it for the main thread.
     */
    void sendEcgDate(float value) {
        Message msg = new Message();
        msg.what = MSG_DATA_ECG;
        msg.obj = value;
        mHandler.sendMessage(msg);
    }

}
