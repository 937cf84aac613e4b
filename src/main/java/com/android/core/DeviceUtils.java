/*
 * Static Android helpers for screen metrics and unit conversion, device and process identifiers,
 * app version info, and small file reads and writes. initScreenMetrics refreshes the shared
 * density, shortSide and longSide fields from the default display. dp2pxRounded, px2dp and the
 * side getters call it first, while getDensity and getScreenDiagonalInches only read what the last
 * call stored. versionCode and versionName are filled by initVersionInfo, and their getters query
 * the package manager while the fields still hold their initial values. getDeviceId keeps
 * generated or read IDs in SharedPreferences, so later calls return the same value.
 */
package com.android.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DeviceUtils {

    /**
     * Display density cached by initScreenMetrics; it stays 1.0 until the first such call.
     */
    private static float density = 1.0f;

    /**
     * The value 0 also means not loaded: getVersionCode queries the package manager for as long as
     * this field is 0.
     */
    public static int versionCode = 0; // 版本号
    public static String versionName = "1.0.0"; // 版本名称

    /**
     * Smaller and larger display dimensions in pixels, both 0 until initScreenMetrics runs;
     * orientation does not change which one is which.
     */
    private static int shortSide;
    private static int longSide;


    /**
     * The color argument is a color resource ID resolved through getResources().getColor; any
     * exception is printed and swallowed.
     */
    public static void setStatusBarColor(Activity activity , int color){
        try{
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(color));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns the value stored under "imei" in the "imei" preferences. On first use it creates one
     * from the clock in milliseconds minus its last two digits plus a four-digit suffix: for a
     * clock value of 123456789012 and isZero true, the result is "1234567890" + "0000". Once
     * stored, the same value comes back whatever isZero is later.
     */
    private static String generateImei(Context context, boolean isZero) {
        SharedPreferences pre = context.getSharedPreferences("imei", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        String id = pre.getString("imei", "");
        String imei = "";
        if (id == null || "".equals(id)) {
            // 产生时间戳，去掉最后两位作为imei
            String timeStampTemp = String.valueOf(System.currentTimeMillis());
            String timeStamp = timeStampTemp.substring(0, timeStampTemp.length() - 2);
            if (isZero)
                timeStamp = timeStamp + "0000";
            else
                timeStamp = timeStamp + "1111";
            editor.putString("imei", timeStamp);
            // commit writes synchronously, so the value is persisted before it is returned.
            editor.commit();
            imei = timeStamp;
        } else {
            imei = id;
        }
        return imei;
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28
     * px. It reads density directly and leaves the cached field untouched.
     */
    public static int dp2px(Context context, int dpValue) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int) (((float) dpValue * f) + 0.5);
    }

    /**
     * Refreshes the cached density first, then rounds with Math.round, which gives the same result
     * as dp2px for positive values.
     */
    public static int dp2pxRounded(Context context, int dpValue) {
        initScreenMetrics(context);
        return Math.round((float) dpValue * density);
    }

    /**
     * Returns an empty string until the "isagree" flag in "SHARE_DATA" is true. Without
     * READ_PHONE_STATE it falls back to the timestamp ID ending in "1111". With the permission it
     * returns a cached "imei_id" value if there is one. Otherwise it tries the ANDROID_ID setting
     * on API 26+, then the TelephonyManager device ID, storing either under "imei_id". If neither
     * is available it uses the timestamp ID ending in "0000".
     */
    public static String getDeviceId(Context context) {
        String imei = "";
        SharedPreferences sp = context.getSharedPreferences("SHARE_DATA", Context.MODE_PRIVATE);
        if (!sp.getBoolean("isagree", false)) {
            return imei;
        }
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            imei = generateImei(context, false);
            return imei;
        } else {
            SharedPreferences pre = context.getSharedPreferences("imei_id", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            String id = pre.getString("imei_id", "");
            if (id != null && !"".equals(id)) {
                return id;
            }
            // Below API 26, or when ANDROID_ID is empty, control falls through to the
            // TelephonyManager lookup after this block.
            if (Build.VERSION.SDK_INT >= 26) {
                String BOARD = Build.BRAND;
                String BRAND = Build.MODEL;
                String ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                if (ANDROID_ID != null && !"".equals(ANDROID_ID)) {
                    imei = ANDROID_ID;
                    editor.putString("imei_id", imei);
                    editor.commit();
                    return imei;
                }
            }
        }
        // Reached only with the permission granted, since the branch without it returns early.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null && manager.getDeviceId() != null && !"".equals(manager.getDeviceId())) {
            imei = manager.getDeviceId();
            SharedPreferences pre = context.getSharedPreferences("imei_id", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pre.edit();
            editor.putString("imei_id", imei);
            editor.commit();
        } else {
            // The stored "imei" value is shared with the no-permission path, so if that path ran
            // first, its "1111" ID is returned here.
            imei = generateImei(context, true);
        }
        return imei;
    }

    /**
     * Walks every interface and address in enumeration order and returns the first non-loopback
     * address as text, which may be IPv4 or IPv6. It returns null when no such address exists or
     * the enumeration throws.
     */
    public static String getLocalIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipaddress;
    }

    /**
     * Runs cat on the wlan0 address file and returns the first line, trimmed. The result is an
     * empty string when the process prints nothing or an IOException occurs; once the reader
     * exists, it is closed and the process destroyed even on failure.
     */
    public static String getWifiMac() {
        String macSerial = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            try {
                String line = "";
                while (line != null) {
                    line = input.readLine();
                    if (line != null) {
                        macSerial = line.trim();
                        break;
                    }
                }
            } finally {
                input.close();
                pp.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Divides px by densityDpi/160, truncates to int, then multiplies by density and rounds. For
     * example, at densityDpi 480 and density 3.0, 100 px becomes 33 and then 99.
     */
    public static int normalizePx(Context context, int px) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        px = (int) (px / (displayMetrics.densityDpi / 160f));
        return Math.round(px * displayMetrics.density);
    }

    /**
     * Returns the cached value without refreshing it, so it is 1.0 until a method that calls
     * initScreenMetrics has run.
     */
    public static float getDensity() {
        return density;
    }

    public static int getLongSide(Context context) {
        initScreenMetrics(context);
        return longSide;
    }

    /**
     * Starts from the metrics-based short and long sides, which also refreshes the cache, then
     * asks Display.getRealSize through reflection for the full size in the current orientation. If
     * the reflective call fails, the point is short side by long side whatever the orientation.
     */
    public static Point getRealScreenSize(Context context) {
        Point point;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Integer realWidth = null, realHeight = null;
        realWidth = getShortSide(context);
        realHeight = getLongSide(context);
        try {
            Point realSize = new Point();
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            realWidth = realSize.x;
            realHeight = realSize.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        point = new Point(realWidth, realHeight);
        return point;
    }

    /**
     * Stores the smaller dimension as shortSide and the larger as longSide, so 1080 x 2340 and
     * 2340 x 1080 both give 1080 and 2340.
     */
    public static void initScreenMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // After this, widthPixels holds the minimum; longSide is compared against the original
        // displayMetrics.widthPixels because the local variable was overwritten.
        if (widthPixels >= heightPixels) {
            widthPixels = heightPixels;
        }
        shortSide = widthPixels;
        longSide = heightPixels > displayMetrics.widthPixels ? heightPixels : displayMetrics.widthPixels;
    }

    /**
     * Reads only the cached fields, so initScreenMetrics must have run first; otherwise both sides
     * are 0 and the result is 0. It divides the pixel diagonal by density * 160: 1080 by 2340 at
     * density 3 gives about 2577.2 / 480 ≈ 5.37.
     */
    public static float getScreenDiagonalInches() {
        return (float) (Math.sqrt(Math.pow(((double) DeviceUtils.shortSide), 2.0d)
                + Math.pow(((double) DeviceUtils.longSide), 2.0d))
                / ((double) (DeviceUtils.density * 160.0f)));
    }

    public static int getShortSide(Context context) {
        initScreenMetrics(context);
        return shortSide;
    }

    /**
     * Finds the running process whose name matches this app's process name and joins its uid to
     * getTimestamp with '_'. If no process matches, the uid part is the text "null". Any '-'
     * characters are then removed.
     */
    public static String getUniqueProcessId(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String uid = null;
        for (ActivityManager.RunningAppProcessInfo rapi : activityManager.getRunningAppProcesses()) {
            if (rapi.processName != null && rapi.processName.equals(applicationInfo.processName)) {
                uid = String.valueOf(rapi.uid);
                break;
            }
        }
        return (getTimestamp() + '_' + uid).replaceAll("-", "");
    }

    /**
     * Fourteen digits from year down to second, formatted in the default time zone.
     */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // The loaded value is not stored, so each call queries again until initVersionInfo sets
        // the field.
        if (versionCode == 0) {
            return loadVersionCode(context);
        }
        return versionCode;
    }

    /**
     * Returns 0 when the package can't be found, which keeps getVersionCode querying on later
     * calls.
     */
    public static int loadVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Falls back to "1.0.0" when the package can't be found.
     */
    public static String loadVersionName(Context context) {
        String versionName = "1.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionName(Context context) {
        // Loads when the cached name is null or still the initial "1.0.0".
        if (versionName == null || "1.0.0".equals(versionName)) {
            // As with the version code, the loaded name is returned without being stored.
            return loadVersionName(context);
        }
        return versionName;
    }


    /**
     * Builds brace-wrapped text of single-quoted key and value pairs from each entry's toString,
     * in HashMap iteration order and with no escaping: a map holding a=1 gives {'a':'1'}. The
     * trailing comma is cut at its last index, and an empty map has no comma, so it gives {}.
     */
    public static String toJsonString(HashMap params) {
        String jsonString = "{";
        Set keys = params.entrySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Map.Entry key = (Map.Entry) iterator.next();
            jsonString += "'" + key.getKey() + "'" + ":";
            jsonString += "'" + key.getValue() + "',";
        }
        int end = jsonString.lastIndexOf(",");
        if (end < 0) {
            return jsonString + "}";
        }
        jsonString = jsonString.substring(0, end) + "}";
        return jsonString;
    }

    /**
     * Fills the version cache from the package manager; on failure both fields keep their previous
     * values.
     */
    public static void initVersionInfo(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes density, then rounds: 100 px at density 3.0 gives 33.33, so 33 dp.
     */
    public static int px2dp(Context context, int pxValue) {
        initScreenMetrics(context);
        return (int) Math.round(pxValue / density);
    }

    /**
     * Uses scaledDensity and rounds half up by adding 0.5: 45 px at scaledDensity 2.0 gives 22.5 +
     * 0.5, so 23.
     */
    public static int px2sp(Context context, float pxValue) {
        float f = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) ((pxValue / f) + 0.5f);
    }

    /**
     * 读取文件
     */
    public static String readFile(String filePath, String encoding) {
        // Joins all lines with their line terminators removed, so "a\nb" reads as "ab". On a
        // missing file or a read error, the exception is printed and whatever was read so far is
        // returned, possibly an empty string.
        StringBuilder sb = new StringBuilder();
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            inputStreamReader = new InputStreamReader(inputStream, encoding);
            bufferedReader = new BufferedReader(inputStreamReader);

            String inputLine = null;
            while ((inputLine = bufferedReader.readLine()) != null) {
                sb.append(inputLine);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the reader and stream it wraps; the stream is
            // closed directly as well, for the case where the reader was never created.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }


    /**
     * 保存数据到文件
     *
     * @param content  数据内容
     * @param saveDir  存储文件夹
     * @param fileName 文件名
     */
    public static boolean saveStringToFile(String content, String saveDir, String fileName) {
        // Null or empty content writes nothing and returns false; otherwise the text is encoded as
        // UTF-8 and written through writeBytesToFile.
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(content)) {
            try {
                byte[] contentBytes = content.getBytes("UTF-8");
                isSuccess = writeBytesToFile(contentBytes, saveDir, fileName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * 将字节数组写入文件
     *
     * @param content  要写入的字节数组
     * @param saveDir  存储文件夹
     * @param fileName 文件名
     */
    public static boolean writeBytesToFile(byte[] content, String saveDir,
                                           String fileName) {
        // Creates missing directories, then replaces any existing file contents, because
        // FileOutputStream opens without append. It returns true only when write and flush both
        // finish, and null content returns false without touching the disk. The stream is closed
        // in finally even when writing fails.
        boolean isSuccess = false;
        if (content != null) {
            FileOutputStream fos = null;
            try {
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(saveDir, fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                fos.write(content);
                fos.flush();
                isSuccess = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isSuccess;
    }
}
