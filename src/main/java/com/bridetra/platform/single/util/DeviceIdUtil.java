/*
 * Builds and persists device identifiers and offers small screen-metric helpers. getUdid hashes a
 * fixed prefix with the Android ID once and keeps the result through SharedUtil. getBid hashes the
 * current time with two stored copies of the Android ID, so its value changes between calls.
 * getDeviceId looks for a cuid through a chain of sources: the SettingsStore under a fixed key,
 * then under a key hashed from imei plus Android ID, then an AES-encrypted Base64 file in external
 * app storage, and finally creates one from a random UUID, writing it back to those stores.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.android.bba.common.security.AESUtil;
import com.baidu.android.bba.common.security.Base64;
import com.baidu.android.bba.common.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

/**
 * 设备id、cuid的生成工具类
 */
public final class DeviceIdUtil {

    public final static int ORIENTATION_PORTRAIT = 0;
    public final static int ORIENTATION_LANDSCAPE = 1;
    /**
     * SharedUtil key under which getUdid keeps its hash.
     */
    public static final String SP_UDID_KEY = "sp_udid";
    private static final String TAG = "DeviceId";
    /**
     * Private preferences file holding the two getBid inputs under KEY_BID_I and KEY_BID_A.
     */
    private static final String BIDS_PREFS_NAME = "bids";
    private static final String KEY_BID_I = "i";
    private static final String KEY_BID_A = "a";
    /**
     * Last id produced by getUdid or getBid, whichever ran most recently; getUdid assigns it
     * before returning it.
     */
    private static String cachedId;

    private DeviceIdUtil() {

    }

    /**
     * 将尺寸（以dp为单位）转换为px值
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5
        // gives 5.0, cast to 5.
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 生成自身的udid，并保存到SharedUtil中
     *
     * @param context
     * @return
     */
    public static String getUdid(Context context) {
        // A stored value is reused; only when it is null or empty is a new hash computed and
        // saved.
        cachedId = SharedUtil.getInstance(context.getApplicationContext()).getString(SP_UDID_KEY);
        if (TextUtils.isEmpty(cachedId)) {
            // When the Android ID is empty, the hash input is the fixed prefix alone.
            cachedId = Util.toMd5(("com.bridetra" + getAndroidId(context)).getBytes(), true);
            SharedUtil.getInstance(context.getApplicationContext()).saveString(SP_UDID_KEY, cachedId);
        }
        return cachedId;
    }

    /**
     * 读取cuid文件
     *
     * @param context
     * @param imei
     * @return
     */
    private static String readCuidValue(Context context, String imei) {
        // File entries are keyed by imei, so without one there is nothing to match and the empty
        // string is returned.
        if (TextUtils.isEmpty(imei)) {
            return "";
        }
        File file = new File(context.getExternalFilesDir(null), "baidu/.cuid");
        try {
            FileReader fr =new FileReader(file);
            BufferedReader br = new BufferedReader(fr);
            StringBuilder sb = new StringBuilder();
            String data;
            while ((data = br.readLine()) != null) {
                sb.append(data);
                // readLine drops line ends; they are re-added as CRLF before the whole text is
                // Base64-decoded.
                sb.append("\r\n");
            }
            br.close();
            String content = sb.toString();
            byte[] base64 = Base64.decode(content.getBytes());
            byte[] rawData = AESUtil.decrypt("YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", base64);
            // The decrypted text must have the form imei=cuid with exactly one '='; any other
            // shape, an imei mismatch, a missing file or any exception yields the empty string.
            String[] parts = new String(rawData).split("=");
            if (parts != null && parts.length == 2) {
                if (imei.equals(parts[0])) {
                    return parts[1];
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 将cuid写入到文件
     *
     * @param context
     * @param imei
     * @param cuid
     */
    private static void writeCuidFile(Context context, String imei, String cuid) {
        if (TextUtils.isEmpty(imei)) {
            return;
        }
        // Same imei=cuid layout that readCuidValue expects; the file is overwritten, not appended
        // to.
        String entry = imei + "=" + cuid;
        File file = new File(context.getExternalFilesDir(null), "baidu/.cuid");
        try {
            // Creates the parent directory when needed; any exception in this block is swallowed,
            // so a failed write still leaves the value in the settings store.
            new File(file.getParent()).mkdirs();
            FileWriter out = new FileWriter(file, false);
            byte[] base64 = AESUtil.encrypt("YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B", entry.getBytes());
            out.write(Base64.encode(base64, "utf-8"));
            out.flush();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * 将px值转换为dp值
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, float pxValue) {
        // Inverse of dpToPx with the same rounding: 46px at density 3.0 is about 15.33, plus 0.5
        // gives 15.83, cast to 15.
        return (int)(pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 得到bid
     *
     * @param context
     * @return
     */
    public static String getBid(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(BIDS_PREFS_NAME, Context.MODE_PRIVATE);
        // Both inputs are set to the Android ID on first use; once written they are reused even if
        // the Android ID later changes.
        String i = preferences.getString(KEY_BID_I, null);
        if (i == null) {
            i = getAndroidId(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_BID_I, i);
            editor.commit();
        }

        String a = preferences.getString(KEY_BID_A, null);
        if (a == null) {
            a = getAndroidId(context);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(KEY_BID_A, a);
            editor.commit();
        }

        // The current time in milliseconds enters the hash, so calls made in different
        // milliseconds return different bids from the same stored inputs.
        String timeStamp = System.currentTimeMillis() + "";

        String temp = timeStamp + i + a;

        String bid = Util.toMd5(temp.getBytes(), true);

        cachedId = bid;

        return bid;
    }

    /**
     * 得到屏幕的方向
     *
     * @param context
     * @return
     */
    public static int getOrientation(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Only strictly taller than wide counts as portrait; a square screen returns
        // ORIENTATION_LANDSCAPE.
        if (height > width) {
            return ORIENTATION_PORTRAIT;
        } else {
            return ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * 得到屏幕的宽
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 得到屏幕的高
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 得到设备的Id
     *
     * @param context
     * @return
     */
    public static String getDeviceId(final Context context) {
        String imei = "";
        // If reading or writing the imei slot throws, the method returns a plain hash below and
        // never reads or writes cuid entries in the store.
        SettingsStore setting = SettingsStore.getInstance(context);
        boolean settingsHasException = false;
        try {
            final String SETTING_IMEI_KEY = "bd_setting_i";
            imei = setting.getString(SETTING_IMEI_KEY);
            // Only null triggers the Android ID fallback; an empty stored string is kept and
            // written back as it is.
            if (imei == null) {
                imei = getAndroidId(context);
            }
            setting.putString(SETTING_IMEI_KEY, imei);
        } catch (Exception e) {
            Log.e(TAG, "Settings.System.getString or putString failed", e);
            settingsHasException = true;
        }
        String androidId = getAndroidId(context);
        if (settingsHasException) {
            // Fallback id: hash of a fixed prefix plus Android ID, neither stored nor written to
            // the file.
            return Util.toMd5(("com.baidu" + androidId).getBytes(), true);
        }
        String CUID_KEY = "com.baidu.deviceid";
        String cuid = setting.getString(CUID_KEY);

        String md5Key = null;
        // Second lookup, under a key hashed from imei plus Android ID; a hit is copied to the
        // fixed key and mirrored to the file.
        if (TextUtils.isEmpty(cuid)) {
            String mid = imei + androidId;
            md5Key = Util.toMd5(("com.baidu" + mid).getBytes(), true);
            cuid = setting.getString(md5Key);
            if (!TextUtils.isEmpty(cuid)) {
                setting.putString(CUID_KEY, cuid);
                writeCuidFile(context, imei, cuid);
            }
        }

        // Third lookup, from the file; md5Key is always set here, because cuid is still empty only
        // if the previous block ran.
        if (TextUtils.isEmpty(cuid)) {
            cuid = readCuidValue(context, imei);

            if (!TextUtils.isEmpty(cuid)) {
                setting.putString(md5Key, cuid);
                setting.putString(CUID_KEY, cuid);
            }
        }

        // Last resort: a random UUID makes the id, stored under both keys and written to the file
        // so the first lookup finds it next time.
        if (TextUtils.isEmpty(cuid)) {
            String mid = imei + androidId;
            String uuid = UUID.randomUUID().toString();
            cuid = Util.toMd5((mid + uuid).getBytes(), true);
            setting.putString(md5Key, cuid);
            setting.putString(CUID_KEY, cuid);
            writeCuidFile(context, imei, cuid);
        }
        return cuid;
    }

    /**
     * 获取设备相关信息
     *
     * @param context
     * @return
     */
    public static String getDeviceInfo(final Context context) {
        String cuid = getDeviceId(context);
        String androidId = getAndroidId(context);

        StringBuffer cuidSb = new StringBuffer();
        // An empty Android ID becomes 0, so the part after the bar is never empty.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "0";
        }
        // The result is cuid|reversed Android ID, e.g. Android ID abc123 gives cuid|321cba.
        cuidSb.append(cuid).append("|").append(new StringBuffer(androidId).reverse().toString());

        return cuidSb.toString();
    }

    /**
     * 返回Android ID，为空时返回空串
     *
     * @return
     */
    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Turns null into the empty string so callers can concatenate it without a null check.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }

}
