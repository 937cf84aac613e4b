/*
 * Ends the process with System.exit(0) when the app is built debuggable, a Java debugger is
 * attached, or the kernel reports a tracer in /proc/<pid>/status. startGuard checks the debuggable
 * flag and the tracer immediately. It also starts a thread that repeats the debugger-connected and
 * tracer checks every 300 ms for the life of the process.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class SecurityGuard {

    public static void startGuard(final Context context) {
        //first do an immediate check
        if (isDebuggable(context)) {
            System.exit(0);
        }
        //start a forever loop for breakpoint detection
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // An interrupt only logs and the loop continues, so the thread never ends; each
                // startGuard call starts another such thread.
                while (true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            // 发现有调试器 退出应用程序
                            System.exit(0);
                        }
                        if (isTracedByDebugger()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread");
        thread.start();


        if (isTracedByDebugger()) {
            System.exit(0);
        }
    }

    /**
     * 检查自身的debug属性
     *
     * @param context context of the app;
     * @return boolean indicating it's debug-able
     */
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;
        try {
            // Any exception while reading the ApplicationInfo flags counts as not debuggable.
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return debuggable;
    }

    private static boolean isTracedByDebugger() {
        int pid = android.os.Process.myPid();
        // Locale.US keeps the pid in ASCII digits whatever the default locale is.
        String statusFilePath = String.format(Locale.US, "/proc/%d/status", pid);
        File statusFile = new File(statusFilePath);
        try {
            BufferedReader statusFileReader = new BufferedReader(new FileReader(statusFile));
            String line = null;
            while ((line = statusFileReader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    // A line like "TracerPid:\t0" splits into two parts; a non-zero pid means some
                    // process is tracing this one, so the result is true.
                    String[] tracerPidLine = line.split(":");
                    if (tracerPidLine.length == 2) {
                        int tracerPid = Integer.parseInt(tracerPidLine[1].trim());
                        if (tracerPid != 0) {
                            return true;
                        }
                    }
                }
            }
            statusFileReader.close();
        } catch (Exception e) {
            // A missing file or an unparsable value makes the method return false.
            e.printStackTrace();
        }
        return false;
    }
}
