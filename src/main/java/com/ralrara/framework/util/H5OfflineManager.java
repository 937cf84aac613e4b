/*
 * Keeps a private "H5" directory of unpacked web pages in step with a server manifest. init stores
 * the application context and calls loadConfig, which reads the saved manifest from UserPrefs
 * under "ModuleConfig". loadConfig then takes that manifest's version and cacheConfig and calls
 * checkVersion. checkVersion fetches the current manifest and, when its version is non-empty and
 * differs from the saved one, calls downloadPackage. downloadPackage wipes the directory,
 * downloads page.zip, unpacks it with unzipTo, and saves the new manifest only after unpacking
 * succeeds. Any failure clears both the directory and the saved manifest, so the next loadConfig
 * sees an empty version and downloads again.
 */
package com.ralrara.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;

import app.config.ApiEndpoints;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class H5OfflineManager {

    /**
     * The one shared instance keeps only the application context that init stores, never an
     * activity.
     */
    @SuppressLint("StaticFieldLeak")
    static H5OfflineManager instance;

    public static String cacheDirName = "H5";

    /**
     * The table is rebuilt by every parseCacheConfig call and is null until the first parse.
     * Readers see whichever manifest was parsed most recently.
     */
    public static Map<String, String> cacheConfig;

    private Context context;

    /**
     * configStr is the full manifest response. It becomes the saved "ModuleConfig" only once the
     * package is on disk, so the saved version always describes the pages present.
     */
    private void downloadPackage(String url, final String configStr) {
        final File dir = context.getDir(cacheDirName, Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // Old pages are deleted before the download starts, so no cached pages exist while it
        // runs.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(dir);
        LogUtil.d("gnefeix", "downWebCallback_____" + dir.getAbsolutePath());
        HttpClient.getInstance(context).downloadToFile(url, "page.zip", dir, new HttpClient.ProgressCallback<File>() {
            @Override
            public void onSuccess(File repsonseString) {
				try {
					unzipTo(repsonseString, dir.getAbsolutePath(), true);
					UserPrefs.getInstance().putString("ModuleConfig", configStr);
				} catch (Exception e) {
					e.printStackTrace();
					com.blankj.utilcode.util.FileUtils.deleteAllInDir(dir);
					// Clearing the saved manifest makes the next loadConfig start with an empty
					// version, which forces a fresh download.
					UserPrefs.getInstance().putString("ModuleConfig", "");
				}
            }

            @Override
            public void onError(String message, int code) {
                com.blankj.utilcode.util.FileUtils.deleteAllInDir(dir);
                UserPrefs.getInstance().putString("ModuleConfig", "");
                LogUtil.error("gnefeix", message);
            }

            @Override
            public void onProgress(long progress, long total) {

            }
        });
    }

    /**
     * The instance is created lazily with no context. init must run before loadConfig or
     * checkVersion, because both use the context.
     */
    public static H5OfflineManager getInstance() {
        if (instance == null) {
            instance = new H5OfflineManager();
        }
        return instance;
    }

    /**
     * A missing "cacheConfig" object makes keys() throw on null. The catch then leaves an empty
     * table rather than a null one.
     */
    private Map<String, String> parseCacheConfig(JSONObject offlineConfig) {
        cacheConfig = new HashMap<String, String>();
        try {
            Iterator iterator = offlineConfig.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // optString stores each value as text, so a number 3 becomes "3" and a nested
                // object becomes its JSON text.
                String value = offlineConfig.optString(key);
                cacheConfig.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheConfig;
    }

    private void checkVersion(final String version) {
        HashMap<String, String> params = new HashMap<>();
        // The current time is added as a query parameter, so each request URL differs and a cache
        // cannot answer it with an old manifest. The params map stays empty.
        String url = UrlConfig.getBawUrl() + ApiEndpoints.OFFLINE_MANIFEST_PATH + "?version=" + new Date().getTime();
        HttpClient.getInstance(context).getWithQueryDefault(url,params, new HttpClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String repsonseString) {

                try {
                    JSONObject o = new JSONObject(repsonseString);
                    String currentVersion = o.optString("version");
                    String packageUrl = o.optString("url");
                    JSONObject pageConfig = o.optJSONObject("cacheConfig");
                    // The table is replaced from the server manifest even when no download
                    // follows.
                    parseCacheConfig(pageConfig);
                    if (StringUtils.isEmpty(currentVersion)) {
                        return;
                    }
                    // If the saved version is "3" and the server reports "4", or nothing is saved,
                    // the package is downloaded. The package URL is appended to the base URL, so
                    // it must be a relative path.
                    if (StringUtils.isEmpty(version) || !version.equals(currentVersion)) {
                            downloadPackage(UrlConfig.getBawUrl() + packageUrl, repsonseString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(String message, int code) {
                Log.i("H5_OFFLINE_CONFIG", message);
            }


        });
    }

    /**
     * Entry names lose a leading "page/", so "page/index.html" lands at targetDir/index.html. An
     * entry whose canonical path falls outside targetDir, such as "../x", is skipped. With
     * ccoverwrite false, existing files are left untouched. The source zip is deleted only if the
     * whole loop finishes without an exception.
     */
    public static void unzipTo(File sourceFile, String targetDir, boolean ccoverwrite) throws IOException {
        File targetDirFile = new File(targetDir);
        if (ccoverwrite || !targetDirFile.exists()) {
            targetDirFile.mkdirs();
        }
        String targetPath = targetDirFile.getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(sourceFile.getAbsoluteFile()));
        try {
            ZipEntry entry = zis.getNextEntry();
            // The 1 MiB buffer is reused for every entry.
            byte[] b = new byte[1024 * 1024];
            int wl = 0;
            // last handled entry, renamed onto the target directory at the end
            File te = targetDirFile;
            while (entry != null) {
                //不需要覆写的就跳过
                String name = entry.getName();
                if (name.startsWith("page/")) {
                    name = name.substring(5);
                }
                File entryFile = new File(targetDir + File.separator + name);
                String entryPath = entryFile.getCanonicalPath();
                // skip entries that would end up outside the target directory
                if (!entryPath.equals(targetPath) && !entryPath.startsWith(targetPath + File.separator)) {
                    entry = zis.getNextEntry();
                    continue;
                }
                te = entryFile;
                if (entry.isDirectory()) {//文件夹
                    if (ccoverwrite || !te.exists()) {
                        te.mkdir();
                    }
                } else {//文件
                    if (ccoverwrite || !te.exists()) {
                        if (!te.getParentFile().exists()) {
                            te.getParentFile().mkdirs();
                        }
                        te.createNewFile();
                        FileOutputStream fos = new FileOutputStream(te);
                        try {
                            // read returns -1 at the end of the current entry, so this copies
                            // exactly one entry's bytes.
                            while ((wl = zis.read(b)) > 0) {
                                fos.write(b, 0, wl);
                            }
                        } finally {
                            fos.close();
                        }
                    }
                }
                entry = zis.getNextEntry();
            }
            te.renameTo(new File(targetDir));
        } finally {
            zis.close();
        }
        sourceFile.delete();
    }

	/**
	 * The application context is stored instead of the caller's, so the static instance does not
	 * hold an activity.
	 */
	public void init(Context context) {
		this.context =context.getApplicationContext();
		loadConfig();
	}

	/**
	 * Saved JSON that cannot be parsed leaves the version empty, which makes checkVersion download
	 * the package.
	 */
	public void loadConfig() {
        String version = "";
        final String configJson = UserPrefs.getInstance().getString("ModuleConfig","");
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject config = new JSONObject(configJson);
                version = config.optString("version");
                parseCacheConfig(config.optJSONObject("cacheConfig"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The server is checked even when nothing is saved; the empty version then forces a
        // download.
        checkVersion(version);
    }

}
