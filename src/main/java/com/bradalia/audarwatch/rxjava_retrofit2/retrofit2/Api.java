/*
 * Builds one OkHttp client and one Retrofit service and exposes each server endpoint as a method
 * that returns the service's rx Observable, mostly by passing its arguments straight through.
 * Every request passes first through mInterceptor, which adds a fixed header and any cookies
 * stored in SharedPreferences. It then passes through mInterceptor1, which saves Set-Cookie
 * headers from the response back under the same preference key, and finally through the logger.
 * That shared preference key is how a session cookie set by one call, such as login, reaches later
 * calls. Gson turns the responses into the bean classes.
 */
package com.bradalia.audarwatch.rxjava_retrofit2.retrofit2;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradalia.audarwatch.AppApplication;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.AllDataBean;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ApplyInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.CareMeListInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.DownInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.FanilyInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.GetUserInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.LoginResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.MyCareInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.MyJoke;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.PermissInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.ResultInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.SendCodeInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.SleepDataInfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.UserHistoryinfo;
import com.bradalia.audarwatch.rxjava_retrofit2.bean.User_ReturnInfo;
import com.bradalia.audarwatch.utils.SPUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class Api {

    /**
     * Each address can be overridden with a JVM system property and falls back to the default
     * otherwise. Retrofit rejects a base URL whose path does not end in '/', so an override of
     * API_BASE_URL must keep the trailing slash; the other two addresses are not passed to
     * Retrofit here.
     */
    public static final String API_BASE_URL = System.getProperty("audarwatch.api.url", "https://www.service.example/app/");
    public static final String headimguri = System.getProperty("audarwatch.headimg.url", "https://www.service.example/");
    public static final String embiotaurl = System.getProperty("audarwatch.ota.url", "https://www.firmware.example/app/api/versionEMBI");

    /**
     * Adds headers to the outgoing request only and does not look at the response.
     */
    Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            try {


                Request original = chain.request();
                // addHeader appends rather than replaces, so a header of the same name already on
                // the request is kept alongside this one.
                Request.Builder builder = original.newBuilder().addHeader("key", "value");

                SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences(SPUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);

                // With nothing stored, the empty default set is returned and no Cookie header is
                // added. The set returned by getStringSet is only read here and never changed.
                Set<String> cookies = sharedPreferences.getStringSet(SPUtils.COOKIE, new HashSet<String>());

                for (String cookie : cookies) {

                    // Each stored entry becomes its own header, so three stored cookies give three
                    // Cookie lines on the request.
                    builder.addHeader("Cookie", cookie);

                }

                Request request = builder.build();
                // Passing the rebuilt request rather than original is what makes the added headers
                // reach the server and the later interceptors.
                return chain.proceed(request);

            } catch (SocketTimeoutException e) {
                throw e;
            }
        }
    };

    Interceptor mInterceptor1 = new Interceptor() {
        // Runs after the response comes back, and touches the cookie store only when the response
        // carries at least one Set-Cookie header.
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);

            //取出cookie
            if (!response.headers("Set-Cookie").isEmpty()) {
                // The new set replaces the stored one rather than adding to it: with {a=1, b=2}
                // stored and a response that sets only c=3, the next request sends just c=3.
                HashSet<String> cookies = new HashSet<>();
                for (String header : response.headers("Set-Cookie")) {

                    // The whole header value is kept as received, and mInterceptor later sends it
                    // back unchanged.
                    cookies.add(header);
                }
                    //保存cookie
                SharedPreferences sharedPreferences = AppApplication.getInstance().getSharedPreferences(SPUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the read in mInterceptor on the next request already sees the new
                // set.
                sharedPreferences.edit().putStringSet(SPUtils.COOKIE, cookies).apply();

            }
            return response;
        }
    };

    /**
     * Public and non-final, so code outside can reassign it; getInstance creates a new one only
     * while it is null.
     */
    public static Api instance;

    private ApiService service;

    /**
     * Creates the shared Api on the first call and returns the same object afterwards. Calling the
     * public constructor directly gives a separate client with its own connection pool.
     */
    public static Api getInstance() {
        if (instance == null) {

            instance = new Api();
        }
        return instance;
    }

    public Api() {

        // BASIC logs only the request line and the response status, so headers, cookies included,
        // and bodies do not appear in the log.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(); //日志,只记录请求行和响应状态
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);


        // The second connectTimeout call overrides the first, so the connect and read timeouts
        // both end up at 20 seconds. Application interceptors run in the order they were added,
        // which is why the cookie headers are already on the request when the logger sees it.
        OkHttpClient client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(20 * 1000, TimeUnit.MILLISECONDS)
                .addInterceptor(mInterceptor)
                .addInterceptor(mInterceptor1)
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .build();

        // Retrofit's RxJava adapter makes every service method return an Observable that sends its
        // request only when subscribed, once for each subscription.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Retrofit generates the service from the annotations on the ApiService interface, and
        // every wrapper below delegates to it.
        service = retrofit.create(ApiService.class);

    }

    public Observable<List<MyJoke>> getData() {

        return service.getData();
    }

    //登陆功能

    public Observable<LoginResultInfo> login(String username, String password, String phone, String phone_type, String phone_token) {
        // The sixth argument is always the literal "1", so callers cannot set it.
        return service.login(username, password, phone, phone_type, phone_token, "1");
    }

    //下载功能

    public Observable<DownInfo> download(String uid) {
        return service.downloaddata(uid);
    }

    //注册功能

    public Observable<ResultInfo> regest(String username, String password, String email, String code) {
        return service.regest(username, password, email, code);
    }

    //发送验证码功能

    public Observable<SendCodeInfo> sendemail(String email, String type, String code_type) {
        return service.sendemail(email, type, code_type);
    }

    //验证验证码功能

    public Observable<ResultInfo> checkcode(String email, String code, String code_type) {
        return service.checkcode(email, code, code_type);
    }

    //修改密码功能

    public Observable<ResultInfo> changepassword(String newpassword, String email, String code_type) {
        return service.changepassword(newpassword, email, code_type);
    }

    //上传头像功能

    public Observable<ResultInfo> uploadpic(String base64str, String token) {
        return service.uploadpic(base64str, token);
    }

    //谷歌登陆

    public Observable<ResultInfo> googlelogin(String google_id, String google_email,
                                              String google_avatar, String google_username, String phone_token, String platform_type) {
        return service.googlelogin(google_id, google_email, google_avatar, google_username, phone_token, platform_type);
    }
    //微信登陆


    public Observable<ResultInfo> wechatlogin(String openid, String unionid, String nickname, String unionname, String unionavatar, String token, String phone_token) {
        return service.wechatlogin(openid, unionid, nickname, unionname, unionavatar, token, phone_token);
    }


//    退出登录
    public Observable<ResultInfo> exit(String uid) {
        return service.exit(uid);
    }

    //    修改目标

    public Observable<ResultInfo> uptarget(String step, String token) {
        return service.uptarget(step, token);
    }
//上传手环 mac 地址


    public Observable<ResultInfo> addmacadd(String address, String uid, String mac_type, String platform_type) {
        // Like login, passes the literal "1" as the last argument to the service call.
        return service.addmacadd(address, uid, mac_type, platform_type, "1");
    }

    //    睡眠时段上传
    public Observable<ResultInfo> sleepdetail(String uid, String sleep_quantity, String sleep_slot) {
        // The wrapper's name differs from the name of the service method it calls.
        return service.sleepdetailupload(uid, sleep_quantity, sleep_slot);
    }

//    原始睡眠时段上传

    public Observable<ResultInfo> sleepdetailorigin(String uid, String sleep_slot) {
        return service.sleepdetailoriginal(uid, sleep_slot);
    }


//    获取原始睡眠时段

    public Observable<SleepDataInfo> sleepdetailorigindown(String uid) {
        return service.sleepdetailoriginaldown(uid);
    }

//    获取用户基础信息

    public Observable<GetUserInfo> getuser(String uid) {
        return service.getuser(uid);
    }

    /**
     * 上传各项数据
     */
    public Observable<ResultInfo> uploadalldata(String uid, String up_browser, String mac_address, String max_pressure, String min_pressure, String heart_rate, String light_sleep,
                                                String deep_sleep, String coma_times, String sportlv, String fatigue, String kcal, String blood_oxygen, String distance_total) {
        // All fourteen arguments are Strings passed by position, so a caller that swaps two of
        // them still compiles. The order here must match the parameter order in ApiService.
        return service.uploadalldata(uid, up_browser, mac_address, max_pressure, min_pressure, heart_rate, light_sleep, deep_sleep, coma_times,
                sportlv, fatigue, kcal, blood_oxygen, distance_total);
    }


    public Observable<ResultInfo> adduser(String uid, String nickname, String age, String sex, String height, String weight, String stride, String distance_unit, String height_unit, String weight_unit,
                                          String bra_handed, String wake_time, String sleep_time, String systolic, String diastolic, String platform_type) {
        // Sixteen String arguments are passed by position, and the same ordering caution applies.
        return service.adduser(uid, nickname, age, sex, height, weight, stride, distance_unit, height_unit, weight_unit,
                bra_handed, wake_time, sleep_time, systolic, diastolic, platform_type);
    }

    //ecg步数传到服务器

    public Observable<ResultInfo> ecgstep_upload(String user_id, String day, String total, String ecg_mac_address) {
        return service.ecgstep_upload(user_id, day, total, ecg_mac_address);
    }

    //ecg卡路里传递到后台
    public Observable<ResultInfo> ecgcal_upload(String user_id, String day, String total, String ecg_mac_address) {
        return service.ecgcal_upload(user_id, day, total, ecg_mac_address);

    }

    //    心率数据传到服务器
    public Observable<ResultInfo> ecgheart_upload(String user_id, String day, String total, String ecg_mac_address) {
        return service.ecgheart_upload(user_id, day, total, ecg_mac_address);

    }

    //睡眠数据传到服务器
    public Observable<ResultInfo> ecgsleepupload(String light_sleep, String deep_sleep, String coma_times, String day, String uid, String mac_address) {
        return service.ecgsleepupload(light_sleep, deep_sleep, coma_times, day, uid, mac_address);

    }


    public Observable<ResultInfo> ecgbpupload(String min_pressure, String max_pressure, String day, String user_id, String ecg_mac_address) {
        return service.ecgbpupload(min_pressure, max_pressure, day, user_id, ecg_mac_address);
    }

    public Observable<ResultInfo> ecgfatgueupload(String total, String day, String user_id, String ecg_mac_address) {

        // Forwards to ecgfatigueupload, whose name is spelled differently from this wrapper's.
        return service.ecgfatigueupload(total, day, user_id, ecg_mac_address);
    }


    public Observable<ResultInfo> ecgdataupload(String uid, String day, String mac_address, String record_details, String upload_type, String rms, String answer, String rest_level_text, String physical_level_text, String tension_text, String ecg_heart_rate_text, String ppg_heart_rate_text, String ppg_systolic_text) {
        // Thirteen String arguments are forwarded by position; values such as record_details go
        // out as given, with no conversion here.
        return service.ecgdataupload(uid, day, mac_address, record_details, upload_type, rms, answer, rest_level_text, physical_level_text, tension_text, ecg_heart_rate_text, ppg_heart_rate_text, ppg_systolic_text);
    }

//崩溃上传

    public Observable<ResultInfo> unloaderror(String uid, String mac_address, String error_details) {
        return service.unloaderror(uid, mac_address, error_details);
    }
//    距离上传


    public Observable<ResultInfo> unloaddistance(String total, String day, String ecg_mac_address, String uid) {
        return service.unloaddistance(total, day, ecg_mac_address, uid);
    }

    //发送验证码

    public Observable<ResultInfo> sendcode(String email, String type) {
        return service.sendcode(email, type);
    }
//    我关注的列表
public Observable<FanilyInfo> getfamilylist(String token){
    // Most methods from here on take the token as their first argument and pass it through
    // unchanged. None of them adds it to a header, because mInterceptor adds only the fixed header
    // and the cookies.
    return service.getfamilylist(token);
}
//    申请关注列表
public Observable<ApplyInfo> getapplylist(String token){
    return service.getapplylist(token);
}
//同意或拒绝申请

public Observable<ResultInfo> agree_accept(String token,String related_user_id,String type){
    return service.agree_accept(token, related_user_id, type);
}

//    申请关注某人
public Observable<ResultInfo> apply(String token,String nickname,String mobile_number,String email,String communication_type){
    return service.apply(token, nickname, mobile_number, email, communication_type);
}
//家人删除
public Observable<ResultInfo> apply_detel(String token,String related_user_id){
    return service.apply_detel(token,related_user_id);
}
//手环删除

public Observable<ResultInfo> mac_detel(String token, String id){
    return service.mac_detel(token,id);
}
public Observable<UserHistoryinfo> familydatadownload(String token, String id){
    // Forwards to userdatadownload; the result's historyinfo list holds one UserDayHistoryIndo for
    // each entry the server returns.
    return service.userdatadownload(token,id);
}
//   关注某人
    public Observable<ResultInfo> familyapply(String token,String nickname,String mobile_number,String email,String communication_type){
        return service.familyapply(token, nickname, mobile_number, email, communication_type);
    }
    //    查找某人
    public Observable<User_ReturnInfo> search_user(String token,String phone,String email,String unique_id){
        // Forwards to searchusers with phone, email and unique_id in that order.
        return service.searchusers(token, phone, email, unique_id);
    }
    //    关注备注
    public Observable<ResultInfo> familychangename(String token,String related_user_id){
        return service.familychangename(token,related_user_id);

    }

    /**
     * 关注我的
     */
    public Observable<CareMeListInfo> getcareme(String token){
        return service.getcareme(token);
    }

    /**
     * 用户修改备注
     */
    public Observable<ResultInfo> nicknamechange(String token, String follow_user_id, String table_type, String nickname){
        return service.nicknamechange(token, follow_user_id, table_type, nickname);
    }
    //用户获取权限
    public Observable<PermissInfo> getpermission(String token, String id){
        return service.getpermission(token,id);
    }
    //用户配置权限
    public Observable<ResultInfo> setpermission(String token, String follow_user_id, String movement,
                                                String heartrate, String bloodpressure, String bloodoxygen,
                                                String fatigue, String ecg, String sleep){
        // The seven permission values follow follow_user_id in the same order as the
        // UserPermissBean constructor. Since all of them are Strings, a slip in their order still
        // compiles.
        return service.setpermission(token, follow_user_id, movement, heartrate,
                bloodpressure, bloodoxygen, fatigue, ecg, sleep);
    }

    /**
     * 我关注的
     */
    public Observable<MyCareInfo> getmycare(String token){
        return service.getmycare(token);
    }

    /**
     * 所有数据一次获取
     */
    public Observable<AllDataBean> getalldata(String token, String id){
        return service.getalldata(token, id);
    }
}
