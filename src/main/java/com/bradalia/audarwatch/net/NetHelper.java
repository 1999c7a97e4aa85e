/*
 * Sends health readings (heart rate, blood pressure, sleep, calorie, steps, blood oxygen, fatigue,
 * distance) as form POSTs to a web API, and saves each one as a NotUploadedDBModel row when there
 * is no connection. getInstance must run first, because it stores the shared Context and creates
 * the RxManager that later calls read. Readings arrive as a whole DBModel (uploadData,
 * parseDBModel, uploadalldata) or as a StepAndSleepModel. The per-measure upload methods pass a
 * type code from 0 to 8 and the values as strings to the private uploadData, which either saves a
 * row or sends the request. uploadAllLocalData later replays the saved rows through
 * uploadLocalData, which rebuilds each request from the stored fields.
 */
package com.bradalia.audarwatch.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bradalia.audarwatch.model.DBModel;
import com.bradalia.audarwatch.model.StepAndSleepModel;
import com.bradalia.audarwatch.model.UserModel;
import com.bradalia.audarwatch.net.callback.MyStringCallback;
import com.bradalia.audarwatch.net.callback.UpLocadCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.retrofit2.Api;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxApiCallback;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxManager;
import com.bradalia.audarwatch.rxjava_retrofit2.rxjava.RxSubscriberCallBack;
import com.bradalia.audarwatch.utils.DateUtils;
import com.bradalia.audarwatch.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * One shared instance; the Context and RxManager are static, so every caller works with the same
 * ones.
 */
public class NetHelper {
    private static NetHelper instance;

    private static final String TAG = "NetHelper";

    /**
     * Each endpoint constant is a path appended to BASEURL; the measure names also appear in the
     * log lines the upload methods build.
     */
    private static final String MACBIND = "api_macbind.php";
    private static final String BLOODOXYGEN = "bloodOxygen";
    private static final String DISTANCE = "distance";
    private static final String TIRED = "fatigue";


    /**
     * Holds the first Context passed to getInstance, and later contexts are ignored; every SPUtils
     * and connectivity call in this class reads it.
     */
    private static Context mContext;

    private static final String CALORY = "calorie";
    private static final String SLEEP = "sleep";
    private static final String STEPCOUNT = "step";
    private static final String HEARTRATE = "heartRate";
    private static final String BLOODPRESSURE = "bloodPressure";
    private static final String FALLDOWN = "fallUp.ashx";

    /**
     * Read from the JVM system property audarwatch.net.url, falling back to the literal default;
     * BASEURL appends api/ to it once during class initialization, so assigning basicUrl
     * afterwards moves no request.
     */
    public static String basicUrl = System.getProperty("audarwatch.net.url", "https://www.watchservice.example/app/");

    private static final String BASEURL = basicUrl + "api/";


    private List<NotUploadedDBModelWithId> modelList;



    private NetHelper() {
    }

    public static synchronized NetHelper getInstance(Context context) {
        if (mContext == null) {
            mContext = context;
        }
        if (instance == null) {
            instance = new NetHelper();
        }
        // Runs on every call, replacing the static mRxManager with a new RxManager even when the
        // instance already exists.
        mRxManager = new RxManager();
        Log.w(TAG, "getInstance: ");
        return instance;
    }

    public static DBModel dbModel;











    /**
     * Sends only the most recently saved DBModel row, measure by measure, through parseDBModel; at
     * least one row must exist, since the result is dereferenced for logging.
     */
    public void uploadData() {
        DBModel dbModel = DataSupport.findLast(DBModel.class);
        Log.i("tracer2222222", "要上传的数据：" + dbModel.toString());
        parseDBModel(dbModel);
    }
    public static RxManager mRxManager;

    public static boolean isupdata = false;
    /**
     * Sends every measure of the latest DBModel in one Retrofit call through Api.uploadalldata,
     * tracked by the shared RxManager; unlike uploadData it checks no connection, queues nothing,
     * and only logs a success.
     */
    public void uploadalldata(){
        DBModel dbModel = DataSupport.findLast(DBModel.class);
        String token = SPUtils.getString(mContext,SPUtils.TOKEN);


        // Divided by 1000 so it can be compared with the day starts below, which are also divided
        // by 1000.
        Long mytime = dbModel.getTimeInMillis()/1000;

        // A stamp exactly on the start of today, yesterday or the day before (the day start minus
        // 86400000 or 172800000, then divided) loses one second; e.g. a stamp equal to today's
        // start S is sent as S - 1, the last second of yesterday. Any other stamp, including older
        // midnights, is sent unchanged.
        if((mytime == (DateUtils.getStartTimeStampOfDay(new Date())-172800000)/1000) ||
                (mytime == (DateUtils.getStartTimeStampOfDay(new Date())-86400000)/1000) ||
                (mytime == DateUtils.getStartTimeStampOfDay(new Date())/1000)){
            mytime = mytime - 1L;
        }
        String time = mytime+"";
        String mac = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
        String shen_sys = dbModel.getBloodPressure_low()+"";
        String shen_dia = dbModel.getBloodPressure_high()+"";
        String xinlv = dbModel.getHeartRate()+"";
        // Both sleep durations are divided by 60000 with integer division, e.g. 5400000 becomes
        // "90" and 59999 becomes "0".
        String dense_time = (dbModel.getShallow_sleep_time()/60000)+"";   //浅睡时长
        String shallow_time = (dbModel.getDeep_sleep_time()/60000)+"";
        // A positive wakeup count is sent one lower, e.g. 3 becomes "2"; zero or a negative count
        // is sent as "0".
        String wake_times = (dbModel.getWakeup_times()>0)?(dbModel.getWakeup_times()-1)+"":"0";
        String step = dbModel.getStepCount()+"";
        String tiredValue = dbModel.getTiredValue()+"";
        String consumption = dbModel.getCalory()+"";
        String blood_oxygen = dbModel.getBloodOxygen()+"";
        // Distance is derived from the same step string that goes out as the step field.
        String distance_total = steptodistance(step);


        mRxManager.add(Api.getInstance().uploadalldata(token,time,mac,shen_sys,shen_dia,xinlv,
                dense_time,shallow_time,wake_times,step,tiredValue,consumption,blood_oxygen,distance_total), new RxSubscriberCallBack<>(new RxApiCallback<ResultInfo>() {
            @Override
            public void onSuccess(ResultInfo model) {
                Log.i("loginact111","shangchuan11111:"+model.getMsg()+model.getStatus());
            }


            @Override
            public void onFailure(int code, String msg) {
            }
        }));


    }

    /**
     * Multiplies the step count by a step length and divides by 100000.0; the length is 70 unless
     * a UserModel exists, in which case the first row's stepLength is used. For example 10000
     * steps at length 70 gives 700000 / 100000.0 = 7.0, returned as "7.0". The step string must
     * parse as an int and stepLength as a double, or a NumberFormatException reaches the caller.
     */
    private String steptodistance(String setpnum){
        double ed = 70;
        if(DataSupport.count(UserModel.class)!= 0){
            UserModel userModel = DataSupport.findFirst(UserModel.class);
            ed = Double.parseDouble( userModel.getStepLength());
        }
        double distance = ed * Integer.parseInt(setpnum)/100000.0;
        return distance+"";
    }

    /**
     * Converts the record time to seconds, uploads calorie when non-zero, and uploads step count
     * together with derived distance when the step count is non-zero; each goes through
     * uploadData, so it is queued when offline.
     */
    public void parseStepSleep(StepAndSleepModel stepAndSleepModel){
        Log.w(TAG, "parseStepSleep: "+stepAndSleepModel.toString() );
        long timeInMillis = stepAndSleepModel.getTimeInMillis()/1000;
        long shallow_sleep_time = stepAndSleepModel.getShallow_sleep_time()/1000;
        long deep_sleep_time = stepAndSleepModel.getDeep_sleep_time()/1000;
        int wakeup_times = stepAndSleepModel.getWakeup_times();
        long calory = stepAndSleepModel.getCalory();
        long stepCount = stepAndSleepModel.getStepCount();

        if(shallow_sleep_time !=0 || deep_sleep_time !=0 || wakeup_times !=0){
            Log.i("ss","睡眠上传");
        }
        if(calory !=0){
            uploadCalory(calory,timeInMillis);
        }
        if(stepCount !=0){
            uploadStepCount(stepCount,timeInMillis);
            uploadDistance(stepCount,timeInMillis);
        }
    }

    /**
     * Uploads each measure of the record as a separate request, skipping measures whose value is
     * zero, all stamped with the record time divided by 1000.
     */
    public void parseDBModel(DBModel dbModel) {
        Log.w(TAG, "parseDBModel: " + dbModel.toString());
        Log.i("timelog", "插入的时间戳是：" + dbModel.getTimeInMillis());
        Long timeInMillis = dbModel.getTimeInMillis();
        long timeCount = dbModel.getTimeInMillis()/1000;
        // 时间戳的单位是秒
        int heartRate = dbModel.getHeartRate();
        int bloodPressure_high = dbModel.getBloodPressure_high();
        int bloodPressure_low = dbModel.getBloodPressure_low();
        long shallow_sleep_time = dbModel.getShallow_sleep_time()/1000;
        long deep_sleep_time = dbModel.getDeep_sleep_time()/1000;
        int wakeup_times = dbModel.getWakeup_times();
        long calory = dbModel.getCalory();
        long stepCount = dbModel.getStepCount();
        long bloodOxygen = dbModel.getBloodOxygen();
        int tiredValue = dbModel.getTiredValue();




        if (heartRate != 0) {
            uploadHeartRate(heartRate,timeCount);
        }
        // Blood pressure is sent when the high value is non-zero, even if the low value is zero.
        if (bloodPressure_high != 0) {
            uploadBloodPressure(bloodPressure_high,bloodPressure_low,timeCount);
        }
        // Calorie is sent only when at least one sleep field is non-zero and the calorie value
        // itself is non-zero.
        if (shallow_sleep_time != 0 || deep_sleep_time != 0
                || wakeup_times != 0) {
            if(calory!=0) {
                uploadCalory(calory,timeCount);
            }
        }
        if (stepCount !=0) {
            uploadStepCount(stepCount,timeCount);
        }
        if (bloodOxygen != 0) {
            uploadBloodoXygen(bloodOxygen,timeCount);
        }
        // Fatigue is chosen by tiredType, so a zero tiredValue is still sent when tiredType is
        // non-zero.
        if(dbModel.getTiredType()!=0){
            uploadTired(tiredValue,timeCount);
        }
    }

    /**
     * Each upload method below passes its endpoint and a fixed type code, 7 here, to uploadData;
     * callers in this class pass the time already divided by 1000.
     */
    public void uploadTired(int tired,long timeMillis) {
        uploadData(BASEURL + TIRED,7,timeMillis,String.valueOf(tired));
    }

    public void uploadHeartRate(int heartRate,long timeMillis) {
        // Type 0; the URL string built next is only logged and is not the request that is sent.
        uploadData(BASEURL + HEARTRATE,0,timeMillis,String.valueOf(heartRate));
        String s = BASEURL + HEARTRATE + "/type:0" + "/param1:" +  String.valueOf(heartRate);
        Log.i("tracer1111111","url:"+s);
    }

    public void uploadBloodPressure(int max,int min,long timeMillis) {
        // Type 1 with max first and min second; uploadData sends them as systolic and diastolic.
        uploadData(BASEURL + BLOODPRESSURE,1,timeMillis,String.valueOf(max),String.valueOf(min));
        Log.w("uploadlog", "url:" + BASEURL + BLOODPRESSURE + "/type:1" + "/param1:" + String.valueOf(max)+ "/param2:" + String.valueOf(min));
    }

    /**
     * Type 2 with shallow, deep and frequency in that order, which uploadData reads as strings[0],
     * strings[1] and strings[2].
     */
    public void uploadSleep(long shallowSleepTime,long deepSleepTime,int frequency,long timeMillis) {
        uploadData(BASEURL + SLEEP,2,timeMillis,String.valueOf(shallowSleepTime),String.valueOf(deepSleepTime),String.valueOf(frequency));
        Log.w("uploadlog", "url:" + BASEURL + SLEEP + "/type:2" + "/param1:" +  String.valueOf(shallowSleepTime)+ "/param2:" + String.valueOf(deepSleepTime)+ "/param3:" + String.valueOf(frequency));

    }

    public void uploadCalory(long calory,long timeMillis) {
        uploadData(BASEURL + CALORY,3,timeMillis,String.valueOf(calory));
        Log.w("uploadlog", "url:" + BASEURL + CALORY + "/type:3"  + "/param1:" +  String.valueOf(calory) );
    }

    public void uploadStepCount(long stepCount,long timeMillis) {
        Log.w("uploadlog", "url:" + BASEURL + STEPCOUNT + "/type:4"  + "/param1:" +  String.valueOf(stepCount));
        uploadData(BASEURL + STEPCOUNT,4,timeMillis,String.valueOf(stepCount));
    }

    /**
     * Type 8: the step count goes through steptodistance twice, once for the log and once for the
     * request, so 10000 steps at the default length send "7.0"; the count must fit in an int.
     */
    public void uploadDistance(long stepCount,long timeMillis) {
        Log.w("uploadlog", "url:" + BASEURL + DISTANCE + "/type:8"  + "/param1:" +  String.valueOf(steptodistance(stepCount+"")));
        uploadData(BASEURL + DISTANCE,8,timeMillis,steptodistance(stepCount+""));
    }

    public void uploadBloodoXygen(long bloodOxygen,long timeMillis) {
        Log.w("uploadlog", "url:" + BASEURL + BLOODOXYGEN + "/type:5"  + "/param1:" +  String.valueOf(bloodOxygen));
        uploadData(BASEURL + BLOODOXYGEN,5,timeMillis,String.valueOf(bloodOxygen));
    }

    /**
     * Type 6 with time 0 sends the stored WEIXING_OPENID value and does nothing when none is
     * stored; uploadData leaves cstime out for this type.
     */
    public void uploadMacBind() {

        String stringOld = SPUtils.getString(mContext, SPUtils.WEIXING_OPENID, "");
        if(!TextUtils.isEmpty(stringOld)) {
            uploadData(BASEURL + MACBIND,6,0,stringOld);
        }
    }

    /**
     * Posts only the device address, with no token; it is skipped without a device address or a
     * connection, is never queued for later, and its result is only logged.
     */
    public void uploadFall() {
        String address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
        if (TextUtils.isEmpty(address)){
            return;
        }
        if (!NetWorkUtils.isConnectedByState(mContext)){
            return;
        }
        OkHttpUtils.post()
                .url(BASEURL + FALLDOWN)
                .addParams("mac", address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.w("uploadlog", "uploadFall onResponse ResultCallback:" + response);

                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.w("uploadlog", "uploadFall onError:" + e.getMessage());
                    }
                });
    }



    /**
     * Send-or-queue step for all measure types: strings holds the values as text in the order each
     * caller sets, and type picks which are read. Every value is parsed again, so text that does
     * not parse throws NumberFormatException before anything is saved or sent, and too few strings
     * throw ArrayIndexOutOfBoundsException.
     */
    private void uploadData(String url,int type,long timeMillis,String... strings) {
        String s = String.valueOf(timeMillis);
        // When offline, the reading is stored as a NotUploadedDBModel so uploadAllLocalData can
        // send it later.
        if (!NetWorkUtils.isConnectedByState(mContext)) {
            Log.w("uploadlog", "no netconnection");
            NotUploadedDBModel notUploadedDBModel = new NotUploadedDBModel();
            notUploadedDBModel.setTimeCount(s);
            // An unknown type saves a row that keeps only the time and the default type 0.
            switch (type) {
                case 0:
                    notUploadedDBModel.setType(0);
                    notUploadedDBModel.setHeartRate(Integer.parseInt(strings[0]));
                    break;
                case 1:
                    notUploadedDBModel.setType(1);
                    notUploadedDBModel.setBpLow(Integer.parseInt(strings[1]));
                    notUploadedDBModel.setBpHigh(Integer.parseInt(strings[0]));
                    break;
                case 2:
                    notUploadedDBModel.setType(2);
                    notUploadedDBModel.setSleepShallow(Long.parseLong(strings[0]));
                    notUploadedDBModel.setSleepDeep(Long.parseLong(strings[1]));
                    notUploadedDBModel.setWakeupTimes(Integer.parseInt(strings[2]));
                    break;
                case 3:
                    notUploadedDBModel.setType(3);
                    notUploadedDBModel.setCalory(Long.parseLong(strings[0]));
                    break;
                case 4:
                    notUploadedDBModel.setType(4);
                    notUploadedDBModel.setStepCount(Long.parseLong(strings[0]));
                    break;
                case 5:
                    notUploadedDBModel.setType(5);
                    notUploadedDBModel.setBloodoxygen(Long.parseLong(strings[0]));
                    break;
                case 6:
                    notUploadedDBModel.setType(6);
                    notUploadedDBModel.setOpenid(strings[0]);
                    break;
                case 7:
                    notUploadedDBModel.setType(7);
                    notUploadedDBModel.setTired(Integer.parseInt(strings[0]));
                    break;
                case 8:
                    notUploadedDBModel.setType(8);
                    notUploadedDBModel.setDistance(Double.parseDouble(strings[0]));
                    break;
                default:
                    break;
            }
            // LitePal inserts the row, and the method returns without making a request.
            notUploadedDBModel.save();

            return;
        }
        // Online with no stored device address, the reading is neither sent nor saved.
        String address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
        if (TextUtils.isEmpty(address)){
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .addParams("mac", address);

        // Every type except the mac bind carries the timestamp as cstime.
        if (type != 6)
            postFormBuilder.addParams("cstime", s);

        postFormBuilder.addParams("token", SPUtils.getString(mContext,SPUtils.TOKEN));
        // Mirror of the sent values, built the same way as an offline row and handed with the url
        // to MyStringCallback, which receives the response.
        NotUploadedDBModel notUploadedDBModel = new NotUploadedDBModel();

        notUploadedDBModel.setTimeCount(s);

        switch (type) {
            case 0:
                postFormBuilder.addParams("heartrate", "" + Integer.parseInt(strings[0]));
                notUploadedDBModel.setType(0);
                notUploadedDBModel.setHeartRate(Integer.parseInt(strings[0]));
                break;
            case 1:
                // Online, strings[0] goes out as systolic and is stored as bpHigh, matching
                // how the offline branch stores the same arguments.
                postFormBuilder.addParams("diastolic",  "" + Integer.parseInt(strings[1]))
                        .addParams("systolic",  "" + Integer.parseInt(strings[0]));
                notUploadedDBModel.setType(1);
                notUploadedDBModel.setBpLow(Integer.parseInt(strings[1]));
                notUploadedDBModel.setBpHigh(Integer.parseInt(strings[0]));
                break;
            case 2:
                Log.i("sss","shuimianshanghcuandezhi:"+Long.parseLong(strings[0])+"depthsleep:"+Long.parseLong(strings[1])+
                        "frequency:"+Long.parseLong(strings[2])+"cstime:"+s
                +"mac:"+address);
                postFormBuilder.addParams("shallowsleep",""+Long.parseLong(strings[0]))
                        .addParams("depthsleep",""+Long.parseLong(strings[1]))
                        .addParams("frequency",""+Integer.parseInt(strings[2]));
                notUploadedDBModel.setType(2);
                notUploadedDBModel.setSleepShallow(Long.parseLong(strings[0]));
                notUploadedDBModel.setSleepDeep(Long.parseLong(strings[1]));
                notUploadedDBModel.setWakeupTimes(Integer.parseInt(strings[2]));
                break;
            case 3:
                postFormBuilder.addParams("calorie","" + Long.parseLong(strings[0]));
                Log.i("上传了","calorie");
                notUploadedDBModel.setType(3);
                notUploadedDBModel.setCalory(Long.parseLong(strings[0]));
                break;
            case 4:
                postFormBuilder.addParams("step",""+Long.parseLong(strings[0]));
                Log.i("上传了","step");
                notUploadedDBModel.setType(4);
                notUploadedDBModel.setStepCount(Long.parseLong(strings[0]));
                break;
            case 5:
                postFormBuilder.addParams("bloodoxygen","" + Long.parseLong(strings[0]));
                notUploadedDBModel.setType(5);
                notUploadedDBModel.setBloodoxygen(Long.parseLong(strings[0]));
                break;
            // The online bind request sends the openid as param1, as the replay in
            // uploadLocalData does.
            case 6:
                postFormBuilder.addParams("param1", strings[0]);
                notUploadedDBModel.setType(6);
                notUploadedDBModel.setOpenid(strings[0]);
                break;
            case 7:
                postFormBuilder.addParams("fatigue",""+Integer.parseInt(strings[0]));
                notUploadedDBModel.setType(7);
                notUploadedDBModel.setTired(Integer.parseInt(strings[0]));
                break;
            case 8:
                Log.i("上传了","distance_total");
                // Parsing and then concatenating normalises the number, e.g. "7" is sent as "7.0".
                postFormBuilder.addParams("distance_total",""+Double.parseDouble(strings[0]));
                notUploadedDBModel.setType(8);
                notUploadedDBModel.setDistance(Double.parseDouble(strings[0]));
                break;
            default:
                break;
        }

        // OkHttpUtils runs the request asynchronously, so the log line after it can print before
        // any response arrives.
        RequestCall call = postFormBuilder.build();
        call.execute(new MyStringCallback(notUploadedDBModel,mContext,url));
        Log.w(TAG, "uploadData11111111111:  "+call.getRequest().toString() );
    }

    /**
     * Replays every queued row. It returns early when there are no rows, no connection or no
     * device address; otherwise a new background thread loads all rows and calls uploadLocalData
     * for each without waiting for earlier responses. Each row gets its own UpLocadCallback
     * carrying the row id, and this method deletes no rows itself.
     */
    public void uploadAllLocalData() {
        int count = DataSupport.count(NotUploadedDBModel.class);
        Log.e("pending","上次没有上传的数据条目数"+count);
        if (count == 0) {
            return;
        }
        if (!NetWorkUtils.isConnectedByState(mContext)){
            return;
        }
        String address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
        if (TextUtils.isEmpty(address)){
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<NotUploadedDBModel> list = (ArrayList<NotUploadedDBModel>) DataSupport.findAll(NotUploadedDBModel.class);
                for (int i = 0; i < list.size(); i++) {
                    UpLocadCallback eventBusCallback = new UpLocadCallback(list.get(i).getId());
                    uploadLocalData(list.get(i), eventBusCallback);
                }
            }
        }).start();
    }

    /**
     * Rebuilds the request for one stored row; connection and device address are checked again per
     * row, and mac and token are the values stored now, not those at the time of the reading.
     * timeCount goes out as cstime for every type except 6, matching the online request.
     */
    private void uploadLocalData(NotUploadedDBModel notUploadedDBModel, UpLocadCallback context) {
        if (!NetWorkUtils.isConnectedByState(mContext)) {
            return;
        }
        String address = SPUtils.getString(mContext, SPUtils.DEVICE_ADDRESS,"");
        if (TextUtils.isEmpty(address)){
            return;
        }

        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .addParams("mac", address);
        postFormBuilder.addParams("token", SPUtils.getString(mContext, SPUtils.TOKEN));


        // Set by the stored type; it stays null for an unknown type.
        String url = null;
        switch (notUploadedDBModel.getType()) {
            case 0:
                url = BASEURL + HEARTRATE;
                postFormBuilder.addParams("heartrate",  String.valueOf(notUploadedDBModel.getHeartRate()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 1:
                url = BASEURL + BLOODPRESSURE;
                // bpLow goes out as diastolic and bpHigh as systolic, the same pairing uploadData
                // uses.
                postFormBuilder.addParams("diastolic",  String.valueOf(notUploadedDBModel.getBpLow()))
                        .addParams("systolic",  String.valueOf(notUploadedDBModel.getBpHigh()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 2:
                url = BASEURL + SLEEP;
                postFormBuilder.addParams("shallowsleep",  String.valueOf(notUploadedDBModel.getSleepShallow()))
                        .addParams("depthsleep",  String.valueOf(notUploadedDBModel.getSleepDeep()))
                        .addParams("frequency",  String.valueOf(notUploadedDBModel.getWakeupTimes()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 3:
                url = BASEURL + CALORY;
                postFormBuilder.addParams("calorie",  String.valueOf(notUploadedDBModel.getCalory()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 4:
                url = BASEURL + STEPCOUNT;
                postFormBuilder.addParams("step",  String.valueOf(notUploadedDBModel.getStepCount()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 5:
                url = BASEURL + BLOODOXYGEN;
                postFormBuilder.addParams("bloodoxygen",  String.valueOf(notUploadedDBModel.getBloodoxygen()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 6:
                url = BASEURL + MACBIND;
                postFormBuilder.addParams("param1",  String.valueOf(notUploadedDBModel.getOpenid()));
                break;
            case 7:
                url = BASEURL + TIRED;
                postFormBuilder.addParams("fatigue",  String.valueOf(notUploadedDBModel.getTired()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            case 8:
                url = BASEURL + DISTANCE;
                postFormBuilder.addParams("distance_total",  String.valueOf(notUploadedDBModel.getDistance()))
                        .addParams("cstime", notUploadedDBModel.getTimeCount());
                break;
            default:
                break;
        }
        // The url is set last because it depends on the stored type.
        postFormBuilder.url(url)
                .build()
                .execute(context);
    }

}
