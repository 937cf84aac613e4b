/*
 * Each reader answers an empty string instead of null. getNetworkType and getIpAddress also catch
 * any exception and log it through LogUtil, while getCarrier does not catch.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceNetworkUtils {

    /**
     * 当前网络类型，如 WIFI、MOBILE；无网络时为空字符串。
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Having no connectivity service or no active network both end in the empty string.
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            LogUtil.logException("getNetworkType()", e);
            return "";
        }
    }

    /**
     * 第一个非回环的 IPv4 地址；没有时为空字符串。
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are checked in the order the system lists them, and the
            // first match wins. With Wi-Fi and mobile both up, the answer follows that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logException("getIpAddress()", e);
        }
        return "";
    }

    /**
     * 运营商名称；读取不到时为空字符串。
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
