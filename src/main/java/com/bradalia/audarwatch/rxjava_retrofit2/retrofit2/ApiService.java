package com.bradalia.audarwatch.rxjava_retrofit2.retrofit2;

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

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

//每个URL你都要再写一个单独的方法，然后声明注解。

public interface ApiService {


    //一行签名一个接口
    @GET("xiaohua.json")
    Observable<List<MyJoke>> getData();

    // post方式提交表单
    @FormUrlEncoded
    @POST("user/allData")
    Observable<DownInfo> downloaddata(@Field("token") String token);

    //上传数据
    @POST("user/alldataupload")
    @FormUrlEncoded
    Observable<ResultInfo> uploadalldata(@Field("token") String token, @Field("cstime") String cstime, @Field("mac") String mac, @Field("diastolic") String diastolic, @Field("systolic") String systolic, @Field("heartrate") String heartrate, @Field("shallowsleep") String shallowsleep, @Field("depthsleep") String depthsleep, @Field("frequency") String frequency, @Field("step") String step, @Field("fatigue") String fatigue, @Field("calorie") String calorie, @Field("bloodoxygen") String bloodoxygen, @Field("distance_total") String distance_total);


    //发送邮箱验证码
    @POST("login/reset_password")
    @FormUrlEncoded
    Observable<SendCodeInfo> sendemail(@Field("email") String email, @Field("country") String country, @Field("token") String token);
    //检查验证码
    @POST("login/check_code")
    @FormUrlEncoded
    Observable<ResultInfo> checkcode(@Field("email") String email, @Field("code") String code, @Field("token") String token);

    //修改密码
    @POST("login/changePasswordAct")
    @FormUrlEncoded
    Observable<ResultInfo> changepassword(@Field("password") String password, @Field("uid") String uid, @Field("token") String token);

    //注册
    @POST("login/regist_act")
    @FormUrlEncoded
    Observable<ResultInfo> regest(@Field("email") String email, @Field("password") String password, @Field("phone") String phone, @Field("code") String code);

    //登录
    @POST("login/login_act")
    @FormUrlEncoded
    Observable<LoginResultInfo> login(@Field("email") String email, @Field("password") String password, @Field("phone_logo") String phone_logo, @Field("phone") String phone, @Field("phone_token") String phone_token, @Field("platform_type") String platform_type);

    //手机验证码
    @FormUrlEncoded
    @POST("login/sendCode")
    Observable<ResultInfo> sendcode(@Field("phone") String phone, @Field("code_type") String code_type);

    //添加设备
    @FormUrlEncoded
    @POST("user/add_mac")
    Observable<ResultInfo> addmacadd(@Field("mac") String mac, @Field("token") String token, @Field("mac_type") String mac_type, @Field("phone_token") String phone_token, @Field("platform_type") String platform_type);

    //退出登录
    @FormUrlEncoded
    @POST("login/login_out_api")
    Observable<ResultInfo> exit(@Field("token") String token);

    //获取用户信息
    @FormUrlEncoded
    @POST("user/user_info_api")
    Observable<GetUserInfo> getuser(@Field("token") String token);

    //手机添加用户
    @FormUrlEncoded
    @POST("user/user_info_add")
    Observable<ResultInfo> adduser(@Field("username") String username, @Field("sex") String sex, @Field("age") String age, @Field("birthday") String birthday, @Field("high") String high, @Field("weight") String weight, @Field("step_length") String step_length, @Field("distance_unit") String distance_unit, @Field("height_unit") String height_unit, @Field("weight_unit") String weight_unit, @Field("peidai_hand") String peidai_hand, @Field("sleep_time") String sleep_time, @Field("wake_time") String wake_time, @Field("systolic") String systolic, @Field("diastolic") String diastolic, @Field("token") String token);

    //睡眠详情上传
    @FormUrlEncoded
    @POST("api/sleep")
    Observable<ResultInfo> sleepdetailupload(@Field("token") String token, @Field("mac") String mac, @Field("detailinfo") String detailinfo);

    //实时上传
    @FormUrlEncoded
    @POST("user/ecgupload")
    Observable<ResultInfo> ecgdataupload(@Field("token") String token, @Field("time") String time, @Field("mac") String mac, @Field("data") String data, @Field("type") String type, @Field("health_hrv") String health_hrv, @Field("health_fatigue") String health_fatigue, @Field("health_load") String health_load, @Field("health_body") String health_body, @Field("health_heart") String health_heart, @Field("heartrate") String heartrate, @Field("diastolic") String diastolic, @Field("systolic") String systolic);

    //上传用户头像
    @FormUrlEncoded
    @POST("user/headimg_add")
    Observable<ResultInfo> uploadpic(@Field("headimg") String headimg, @Field("token") String token);

    //步数
    @FormUrlEncoded
    @POST("api/step")
    Observable<ResultInfo> ecgstep_upload(@Field("step") String step, @Field("cstime") String cstime, @Field("token") String token, @Field("mac") String mac);

    //心率
    @FormUrlEncoded
    @POST("api/heartRate")
    Observable<ResultInfo> ecgheart_upload(@Field("heartrate") String heartrate, @Field("cstime") String cstime, @Field("token") String token, @Field("mac") String mac);

    //血压
    @FormUrlEncoded
    @POST("api/bloodPressure")
    Observable<ResultInfo> ecgbpupload(@Field("diastolic") String diastolic, @Field("systolic") String systolic, @Field("cstime") String cstime, @Field("token") String token, @Field("mac") String mac);

    //卡路里
    @FormUrlEncoded
    @POST("api/calorie")
    Observable<ResultInfo> ecgcal_upload(@Field("calorie") String calorie, @Field("cstime") String cstime, @Field("token") String token, @Field("mac") String mac);

    //修改目标
    @FormUrlEncoded
    @POST("user/hikeTargetAdd")
    Observable<ResultInfo> uptarget(@Field("hike_target") String hike_target, @Field("token") String token);

    //修改昵称
    @FormUrlEncoded
    @POST("user/user_info_add")
    Observable<ResultInfo> familychangename(@Field("token") String token, @Field("username") String username);

    //注册google用户
    @FormUrlEncoded
    @POST("login/googleLogin")
    Observable<ResultInfo> googlelogin(@Field("id") String id, @Field("name") String name, @Field("imageUrl") String imageUrl, @Field("email") String email, @Field("phone_token") String phone_token, @Field("platform_type") String platform_type);

    //睡眠详细上传
    @FormUrlEncoded
    @POST("user/uploadDetailSleep")
    Observable<ResultInfo> sleepdetailoriginal(@Field("token") String token, @Field("detailinfo") String detailinfo);

    //睡眠详细下载
    @FormUrlEncoded
    @POST("user/downDetailSleep")
    Observable<SleepDataInfo> sleepdetailoriginaldown(@Field("token") String token);

    //家庭权限请求
    @FormUrlEncoded
    @POST("user/familyAuthorityset")
    Observable<ResultInfo> familyapply(@Field("token") String token, @Field("name") String name, @Field("phone") String phone, @Field("email") String email, @Field("unique") String unique);

    //家庭权限请求
    @FormUrlEncoded
    @POST("user/familyAuthorityset")
    Observable<ResultInfo> apply(@Field("token") String token, @Field("name") String name, @Field("phone") String phone, @Field("email") String email, @Field("wbname") String wbname);

    //获取申请列表
    @FormUrlEncoded
    @POST("user/familyAuthorityget")
    Observable<ApplyInfo> getapplylist(@Field("token") String token);

    //同意拒绝
    @FormUrlEncoded
    @POST("user/familyAuthorityupdate")
    Observable<ResultInfo> agree_accept(@Field("token") String token, @Field("id") String id, @Field("state") String state);


    //用户搜索
    @FormUrlEncoded
    @POST("user/users")
    Observable<User_ReturnInfo> searchusers(@Field("token") String token, @Field("phone") String phone, @Field("email") String email, @Field("unique") String unique);

    //获取关心我的列表
    @FormUrlEncoded
    @POST("user/familyAuthorityget2")
    Observable<CareMeListInfo> getcareme(@Field("token") String token);

    //获取家庭列表
    @FormUrlEncoded
    @POST("user/familyAuthorityget1")
    Observable<FanilyInfo> getfamilylist(@Field("token") String token);

    //获取我关心的列表
    @FormUrlEncoded
    @POST("user/familyAuthorityget1")
    Observable<MyCareInfo> getmycare(@Field("token") String token);

    //备注
    @FormUrlEncoded
    @POST("user/remarks")
    Observable<ResultInfo> nicknamechange(@Field("token") String token, @Field("id") String id, @Field("type") String type, @Field("name") String name);

    //设置权限
    @FormUrlEncoded
    @POST("user/Authority")
    Observable<ResultInfo> setpermission(@Field("token") String token, @Field("id") String id, @Field("movement") String movement, @Field("heartrate") String heartrate, @Field("bloodpressure") String bloodpressure, @Field("bloodoxygen") String bloodoxygen, @Field("fatigue") String fatigue, @Field("ecg") String ecg, @Field("sleep") String sleep);

    //已经设置权限的
    @FormUrlEncoded
    @POST("user/AuthorityGet")
    Observable<PermissInfo> getpermission(@Field("token") String token, @Field("id") String id);

    //申请删除
    @FormUrlEncoded
    @POST("user/familyAuthoritydelete")
    Observable<ResultInfo> apply_detel(@Field("token") String token, @Field("id") String id);

    //上传错误信息
    @FormUrlEncoded
    @POST("user/errormagset")
    Observable<ResultInfo> unloaderror(@Field("token") String token, @Field("vumber") String vumber, @Field("bugmsg") String bugmsg);

    //删除设备
    @FormUrlEncoded
    @POST("user/add_macdelete")
    Observable<ResultInfo> mac_detel(@Field("token") String token, @Field("mac") String mac);
    //获取用户历史数据
    @FormUrlEncoded
    @POST("user/allData")
    Observable<UserHistoryinfo> userdatadownload(@Field("token") String token, @Field("mac") String mac);

    //获取主页数据
    @FormUrlEncoded
    @POST("Healthdata/getAllData")
    Observable<AllDataBean> getalldata(@Field("token") String token, @Field("id") String id);
    //距离
    @FormUrlEncoded
    @POST("api/distance")
    Observable<ResultInfo> unloaddistance(@Field("distance_total") String distance_total,@Field("cstime") String cstime,@Field("token") String token,@Field("mac") String mac);
    //疲劳值
    @FormUrlEncoded
    @POST("api/fatigue")
    Observable<ResultInfo> ecgfatigueupload(@Field("fatigue") String fatigue,@Field("cstime") String cstime,@Field("token") String token,@Field("mac") String mac);

    //睡眠
    @FormUrlEncoded
    @POST("api/sleepsdf")
    Observable<ResultInfo> ecgsleepupload(@Field("shallowsleep") String shallowsleep,@Field("depthsleep") String depthsleep,@Field("frequency") String frequency,@Field("cstime") String cstime,@Field("token") String token,@Field("mac") String mac);


    //微信注册
    @FormUrlEncoded
    @POST("login/weixinLogin")
    Observable<ResultInfo> wechatlogin(@Field("openid") String openid, @Field("nickname") String nickname, @Field("sex") String sex, @Field("headimgurl") String headimgurl, @Field("unionid") String unionid, @Field("token") String token,@Field("phone_token") String phone_token);

}
