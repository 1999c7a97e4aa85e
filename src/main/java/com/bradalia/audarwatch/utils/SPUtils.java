/*
 * Supplies the app's key names and typed read and write calls over one private shared-preferences
 * file. Every call opens that file through the same helper, so all keys share one store. Each
 * write commits synchronously on the calling thread. Reads fall back to per-type defaults: "" for
 * strings, "0" for the login-flag variant, false for booleans and -1 for ints.
 */
package com.bradalia.audarwatch.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: key names and typed access to one preference file.
 */
public class SPUtils {

    public static final String BAND_VERSION = "band_version";
    public static final String BAND_VERSION_TYPE = "band_version_type";
    public static final String COOKIE = "cookie";
    public static final String DEVICETYPE = "devicetype";
    public static final String DEVICE_ADDRESS = "device_address";
    public static final String DEVICE_ADDRESS_GET_DATA = "device_address_get_data";
    public static final String ECG_DEVICE_ADDRESS = "ecg_device_address";
    public static final String FACEBOOK_NOTI_SWITCH = "facebook_noti_switch";
    public static final String FIRMWARE_PATH = "firmware_path";
    public static final String GOOGLEACCOUNT = "googleaccount";
    public static final String IAMCAREMATE = "iamcaremate";
    public static final String IAMUSER = "iamuser";
    public static final String IS_OPEN_BLOOD_PRESSURE_REFERENCE = "is_open_blood_pressure_reference";
    public static final String IS_USER_INFO_INITIAL = "is_user_info_initial";
    public static final String IS_USER_INFO_SET = "is_user_info_set";
    public static final String IS_USER_INFO_UPDATED = "is_user_info_updated";
    public static final String KAKAOTALK_NOTI_SWITCH = "kakaotalk_noti_switch";
    public static final String KERITIME = "keritime";
    public static final String LINE_NOTI_SWITCH = "line_noti_switch";
    public static final String LOGININ = "loginin";
    public static final String LOGININ_TYPE = "loginin_type";
    /**
     * This is the name of the preference file itself, not a key stored inside it.
     */
    public static final String PREFERENCE_NAME = "audarwatch";
    public static final String QQ_NOTI_SWITCH = "qq_noti_switch";
    public static final String SKIP = "skip";
    public static final String TARGET_STEP_COUNT_STRING = "target_step_count_string";
    public static final String TOKEN = "token";
    public static final String TWITTER_NOTI_SWITCH = "twitter_noti_switch";
    public static final String UPDATE_FAILED_DEVICE_ADDRESS = "update_failed_device_address";
    public static final String USEREMAIL = "useremail";
    public static final String USERMODEL = "usermodel";
    public static final String USERTIME = "usertime";
    public static final String WEIBO_NOTI_SWITCH = "weibo_noti_switch";
    public static final String WEIXINACCOUNT = "weixinaccount";
    public static final String WEIXING_OPENID = "weixing_openid";
    public static final String WEIXIN_NOTI_SWITCH = "weixin_noti_switch";
    public static final String WHATSAPP_NOTI_SWITCH = "whatsapp_noti_switch";

    /**
     * Android keeps one SharedPreferences instance per file name within a process, so looking it
     * up on every call does not reload the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Any value is stored as its String.valueOf text, so an Integer 5 is saved as "5" and must be
     * read back with getString; null removes the key. Returns whether the commit reached disk.
     */
    public static boolean putString(Context context, String key, Object value) {
        return sp(context).edit().putString(key, value == null ? null : String.valueOf(value)).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * The login flag: "0" until a login saves "1".
     */
    public static String getString1(Context context, String key) {
        // A key that was never written reads as "0" instead of "".
        return getString(context, key, "0");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit blocks until the file is written, and its success flag is not returned here.
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // Because -1 is the default, a stored -1 cannot be told apart from a missing key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, Long value) {
        // The Long is unboxed, so a null value throws NullPointerException before anything is
        // written.
        sp(context).edit().putLong(key, value).commit();
    }

    /**
     * Reading a key that holds another type, such as a string, throws ClassCastException instead
     * of returning the default.
     */
    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return sp(context).getFloat(key, defValue);
    }
}
