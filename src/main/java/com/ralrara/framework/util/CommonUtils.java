/*
 * Static Android helpers kept in one class: screen and density conversions, keyboard control,
 * network and device checks, intents for settings, install, mail and SMS, file copying and image
 * compression, date and duration text, HTML stripping and request signing. Most methods stand
 * alone and take a Context or Activity from the caller, while a few reach the application through
 * NyApplication.getInstance(). The only shared mutable state is the public debug and log flags and
 * the click-throttle timestamp. Request signing runs sortParams, then buildQueryString without
 * encoding, then an MD5 hex digest. Image loading runs loadRotatedBitmap, which hands its bitmap
 * to saveCompressedBitmap, which writes through copyToPicturesDir and copyFile.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.NewsDetailBean;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class CommonUtils {
    private static final String TAG = "u";
    /**
     * Codes for getNetworkType's results, though that method returns the matching literals 1, 2
     * and 3 rather than these names.
     */
    public static final int NET_NONE = 1;
    public static final int NET_MOBILE_WAP = 2;
    public static final int NET_MOBILE_NET = 3;
    /**
     * Public and writable by any caller; isDebugEnabled only reads it back.
     */
    public static boolean debugEnabled = false;

    public static boolean logEnabled = false;
    /**
     * Time of the last click that isClickAllowed accepted, shared by every caller in the process;
     * starting at 0 lets the first call pass.
     */
    private static long lastActionTime = 0L;

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Sums file lengths depth-first, recursing into subdirectories. Any exception is caught and
     * the total gathered so far is returned, such as listFiles returning null for a plain file or
     * an unreadable folder. A non-directory argument therefore gives 0.
     */
    public static long getDirSize(File dir) throws Exception {
        long size = 0L;

        try {
            File[] files = dir.listFiles();
            int index = 0;

            for (int count = files.length; index < count; ++index) {
                size += files[index].isDirectory() ? getDirSize(files[index]) : files[index].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Divides by 1024 step by step and prints the first unit whose value reaches 1, rounded
     * half-up to two decimals: 1536 gives "1.50KB", 3145728 gives "3.00MB", and anything under
     * 1024 bytes gives "0.00KB".
     */
    public static String formatFileSize(double size) {
        double kilo = size / 1024.0D;
        if (kilo < 1.0D) {
            return "0.00KB";
        } else {
            double mega = kilo / 1024.0D;
            if (mega < 1.0D) {
                // Building the BigDecimal from Double.toString keeps the short decimal form, so
                // rounding works on 1.5 rather than on the exact binary double.
                return (new BigDecimal(Double.toString(kilo))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double giga = mega / 1024.0D;
                if (giga < 1.0D) {
                    return (new BigDecimal(Double.toString(mega))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    // The parameter is reused for the terabyte value, which is printed only when
                    // the gigabyte value reaches 1024.
                    size = giga / 1024.0D;
                    return size < 1.0D ? (new BigDecimal(Double.toString(giga))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB" : (new BigDecimal(size)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                }
            }
        }
    }

    /**
     * Type 0 is the mobile network type. The result is 1 when nothing is active, when the active
     * network is not mobile (Wi-Fi, for example), or when the mobile network reports no extra
     * info. It is 3 when the extra info equals "cmnet" ignoring case, and 2 for any other extra
     * info.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            return 1;
        } else {
            int type;
            if (networkInfo.getType() == 0) {
                String extraInfo = networkInfo.getExtraInfo();
                if (TextUtils.isEmpty(extraInfo)) {
                    type = 1;
                } else if (extraInfo.toLowerCase(Locale.getDefault()).equals("cmnet")) {
                    type = 3;
                } else {
                    type = 2;
                }
            } else {
                type = 1;
            }

            return type;
        }
    }

    /**
     * Reads only the header (inJustDecodeBounds), so no pixels are allocated. An outMimeType of
     * "image/gif" yields ".gif". Any other type, or a file that can't be decoded and leaves the
     * type null, yields ".jpg".
     */
    public static String getImageExtension(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mimeType = options.outMimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            try {
                // Skips the six-character "image/" prefix; a type shorter than six characters
                // throws, is caught and falls through to ".jpg".
                String subtype = mimeType.substring(6, mimeType.length());
                if ("gif".equals(subtype)) {
                    return ".gif";
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        return ".jpg";
    }

    /**
     * Loads config.properties from the assets on every call. A missing key gives null from
     * Properties.getProperty, while a failure to open or read the file gives an empty string.
     */
    public static String getConfigProperty(Context context, String key) {
        try {
            Properties properties = new Properties();
            InputStream stream = context.getAssets().open("config.properties");
            if (stream != null) {
                try {
                    properties.load(stream);
                } finally {
                    stream.close();
                }
                return properties.getProperty(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * value * 8 / 16 is half of value, truncated toward zero; the product overflows for values
     * above Integer.MAX_VALUE / 8.
     */
    public static int halfSize(int value) {
        return value * 8 / 16;
    }

    /**
     * The context argument is not read; 320 gives 200.
     */
    public static int scaleToTenSixteenths(Context context, int value) {
        return value * 10 / 16;
    }

    /**
     * 1080 gives 607, since the product 9720 is divided by 16 with the fraction dropped.
     */
    public static int scaleToNineSixteenths(int value) {
        return value * 9 / 16;
    }

    /**
     * 600 gives 500, and 7 gives 5 because 35 / 6 truncates.
     */
    public static int scaleToFiveSixths(int value) {
        return value * 5 / 6;
    }

    /**
     * Multiplies before dividing to keep precision: 344 gives 194 and 688 gives 388.
     */
    public static int scaleToRatio194x344(int value) {
        return value * 194 / 344;
    }

    /**
     * Parses "HH:mm:ss" or "mm:ss" into seconds.
     */
    public static long parseDurationToSeconds(String duration) {
        // Only lengths 8 and 5 are handled, and any other length returns 0. "01:02:03" gives 3600
        // + 120 + 3 = 3723, and "02:05" gives 120 + 5 = 125. Non-digit fields make
        // Integer.parseInt throw.
        long seconds = 0L;
        long result;
        if (duration.length() == 8) {
            int firstColon = duration.indexOf(":");
            int secondColon = duration.indexOf(":", firstColon + 1);
            seconds = 0L + (long) (Integer.parseInt(duration.substring(0, firstColon)) * 3600) + (long) (Integer.parseInt(duration.substring(firstColon + 1, secondColon)) * 60) + (long) Integer.parseInt(duration.substring(secondColon + 1));
        }

        result = seconds;
        // The five-character form reads minutes from the first two characters and seconds from the
        // last two. A string can't match both lengths, so for the eight-character form result
        // stays equal to seconds.
        if (duration.length() == 5) {
            result = seconds + (long) Integer.parseInt(duration.substring(duration.length() - 2)) + (long) (Integer.parseInt(duration.substring(0, 2)) * 60);
        }

        return result;
    }

    /**
     * Opens the system details screen for this app's own package.
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null activity, when no input method is active, or when no view has focus.
     * Otherwise it hides the keyboard for the focused view's window.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && inputManager.isActive() && activity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * Uses the application instance from NyApplication rather than the view's context. In the same
     * call it first requests the keyboard for the view with SHOW_FORCED and then asks to hide
     * input from the view's window.
     */
    public static void showKeyboard(View view) {
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) NyApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggles with no show flag and HIDE_NOT_ALWAYS, and only when an input method is active.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive()) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Acts only when no input method is active and a view has focus, passing that view's window
     * token.
     */
    public static void showKeyboardIfHidden(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!inputManager.isActive() && activity.getCurrentFocus() != null) {
                inputManager.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }

    }

    /**
     * Picks an integer in 0..999 and hits on 400 through 600 inclusive. That is 201 of 1000
     * values, so the chance is about 20.1%.
     */
    public static boolean isRandomHit() {
        int value = (int) (Math.random() * 1000.0D);
        boolean hit;
        if (value >= 400 && value <= 600) {
            hit = true;
        } else {
            hit = false;
        }

        return hit;
    }

    /**
     * Requires both a large-or-larger screen from isTablet and landscape orientation.
     */
    public static boolean isTabletLandscape(Context context) {
        return isTablet(context) && isLandscape(context);
    }

    /**
     * Throttles to one accepted action per second across the whole process. A rejected call does
     * not move the window, so calls at 0 ms, 500 ms and 1000 ms give true, false and true.
     */
    public static boolean isClickAllowed() {
        boolean allowed = true;
        if (System.currentTimeMillis() - lastActionTime >= 1000L) {
            lastActionTime = System.currentTimeMillis();
        } else {
            allowed = false;
        }

        return allowed;
    }

    public static boolean isLandscape(Context context) {
        boolean landscape;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; portrait and undefined both
        // give false.
        if (context.getResources().getConfiguration().orientation == 2) {
            landscape = true;
        } else {
            landscape = false;
        }

        return landscape;
    }

    public static boolean isSupported() {
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = true;
        // A network that is still connecting counts as connected.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            connected = false;
        }

        return connected;
    }

    /**
     * Matches the fully qualified class name against each running service the system reports;
     * Integer.MAX_VALUE asks for every entry.
     */
    public static boolean isServiceRunning(Context context, String className) {
        for (ActivityManager.RunningServiceInfo serviceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(serviceInfo.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    public static boolean isExternalStorageMounted() {
        boolean mounted;
        // True only for the exact "mounted" state; a read-only mount reports a different state and
        // gives false.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            mounted = true;
        } else {
            mounted = false;
        }

        return mounted;
    }

    /**
     * The signature is the MD5 hex string of the sorted, unencoded concatenation. For {b=2, a=1}
     * the digest input is "a1b2" followed by "key" and its value, since "key" sorts after "b".
     */
    public static String signParams(Map<String, String> params) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(buildQueryString(sortParams(params), false));
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Flag 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not an
     * Activity.
     */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(268435456);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isTablet(Context context) {
        boolean tablet;
        // The low four bits of screenLayout hold the size class; 3 and above are large and
        // extra-large screens.
        if ((context.getResources().getConfiguration().screenLayout & 15) >= 3) {
            tablet = true;
        } else {
            tablet = false;
        }

        return tablet;
    }

    /**
     * Same intent as installApk, with the file built from a directory and a file name.
     */
    public static void installApkFromDir(Context context, String dir, String fileName) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(268435456);
        intent.setDataAndType(Uri.fromFile(new File(dir, fileName)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Scans every installed package for an exact package-name match.
     */
    public static boolean isWeChatInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); ++i) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Month arguments to Calendar.set are zero-based, and the millisecond field keeps the current
     * value because that set call does not clear it. The result is true only strictly between the
     * two instants, so both ends give false.
     */
    public static boolean isInTrialPeriod() {
        Calendar start = Calendar.getInstance();
        start.set(2023, 0, 20, 23, 59, 59);
        Calendar end = Calendar.getInstance();
        end.set(2023, 1, 5, 23, 59, 59);
        Calendar now = Calendar.getInstance();
        return now.before(end) && now.after(start);
    }

    /**
     * Moves only the first task whose base intent carries the LAUNCHER category; if none does,
     * nothing happens.
     */
    public static void bringLauncherToFront(Context context) {
        for (ActivityManager.AppTask task : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks()) {
            Set<String> categories = task.getTaskInfo().baseIntent.getCategories();
            if (categories != null && categories.contains("android.intent.category.LAUNCHER")) {
                task.moveToFront();
                break;
            }
        }
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * densityDpi / 160 is the dp scale. At 480 dpi the factor is 3, so 90 px gives 30 dp. Unlike
     * dpToPxRounded, no rounding is applied.
     */
    public static float pxToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * Same check as isExternalStorageMounted.
     */
    public static boolean isSdCardAvailable() {
        boolean available;
        if ("mounted".equals(Environment.getExternalStorageState())) {
            available = true;
        } else {
            available = false;
        }

        return available;
    }

    /**
     * No recipient is filled in. Subject and body go in as extras, and the user picks a client
     * from a chooser.
     */
    public static void sendEmail(Context context, String subject, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.EMAIL", "");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", text);
        context.startActivity(Intent.createChooser(intent, "Choose Email Client"));
    }

    /**
     * Copies the file at path into the app pictures directory, then overwrites that copy with JPEG
     * bytes of bitmap compressed toward 100 KB. The bitmap passed in is returned as is. Only the
     * copy on disk changes, and the file at path is not written.
     */
    public static Bitmap saveCompressedBitmap(String path, Bitmap bitmap) {
        String savedPath = copyToPicturesDir(path);
        File file = new File(savedPath);
        ByteArrayOutputStream byteStream = null;
        FileOutputStream fileStream = null;

        try {
            fileStream = new FileOutputStream(file);
            byteStream = new ByteArrayOutputStream();
            // The first pass at quality 100 measures the full output, and the loop then
            // recompresses at 100, 90, down to 0. With integer division it stops once the size is
            // below 103424 bytes (size / 1024 at most 100), or after the quality-0 pass.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
            int quality = 100;

            // Lower the quality until the image fits in 100 KB
            while (byteStream.toByteArray().length / 1024 > 100 && quality >= 0) {
                byteStream.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
                quality -= 10;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // byteStream stays null only when opening the file failed; in that case nothing is
        // written.
        if (byteStream == null) {
            return bitmap;
        }

        try {
            // The chosen bytes are written once after the loop, so the file never holds an
            // intermediate pass.
            byteStream.writeTo(fileStream);
            byteStream.flush();
            byteStream.close();
            fileStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Opens the SMS app with no recipient and the body prefilled. The result is always null.
     */
    public static Boolean sendSms(Context context, String body) {
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
        return null;
    }

    /**
     * Returns true only when the source exists and every byte was copied; a missing source or any
     * exception gives false. An existing target is overwritten.
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        boolean copied = false;

        try {
            if ((new File(sourcePath)).exists()) {
                InputStream input = new FileInputStream(sourcePath);
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(targetPath);
                    byte[] buffer = new byte[1444];

                    while (true) {
                        int read = input.read(buffer);
                        if (read == -1) {
                            break;
                        }

                        output.write(buffer, 0, read);
                    }
                } finally {
                    // Both streams close even when a read or write throws; the exception then
                    // reaches the outer catch and the result is false.
                    input.close();
                    if (output != null) {
                        output.close();
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return copied;
    }

    /**
     * Names the copy after the current time in milliseconds, so two calls within the same
     * millisecond share one file. The path is returned even when the copy fails, for example when
     * the source does not exist.
     */
    public static String copyToPicturesDir(String path) {
        File dir = new File(NyApplication.getInstance().getFilesDir(), "pictures");
        dir.mkdirs();
        String targetPath = dir.getPath() + "/" + System.currentTimeMillis() + ".jpg";
        copyFile(path, targetPath);
        return targetPath;
    }

    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard shows for the focused field.
        activity.getWindow().setSoftInputMode(5);
    }

    /**
     * Joins each key directly to its value with no separators, in the map's own iteration order,
     * so a caller needing a stable order passes a sorted map: {a=1, b=2} gives "a1b2". With encode
     * set, values are URL-encoded as GBK, and if that fails the raw value is kept.
     */
    public static String buildQueryString(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < keys.size(); ++i) {
            String key = keys.get(i);
            String value = params.get(key);
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            builder.append(key);
            builder.append(value);
        }

        return builder.toString();
    }

    /**
     * Leaves null and empty text as it is. "abcdef" with maxLength 3 gives "abc...", so a cut
     * result is three characters longer than maxLength.
     */
    public static String truncateText(String text, int maxLength) {
        if (!StringUtils.isEmpty(text) && text.length() > maxLength) {
            text = text.substring(0, maxLength) + "...";
        }

        return text;
    }

    /**
     * Zero or negative times give an empty string, and an absolute difference makes a future time
     * read like a past one. Under one hour gives "刚刚", and under a day gives whole hours, so 2.5
     * hours gives "2小时前". Older times give "MM-dd" in the current year, otherwise "yyyy-MM-dd".
     */
    public static String formatRelativeDate(long time) {
        if (time <= 0L) {
            return "";
        } else {
            long now = System.currentTimeMillis();
            long diff = Math.abs(now - time);
            if (diff < 3600000L) {
                return "刚刚";
            } else if (diff < 86400000L) {
                return diff / 3600000L + "小时前";
            } else {
                Date nowDate = new Date(now);
                Date date = new Date(time);
                return nowDate.getYear() == date.getYear() ? formatDate(time, "MM-dd") : formatDate(time, "yyyy-MM-dd");
            }
        }
    }

    /**
     * Same logic as truncateText.
     */
    public static String truncateTitle(String text, int maxLength) {
        if (!StringUtils.isEmpty(text) && text.length() > maxLength) {
            text = text.substring(0, maxLength) + "...";
        }

        return text;
    }

    public static String formatIsoDateText(String date) {
        String result;
        if (TextUtils.isEmpty(date)) {
            result = "";
        } else {
            // Parses the ISO timestamp with milliseconds and zone offset, then shows it through
            // formatRelativeDate.
            result = formatRelativeDate(parseIsoDate(date));
        }

        return result;
    }

    public static Map<String, String> sortParams(Map<String, String> params) {
        // The TreeMap keeps keys in ascending String order, which buildQueryString then follows. A
        // null key throws in the comparator.
        Map<String, String> sorted = new TreeMap<>(new StringComparator());
        sorted.put("key", "SIGN_KEY_PLACEHOLDER");
        // The fixed "key" entry goes in before putAll, so a caller parameter named "key"
        // replaces it. Null or empty input gives a map holding only "key".
        if (params != null) {
            sorted.putAll(params);
        }
        return sorted;
    }

    /**
     * Under one minute gives "刚刚". A time before yesterday's midnight gives a date, and a time
     * during yesterday gives "昨天 HH:mm". Today gives whole hours from one hour up, otherwise whole
     * minutes. At 15:00, a time of 13:30 gives "1小时前" and 14:55 gives "5分钟前".
     */
    public static String formatTimeAgo(long time) {
        if (time <= 0L) {
            return "";
        }

        long now = System.currentTimeMillis();
        long diff = Math.abs(now - time);
        if (diff < 60000L) {
            return "刚刚";
        }

        // A diff larger than the time since yesterday's midnight means the moment lies before
        // yesterday began; the next test does the same against today's midnight.
        if (diff - (now - getYesterdayStartMillis()) > 0L) {
            Date nowDate = new Date(now);
            Date date = new Date(time);
            if (nowDate.getYear() == date.getYear()) {
                return formatDate(time, "MM-dd");
            }

            return formatDate(time, "yyyy-MM-dd");
        }

        if (diff - (now - getTodayStartMillis()) > 0L) {
            return "昨天 " + formatDate(time, "HH:mm");
        }

        if (diff >= 3600000L) {
            return diff / 3600000L + "小时前";
        } else {
            return diff / 60000L + "分钟前";
        }
    }

    /**
     * Expects text such as 2020-01-02T03:04:05.678+0800 with a numeric zone offset; Locale.US
     * keeps parsing independent of the device language.
     */
    public static long parseIsoDate(String date) {
        return com.blankj.utilcode.util.TimeUtils.string2Millis(date, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US));
    }

    /**
     * A new SimpleDateFormat per call avoids sharing one instance, which is not thread-safe. The
     * default locale and time zone apply.
     */
    public static String formatDate(long time, String pattern) {
        return (new SimpleDateFormat(pattern)).format(Long.valueOf(time));
    }

    /**
     * Formats year, month and day with Chinese unit characters; any formatting exception gives an
     * empty string.
     */
    public static String formatChineseDate(long time) {
        try {
            return (new SimpleDateFormat("yyyy年MM月dd日")).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the app's notification settings, passing the package under both the platform extra and
     * the "app_package"/"app_uid" keys. If starting that screen throws, for example when no
     * activity handles it, the app details screen opens instead. An exception from that second
     * start is not caught.
     */
    public static void openNotificationSettings(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), (String) null));
            activity.startActivity(intent);
        }

    }

    /**
     * Parses millis as a long; non-numeric or null text gives an empty string, and "0" gives the
     * epoch in the device time zone.
     */
    public static String formatMillisString(String millis) {
        try {
            long time = Long.parseLong(millis);
            return (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so the result is local
        // midnight at the start of today.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime().getTime();
    }

    public static String formatDotDate(long time) {
        try {
            return (new SimpleDateFormat("yyyy.MM.dd")).format(new Date(time));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0 when a line of the command's standard output contains "Success" and no line of its
     * error output contains "Failure". Otherwise it returns -1, including for a rejected name or
     * an I/O or interrupt error.
     */
    public static int uninstallPackage(String packageName) {
        int result = -1;
        // Only plain package names may reach the shell command
        if (packageName == null || !packageName.matches("[A-Za-z0-9_.]+")) {
            return result;
        }

        try {
            Process process = Runtime.getRuntime().exec("per-up");
            // The uninstall command line is written to the started process's standard input, not
            // passed as arguments.
            DataOutputStream output = new DataOutputStream(process.getOutputStream());
            output.writeBytes("LD_LIBRARY_PATH=/vendor/lib:/system/lib pm uninstall " + packageName);
            output.flush();
            output.close();
            // Standard output is read to its end before standard error, so a Failure line on the
            // error stream overrides an earlier Success.
            BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            result = -1;

            while (true) {
                String line = inputReader.readLine();
                if (line == null) {
                    break;
                }

                if (line.contains("Success")) {
                    result = 0;
                }
            }

            while (true) {
                String line = errorReader.readLine();
                if (line == null) {
                    break;
                }

                if (line.contains("Failure")) {
                    result = -1;
                }
            }

            // waitFor runs after both streams are drained, and its exit code is not used.
            process.waitFor();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String stripHtml(String html) {
        // Removes script and style blocks with their content, then any remaining tag, then &nbsp;
        // with or without its semicolon; flag 2 is Pattern.CASE_INSENSITIVE.
        // "<p>Hi&nbsp;<b>there</b></p>" gives "Hithere". Other entities are left in place, and
        // null input throws.
        Pattern pattern = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", 2);
        html = pattern.matcher(html).replaceAll("");
        pattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", 2);
        html = pattern.matcher(html).replaceAll("");
        pattern = Pattern.compile("<[^>]+>", 2);
        html = pattern.matcher(html).replaceAll("");
        html = html.replace("&nbsp;", "").replace("&nbsp", "");
        return html.trim();
    }

    public static long getYesterdayStartMillis() {
        long todayStart = getTodayStartMillis();
        // Subtracts a fixed 24 hours from today's midnight.
        return todayStart - 86400000L;
    }

    public static int dpToPxRounded(Context context, float dp) {
        if (context == null) {
            return 0;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 5 dp
            // at density 1.5 gives 7.5 + 0.5 = 8. A null context gives 0.
            return (int) (dp * density + 0.5F);
        }
    }

    /**
     * densityDpi / 160 is the dp scale, with no rounding: at 320 dpi, 10 gives 20.
     */
    public static float scaleByDensityDpi(float value, Context context) {
        return value * ((float) context.getResources().getDisplayMetrics().densityDpi / 160.0F);
    }

    /**
     * Keeps, in their original order, the items whose ext and voice array are both present and for
     * which SoundBeanUtils.findVoiceBean finds a match. The input list is not changed.
     */
    public static List<NewsDetailBean> filterVoiceNews(List<NewsDetailBean> newsList) {
        List<NewsDetailBean> result = new ArrayList<>();

        for (int i = 0; i < newsList.size(); ++i) {
            NewsDetailBean bean = newsList.get(i);
            if (bean.getExt() != null && bean.getExt().getVoiceArr() != null && SoundBeanUtils.findVoiceBean(bean.getExt().getVoiceArr()) != null) {
                result.add(newsList.get(i));
            }
        }

        return result;
    }

    public static String formatCurrentTime(String pattern) {
        long now = System.currentTimeMillis();
        // Uses the device's default locale and time zone.
        return (new SimpleDateFormat(pattern)).format(new Date(now));
    }

    /**
     * Picks the largest unit that fits and prints the whole count: 90000 ms gives "1分钟前", and
     * three days gives "3天前". A month counts as 30 days and a year as 365. Anything under one
     * second, including a future time, gives "刚刚".
     */
    public static String formatTimeSince(long time) {
        long elapsed = new Date().getTime() - time;
        if (elapsed < 1000L) {
            return "刚刚";
        } else {
            long[] units = new long[]{31536000000L, 2592000000L, 86400000L, 3600000L, 60000L, 1000L};
            String[] suffixes = new String[]{"年前", "月前", "天前", "小时前", "分钟前", "秒前"};

            for (int i = 0; i < units.length; ++i) {
                long unit = units[i];
                if (elapsed >= unit) {
                    long count = elapsed / unit;
                    if (count > 0L) {
                        return count + suffixes[i];
                    }
                }
            }

            return "";
        }
    }

    /**
     * Shows hours only when there is at least one: 3723000 ms gives "01:02:03" and 125000 gives
     * "02:05". Sub-second remainders are dropped.
     */
    public static String formatDuration(long millis) {
        int totalSeconds = (int) (millis / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Reads the EXIF orientation, decodes a downsampled RGB_565 bitmap, rotates it upright and
     * passes it to saveCompressedBitmap, which saves a compressed copy and returns that same
     * bitmap. If the EXIF read throws, the image is kept unrotated.
     */
    public static Bitmap loadRotatedBitmap(String path) {
        Matrix matrix;
        try {
            int degrees;
            int orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
            // EXIF orientations 3, 6 and 8 mean rotations of 180, 90 and 270 degrees; other
            // values, including mirrored ones, give 0.
            if (orientation == 3) {
                degrees = 180;
            } else if (orientation == 6) {
                degrees = 90;
            } else if (orientation == 8) {
                degrees = 270;
            } else {
                degrees = 0;
            }

            matrix = new Matrix();
            matrix.setRotate((float) degrees);
        } catch (IOException e) {
            matrix = null;
            e.printStackTrace();
        }

        // The first decode reads only the size, and clearing inJustDecodeBounds lets the second
        // decode load pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize;
        // The longer side is scaled toward 480 for landscape or 800 for portrait: 1920×1080 gives
        // 4, and 720×1280 gives 1. Square images and ones within the limits keep 1.
        if (width > height && (float) width > 480.0F) {
            sampleSize = (int) ((float) width / 480.0F);
        } else if (width < height && (float) height > 800.0F) {
            sampleSize = (int) ((float) height / 800.0F);
        } else {
            sampleSize = 1;
        }

        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        options.inSampleSize = sampleSize;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (matrix != null && bitmap != null) {
            // createBitmap can hand back the source itself, so the source is recycled only when a
            // new bitmap was made.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != rotated) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }

        return saveCompressedBitmap(path, bitmap);
    }

    public static boolean getConfigBoolean(Context context, String key) {
        boolean enabled;
        Properties properties;
        try {
            properties = new Properties();
            InputStream stream = context.getAssets().open("config.properties");
            if (stream == null) {
                return false;
            }

            try {
                properties.load(stream);
            } finally {
                stream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // Only the exact text "true" counts; "TRUE", a missing key or an unreadable file give
        // false.
        if ("true".equals(properties.getProperty(key))) {
            enabled = true;
        } else {
            enabled = false;
        }

        return enabled;
    }

    /**
     * Natural String order, the same order a TreeMap uses without a comparator; uppercase letters
     * sort before lowercase.
     */
    public static class StringComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            return first.compareTo(second);
        }
    }

    /**
     * Alias of scaleByDensityDpi that returns fractional pixels; dip2px and dp2px below both give
     * the rounded result of dpToPxRounded.
     */
    public static float dpToPx(float dp, Context context) {
        return scaleByDensityDpi(dp, context);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPxRounded(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPxRounded(context, dp);
    }

    /**
     * A date as "yyyy.MM.dd" (end dates of activities, exchange times).
     */
    public static String formatTime(long time) {
        return formatDotDate(time);
    }

    /**
     * A news time relative to now ("刚刚", "5分钟前", "昨天 HH:mm", a date).
     */
    public static String formatPublishTime(long time) {
        return formatTimeAgo(time);
    }

    /**
     * Height of a full-width news image: 9/16 of its width.
     */
    public static int getBigImageHeight(int width) {
        return scaleToNineSixteenths(width);
    }

    /**
     * Height of a small news thumbnail: 10/16 of its width.
     */
    public static int getSmallImageHeight(Context context, int width) {
        return scaleToTenSixteenths(context, width);
    }

    /**
     * Height of an activity cover: half its width.
     */
    public static int getScaledHeight(int width) {
        return halfSize(width);
    }

    /**
     * True while the server forces the special (festival) theme, type 1.
     */
    public static boolean isSpecialTheme() {
        return UserPrefs.getInstance().getBoolean("app_theme_force", false)
                && UserPrefs.getInstance().getInt("app_theme_type", 0) == 1;
    }

    public static void onShareCancel(Context context) {
        ToastUtils2.showShortToast("分享已取消");
    }

    /**
     * Redraws a tab indicator after its pager changed page.
     */
    public static void updateIndicator(View indicator) {
        indicator.invalidate();
    }
}
