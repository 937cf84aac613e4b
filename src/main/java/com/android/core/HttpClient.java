/*
 * Wraps one shared OkHttp client to send GET, POST, PUT, upload and download requests
 * asynchronously, and delivers each outcome to a callback on the main thread. Each request method
 * builds an OkHttp Request, enqueues it and reads the response body on OkHttp's worker thread. It
 * then passes a raw string, a Gson-parsed object or a File through notifySuccess, notifyError or
 * notifyProgress, and these post to a main-looper Handler. Most request methods also start a
 * one-shot timer that cancels the call and reports a timeout error if no OkHttp callback has fired
 * by then; a per-call list, shared by the timer and the OkHttp callback, records that the call has
 * completed. Cookies, including the token cookie that setToken writes and hasToken checks, live in
 * one store that is also the client's cookie jar. getInstance must be called first, because it
 * creates the singleton from the application context.
 */
package com.android.core;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Buffer;
import okio.Okio;
import okio.Source;

@SuppressWarnings("ALL")
public class HttpClient {

    /**
     * Written once, under the class lock in getInstance; volatile so that threads reading it
     * outside the lock see a fully constructed object.
     */
    private static volatile HttpClient instance;
    private static final String TAG = HttpClient.class.getSimpleName();
    /**
     * Shared by every request method and by cancelAll. The upload methods derive clients from it
     * with newBuilder, which keeps its dispatcher, connection pool and cookie jar.
     */
    private OkHttpClient client;
    /**
     * Bound to the main looper, so every posted success, error and progress report runs on the UI
     * thread, whichever OkHttp worker produced it.
     */
    private Handler handler;
    /**
     * Built with the null-to-empty String adapter. It also serializes postJson bodies and is
     * handed out by getGson.
     */
    private Gson gson;

    /**
     * Always the application context (see getInstance); newRequestBuilder reads it for the device
     * headers.
     */
    private Context context;

    /**
     * The same object is passed to the client as its cookie jar, and it supplies the
     * CookieJarStore that setToken, clearCookies and hasToken work on.
     */
    private com.android.core.Cache.CookieCacheStore cookieStore;


    /**
     * Length of the per-request cancel timer in milliseconds: 20,000 ms is 20 s. This matches the
     * connect timeout but is shorter than the 60 s read and write timeouts, so on a slow read the
     * timer usually fires first.
     */
    private int defaultTimeout = 20 * 1000;

    /**
     * Reported when OkHttp calls onFailure for a call that was not cancelled, such as on a
     * connection or socket error.
     */
    private int networkErrorCode = 1;//网络错误
    /**
     * Reported only by the cancel timers, when no OkHttp callback has arrived in time.
     */
    private int timeoutErrorCode = 2;//网络超时
    /**
     * Reported for non-2xx status codes, for failures reading the body and, in most methods, for
     * Gson parse failures. For a non-2xx code the message is the status code as text, such as
     * "404".
     */
    private int httpErrorCode = 10000;//常规错误
    /**
     * Used only by getPathWithClass, for a body that Gson could not parse into the requested
     * class.
     */
    private int parseErrorCode = 3; // 解析错误

    /**
     * Private, so instances come only from getInstance; the context arriving here is already the
     * application context.
     */
    private HttpClient(Context context) {
        //设置Cookie为持久化
        cookieStore = new com.android.core.Cache.CookieCacheStore(context);
        // Connecting is capped at 20 s and each read or write at 60 s. These are OkHttp's own
        // limits and are separate from the whole-request timers that the request methods start.
        client = new OkHttpClient().newBuilder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .cookieJar(cookieStore)
                .build();

        // getMainLooper ties the handler to the UI thread even when getInstance is first called
        // from a background thread.
        handler = new Handler(context.getMainLooper());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Any String field that arrives as JSON null in a parsed response becomes "" instead of
        // null, so callers reading parsed beans get empty text for such fields.
        gsonBuilder.registerTypeAdapterFactory(new NullToEmptyStringFactory<String>());
        gson = gsonBuilder.create();
        this.context = context;
    }

    //类型适配器工厂类
    public class NullToEmptyStringFactory<T> implements TypeAdapterFactory {
        /**
         * Gson consults this factory for each type it serializes or parses, before falling back to
         * its built-in adapters.
         */
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            // Returning null for every type other than String lets Gson use its normal adapter for
            // that type, so only String values are affected.
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new NullToEmptyStringAdapter();
        }
    }

    //类型适配器类
    public class NullToEmptyStringAdapter extends TypeAdapter<String> {
        /**
         * Parsing side: a JSON null is consumed and turned into "", and any other token is read
         * with nextString.
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            // The null token must be consumed with nextNull before returning, or the reader would
            // stay on it and the next read would fail.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, so {"id":5} fills a
            // String field with "5".
            return reader.nextString();
        }

        /**
         * The writing side keeps nulls as JSON null, so write is not the mirror of read: a null
         * String goes out as null but comes back as "".
         */
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }

    /**
     * Use double check lock to make this class singleton.
     *
     * @param context
     * @return
     */
    public static HttpClient getInstance(Context context) {
        // The first, unlocked check keeps the common path free of locking once the instance
        // exists.
        if (instance == null) {
            synchronized (HttpClient.class) {
                // The second check, under the lock, stops two threads that both saw null from each
                // building a client.
                if (instance == null) {
                    // Only the first caller's context is used, and later calls ignore their
                    // argument. Taking the application context keeps the singleton from holding an
                    // Activity.
                    instance = new HttpClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * A callback interface and it is called in main thread.
     */
    public interface ResultCallback<T> {
        /**
         * notifyError always calls this method, and its default forwards to onFailure. A callback
         * can therefore override either name and receive the same message and code.
         */
        default void onError(String errMsg, int errCode) {
            onFailure(errMsg, errCode);
        }

        /**
         * The same report as onError, for callers that implement this name instead.
         */
        default void onFailure(String errMsg, int errCode) {
        }

        /**
         * Receives a raw body String, a Gson-parsed object or a File, depending on the request
         * method. The cast to T is unchecked, so a mismatched T shows up as a ClassCastException
         * when the callback is invoked, and notifySuccess catches and prints it.
         */
        void onSuccess(T data);
    }

    /**
     * 进度回调接口
     *
     * @param <T>
     */
    public interface ProgressCallback<T> extends ResultCallback<T> {
        /**
         * total is the byte count expected for the current file or body, and current is the number
         * of bytes moved so far. For downloads total comes from OkHttp's contentLength, so it can
         * be -1 when the server sends no length.
         */
        void onProgress(long total, long current);
    }

    /**
     * notify main thread self that it is success.
     *
     * @param data
     * @param callback
     * @param <T>
     */
    private <T> void notifySuccess(final T data, final ResultCallback<T> callback) {
        // Posting instead of calling directly moves delivery off the OkHttp worker thread and onto
        // the main thread; data is captured in a final variable for the Runnable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed and makes the report a no-op. An exception thrown by
                // the callback is printed and swallowed, so it cannot crash the main looper.
                if (callback != null)
                    try {
                        callback.onSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * notify the progress  in main thread
     *
     * @param total
     * @param current
     * @param callback
     * @param <T>
     */
    private <T> void notifyProgress(final long total, final long current, final ProgressCallback<T> callback) {
        // Unlike success and error, progress reports are not wrapped in a try, so an exception
        // from onProgress propagates out of the posted Runnable on the main thread. Each chunk
        // posts its own Runnable, so reports arrive in order but can lag behind the transfer.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onProgress(total, current);
            }
        });
    }

    /**
     * tell to schedule that something wrong.
     *
     * @param errMsg
     * @param errCode
     * @param callback
     * @param <T>
     */
    private <T> void notifyError(final String errMsg, final int errCode, final ResultCallback<T> callback) {
        // Posted to the main thread like a success. The callback receives onError, which by
        // default forwards to onFailure.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    try {
                        callback.onError(errMsg, errCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }


    /**
     * 创建带公共请求头的请求构建器
     *
     * @return
     */
    private Request.Builder newRequestBuilder() {
        HashMap map = new HashMap();
        // Adds the headers the query, path, JSON, form and PUT methods share: an empty
        // Accept-Encoding, the device identifier, the app version code as text and a fixed
        // platform value. Because Accept-Encoding is set explicitly, OkHttp neither asks for gzip
        // nor decompresses transparently, so bodies are read exactly as the server sent them. The
        // upload and download methods use a plain Request.Builder and send none of these headers.
        return new Request.Builder()
                .addHeader("Accept-Encoding", "")
                .addHeader("IMEI", DeviceUtils.getDeviceId(context))
                .addHeader("version", DeviceUtils.getVersionCode(context) + "")
                .addHeader("platform", "10")
                ;
    }

    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    /**
     * The content type of the URL-encoded bodies built by postFormWithClass, postForm and
     * putWithClass.
     */
    private static final MediaType FORM_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType MARKDOWN_TYPE = MediaType.parse("text/x-markdown; charset=utf-8");
    /**
     * The content type of the single-file upload body and of each file part in
     * uploadMultipartWithProgress; uploadMultipart gives its file parts no content type.
     */
    private static final MediaType OCTET_TYPE = MediaType.parse("application/octet-stream");

    /**
     * get请求，按class解析返回结果
     *
     * @param url
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call getWithClass(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        // Sends a GET with params appended as a query string and, on a 2xx response, parses the
        // body with Gson into cls and delivers that object. It returns the Call so the caller can
        // cancel it. If building the URL or request throws, for example on a null params map or a
        // URL OkHttp rejects, it returns null and no callback is made.
        String queryString = "";
        StringBuilder builder = new StringBuilder();
        int index = 0;
        try {
            // Builds key=value pairs joined by '&' in the map's iteration order, with values
            // form-encoded and keys left as given. For example {q: "a b", page: "2"} gives
            // "q=a+b&page=2", though a HashMap may order them differently. index only records
            // whether a separator is needed.
            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                index++;
            }
            queryString = builder.toString();
            // The '?' is appended even when params is empty, so the request URL then ends in "?".
            url = String.format("%s?%s", url, queryString);
            final Request request = newRequestBuilder()
                    .url(url)
                    .build();
            final Call call = client.newCall(request);

            // Completion marker shared with the timer below. Either OkHttp callback adds an
            // element, and the timer treats a non-empty list as already answered.
            final ArrayList finished = new ArrayList<String>();

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    // When the timer has cancelled the call, OkHttp reports that cancellation
                    // here. Returning silently leaves the timer's timeout error as the only report
                    // the caller gets.
                    if (okHttpCall.isCanceled()) return;
                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    // A cancelled call can still reach onResponse; the body is closed to release
                    // the connection, and nothing is reported.
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }
                    // isSuccessful covers status codes 200 to 299; any other code is reported with
                    // the numeric code as the message.
                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            // string() reads the whole body into memory and closes it, so this
                            // branch needs no separate close.
                            Json = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try {
                            // Gson.fromJson returns null for an empty body, so onSuccess can
                            // receive null. Malformed JSON throws, and it is reported with the
                            // parse-error message and httpErrorCode.
                            notifySuccess((T) gson.fromJson(Json, cls), callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyError("数据解析异常", httpErrorCode, callback);
                        }
                    } else {
                        response.close();
                        // The status code is still readable after close, because closing releases
                        // only the body.
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });

            // Bound to the calling thread's Looper, so callers invoke this from the main thread,
            // where the timer then runs. After defaultTimeout ms, if neither OkHttp callback has
            // run, the call is cancelled and a timeout error is posted.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);


            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // Reached only after an exception was logged above; the caller gets null and no callback.
        return null;
    }

    /**
     * Sends a GET whose URL is url followed by each list element as an encoded path segment, and
     * delivers the raw body String on a 2xx response. Cancellation, the timer and error reporting
     * follow getWithClass.
     */
    public <T> Call getPathSegments(String url, List<String> params, final ResultCallback<T> callback) {
        String queryString = "";
        StringBuilder builder = new StringBuilder();
        try {

            for (int i = 0; i < params.size(); i++) {

                builder.append(String.format("/%s", URLEncoder.encode(params.get(i))));
            }

            queryString = builder.toString();
            url = String.format("%s%s", url, queryString);

            Request request = newRequestBuilder()
                    .url(url)
                    .build();

            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try {
                            // Delivers the body text as T without parsing, so callers declare T as
                            // String.
                            notifySuccess((T) Json, callback);
                        } catch (Exception e) {
                        }
                    } else {
                        response.close();
                        // 10000 is the same value as httpErrorCode.
                        notifyError(response.code() + "", 10000, callback);
                    }
                }
            });


            // The same timeout guard as in getWithClass, always with defaultTimeout.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);


            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Like getPathSegments, but params become a query string and the caller chooses the timer
     * length in milliseconds; the raw body text is delivered.
     */
    public <T> Call getWithQuery(String url, Map<String, String> params, int timeout, final ResultCallback<T> callback) {
        String queryString = "";
        StringBuilder builder = new StringBuilder();
        int index = 0;
        try {

            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                index++;
            }

            queryString = builder.toString();

            // Unlike getWithClass, an empty map leaves the URL without a '?'.
            if (!params.isEmpty()) {
                url = String.format("%s?%s", url, queryString);
            }


            Request request = newRequestBuilder()
                    .url(url)
                    .build();

            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });


            // Zero or negative falls back to defaultTimeout: -1 becomes a 20,000 ms timer, while
            // 5000 stays 5 s. OkHttp's own 60 s read limit still applies when the timer is longer.
            timeout = timeout <= 0 ? defaultTimeout : timeout;
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, timeout);


            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;

    }

    /**
     * getWithQuery with the 20 s default timer.
     */
    public <T> Call getWithQueryDefault(String url, Map<String, String> params, final ResultCallback<T> callback) {
        return getWithQuery(url, params, defaultTimeout, callback);
    }

    /**
     * POSTs params as a JSON object and delivers the raw response body. Gson serializes the map,
     * so {a: "1"} is sent as {"a":"1"}, with every value a JSON string.
     */
    public <T> Call postJson(String url, Map<String, String> params, final ResultCallback<T> callback) {
        try {
            // Because the media type names utf-8, create encodes the JSON text as UTF-8.
            MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
            RequestBody requestBody = RequestBody.Companion.create(gson.toJson(params), JSON);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });

            // The timer always uses defaultTimeout; this method has no timeout parameter.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);


            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 提交表单 需要传class
     *
     * @param url
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call postFormWithClass(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        // POSTs params as an application/x-www-form-urlencoded body, built the same way as
        // getWithClass's query string, then parses a 2xx body into cls.
        try {
            String queryString = "";
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                index++;
            }
            queryString = builder.toString();

            // Since FORM_TYPE names utf-8, the already-encoded pairs are sent as UTF-8 text.
            RequestBody requestBody = RequestBody.create(FORM_TYPE, queryString);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try {
                            notifySuccess((T) gson.fromJson(Json, cls), callback);
                        } catch (Exception e) {
                            // A parse failure here carries the status code text, such as "200", as
                            // its message, not a parse-specific message.
                            notifyError(response.code() + "", httpErrorCode, callback);
                        }
                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);

            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 提交表单 不需要传class
     *
     * @param url
     * @param params
     * @param timeout
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call postForm(String url, Map<String, String> params, int timeout, final ResultCallback<T> callback) {
        // Builds the same body as postFormWithClass but delivers the raw body text and takes a
        // timer length, where zero or negative means defaultTimeout.
        try {
            String queryString = "";
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                index++;
            }
            queryString = builder.toString();

            RequestBody requestBody = RequestBody.create(FORM_TYPE, queryString);
            Request request = newRequestBuilder()
                    .url(url)
                    .post(requestBody)
                    .build();
            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });
            // The request is already enqueued at this point; only the timer starts here, so the
            // time spent building the request is not counted.
            timeout = timeout <= 0 ? defaultTimeout : timeout;
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, timeout);

            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 提交表单 不需要传class
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call postFormDefault(String url, Map<String, String> params, final ResultCallback<T> callback) {
        // postForm with the 20 s default timer.
        return postForm(url, params, defaultTimeout, callback);
    }


    /**
     * POSTs params through OkHttp's FormBody, which encodes both keys and values itself, and
     * delivers the raw body. Unlike the other form methods, it keeps no completion marker and does
     * not check isCanceled.
     */
    public <T> Call postFormBody(String url, Map<String, String> params, final ResultCallback<T> callback) {
        try {
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : params.keySet()) {
                // FormBody.Builder.add rejects a null value. That exception is caught below, so
                // the method returns null and no callback runs.
                builder.add(key, params.get(key));
            }
            FormBody formBody = builder.build();
            Request request = newRequestBuilder()
                    .url(url)
                    .post(formBody)
                    .build();
            final Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    // Every failure lands here and is reported as networkErrorCode, including a
                    // cancel by the timer below.
                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cancels unconditionally after defaultTimeout. On a call that has already
                    // completed this has no effect; on one still running it leads to onFailure
                    // above, so a slow request here reports code 1, not the timeout code.
                    call.cancel();
                }
            }, defaultTimeout);

            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 文件上传
     *
     * @param url
     * @param filePath
     * @param callback
     * @param <T>
     */
    public <T> void uploadFile(String url, String filePath, final ResultCallback<T> callback) {
        // Posts the file's raw bytes as application/octet-stream and delivers the raw response
        // body. It builds the request without newRequestBuilder, so none of the common headers are
        // sent; it also starts no timer and returns no Call.
        File file = new File(filePath);
        // The file is opened only when OkHttp writes the body, so a missing file shows up later
        // through onFailure, not as an exception here.
        RequestBody fileBody = RequestBody.create(OCTET_TYPE, file);
        Request request = new Request.Builder()
                .url(url)
                .post(fileBody)
                .build();
        // A derived client with a 50 s read timeout for the server's reply. newBuilder shares the
        // original client's dispatcher and connection pool, so cancelAll still reaches these
        // calls.
        OkHttpClient client = this.client.newBuilder()
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.toString());
                notifyError("上传失败", networkErrorCode, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String Json = "";
                    try {
                        Json = response.body().string();
                    } catch (Exception e) {
                        notifyError("访问失败", httpErrorCode, callback);
                        return;
                    }
                    notifySuccess((T) Json, callback);

                } else {
                    response.close();
                    notifyError(response.code() + "", httpErrorCode, callback);
                }
            }
        });
    }

    /**
     * 文件上传(多表单)
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void uploadMultipart(String url, HashMap<String, Object> params, final ResultCallback<T> callback) {
        // Sends params as multipart/form-data: File values become file parts named after the file,
        // and any other value becomes a text part through toString. A null value throws at
        // toString and is caught below, so nothing is sent and no callback runs.
        try {

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            for (String key : params.keySet()) {
                Object obj = params.get(key);
                if (!(obj instanceof File)) {
                    builder.addFormDataPart(key, obj.toString());
                } else {
                    File file = (File) obj;
                    // A null media type means the part carries no Content-Type header of its own.
                    builder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
                }
            }
            RequestBody multipartBody = builder.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(multipartBody)
                    .build();
            OkHttpClient client = this.client.newBuilder()
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    notifyError("上传失败", networkErrorCode, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * 文件上传(分块刷新)
     *
     * @param url
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void uploadMultipartWithProgress(String url, HashMap<String, Object> params, final ProgressCallback<T> callback) {
        // Builds the same multipart body as uploadMultipart, except that file parts go through
        // createProgressBody, so callback receives onProgress while each file is written. Progress
        // is per file: with two files, total switches to the second file's length and current
        // starts again from 0.
        try {

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);

            for (String key : params.keySet()) {
                Object obj = params.get(key);
                if (!(obj instanceof File)) {
                    builder.addFormDataPart(key, obj.toString());
                } else {
                    File file = (File) obj;
                    RequestBody fileBody = createProgressBody(OCTET_TYPE, file, callback);

                    builder.addFormDataPart(key, file.getName(), fileBody);
                }
            }

            RequestBody multipartBody = builder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(multipartBody)
                    .build();
            OkHttpClient client = this.client.newBuilder()
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, e.toString());
                    notifyError("上传失败", networkErrorCode, callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        notifySuccess((T) Json, callback);

                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * Stores token as a cookie named baw_token for three API hosts: the one UrlConfig.getApiUrl
     * returns for "", and those for "baw-news" and "baw-cos". Each host is handled on its own, so
     * a malformed URL for one does not stop the others.
     */
    public void setToken(String token) {
        com.android.core.Cache.CookieJarStore cookieJarStore = cookieStore.getCookieJarStore();
        syncCookies(token, "", cookieJarStore);
        syncCookies(token, "baw-news", cookieJarStore);
        syncCookies(token, "baw-cos", cookieJarStore);
    }

    /**
     * Builds a host-only cookie for the URL's host. Cookie.Builder defaults the path to "/" and,
     * with no expiry set, makes a session cookie. A URISyntaxException is printed and that host is
     * skipped.
     */
    private static void syncCookies(String token, String apiName, com.android.core.Cache.CookieJarStore cookieJarStore) {
        try {
            final URI uri = new URI(UrlConfig.getApiUrl(apiName));
            final HttpUrl httpUrl = HttpUrl.get(uri);
            cookieJarStore.save(httpUrl, new Cookie
                    .Builder()
                    .domain(httpUrl.host())
                    .name("baw_token")
                    .value(token)
                    .build());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every queued and running call on the shared dispatcher, including those of the
     * derived upload clients. Methods that check isCanceled then stay silent; uploads, downloads
     * and postFormBody report a network error through onFailure. A pending timer finds the
     * completion marker already set by onFailure and does nothing.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * 清除cookie
     */
    public void clearCookies() {
        // Clears the same CookieJarStore that setToken writes and hasToken reads.
        cookieStore.getCookieJarStore().clear();
    }

    /**
     * 分块进度条
     *
     * @param contentType
     * @param file
     * @param callback
     * @return
     */
    public <T> RequestBody createProgressBody(final MediaType contentType, final File file, final ProgressCallback<T> callback) {
        // A request body that streams file in reads of at most 2048 bytes and posts onProgress
        // after each chunk is written to the sink. For a 5,000-byte file read in full chunks, the
        // reports are (5000, 2048), (5000, 4096), (5000, 5000).
        RequestBody requestBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                // Read from disk each time it is called; File.length returns 0 for a missing file.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // try-with-resources closes the file source whether the copy ends normally or
                // throws.
                try (Source source = Okio.source(file)) {
                    Buffer buffer = new Buffer();
                    // Read once before the loop, so every report for this file carries the same
                    // total.
                    long total = contentLength();
                    long current = 0;
                    long read;
                    // read returns -1 at end of file, which ends the loop. It may return fewer
                    // than 2048 bytes, so current sums the bytes actually read.
                    while ((read = source.read(buffer, 2048)) != -1) {
                        sink.write(buffer, read);
                        current += read;
                        Log.e(TAG, "current------>" + current);
                        notifyProgress(total, current, callback);
                    }
                } catch (Exception e) {
                    // Exceptions here are printed and rethrown to OkHttp.
                    e.printStackTrace();
                    // Failing the write fails the call, so the upload method's onFailure then
                    // reports networkErrorCode.
                    throw e;
                }
            }
        };
        return requestBody;

    }

    /**
     * 直接用文件下载
     *
     * @param url
     * @param fileName
     * @param downloadPath
     * @param callback
     * @param <T>
     */
    public <T> void downloadToFile(String url, String fileName, File downloadPath, final ProgressCallback<File> callback) {
        // Saves the response body to downloadPath/fileName, deleting any existing file first. It
        // posts progress after each read of up to 2048 bytes, then posts the File on success. The
        // request carries no common headers and has no timer.
        final File file = new File(downloadPath, fileName);
        if (file.exists()) {
            file.delete();
        }
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                Log.e(TAG, ioe.toString());
                notifyError("下载失败", networkErrorCode, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only exactly 200 counts as success; a 206 or 204, for instance, is reported as a
                // download failure with httpErrorCode.
                if (response.code() != 200) {
                    response.close();
                    notifyError("下载失败", httpErrorCode, callback);
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // contentLength is -1 when the server sends no length, so total in the
                    // progress reports can be -1.
                    long total = response.body().contentLength();
                    Log.e(TAG, "total------>" + total);
                    long current = 0;
                    is = response.body().byteStream();
                    // FileOutputStream creates the file; it throws FileNotFoundException if
                    // downloadPath does not exist, and that is reported through the IOException
                    // branch.
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Log.e(TAG, "current------>" + current);
                        notifyProgress(total, current, callback);
                    }
                    fos.flush();
                    // notifySuccess only posts to the main thread, and the finally block then
                    // closes both streams, so the callback may run before or after the close.
                    notifySuccess(file, callback);
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    notifyError("下载失败", httpErrorCode, callback);
                } finally {
                    // Each stream is closed only if it was opened; a failure while closing is
                    // logged, not reported.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }

            }
        });
    }

    /**
     * 文件存在就不下载
     *
     * @param url
     * @param fileName
     * @param fileDir
     * @param callback
     * @param <T>
     */
    public <T> void downloadIfAbsent(String url, String fileName, String fileDir, final ResultCallback<T> callback) {
        // If a file already exists at fileDir/fileName it is delivered as success without any
        // request; otherwise it is downloaded as in downloadToFile. The check looks only at the
        // name, so any file with that name counts as present.
        final File file = new File(fileDir, fileName);
        if (file.exists()) {

            // Success is still posted, so the callback runs on the main thread whether or not the
            // file was already there.
            notifySuccess((T) file, callback);
            return;
        }
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ioe) {
                Log.e(TAG, ioe.toString());
                notifyError("下载失败", networkErrorCode, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Only exactly 200 is accepted; other 2xx codes are reported as a missing file.
                if (response.code() != 200) {
                    response.close();
                    notifyError("下载文件不存在！", httpErrorCode, callback);
                    return;
                }

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    long total = response.body().contentLength();
                    Log.e(TAG, "total------>" + total);
                    long current = 0;
                    is = response.body().byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        Log.e(TAG, "current------>" + current);
                        // Progress is reported through a cast to ProgressCallback, so callback
                        // must implement that interface for the download to finish. With any other
                        // callback type, the cast ends in the catch below.
                        notifyProgress(total, current, (ProgressCallback<File>) callback);
                    }
                    fos.flush();
                    notifySuccess((T) file, callback);
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                    // Deleting the partial file matters here, because on the next call the
                    // existence check above would otherwise treat it as a finished download.
                    file.delete();
                    notifyError("下载失败", httpErrorCode, callback);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        Log.e(TAG, e.toString());
                    }
                }

            }
        });
    }

    /**
     * Returns the shared Gson with the null-to-empty String rule, for callers that parse raw
     * bodies themselves.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * The shared client. Calls made on it directly share its cookie jar and dispatcher, so
     * cancelAll affects them too.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * True when any stored cookie's name contains baw_token. Because contains is used rather than
     * equals, a name such as "old_baw_token" also matches.
     */
    public boolean hasToken() {
        if (cookieStore.getCookieJarStore().getCookies().size() > 0) {
            for (Cookie cookie : cookieStore.getCookieJarStore().getCookies()) {
                if (cookie.name() != null && cookie.name().contains("baw_token")) {
                    return true;
                }
            }
        }
        return false;
    }


    public <T> Call putWithClass(String url, final Class cls, Map<String, String> params, int timeout, final ResultCallback<T> callback) {
        // Sends params as a URL-encoded PUT body. A 2xx body is parsed into cls, or delivered as
        // raw text when cls is null. The timer length follows postForm: zero or negative means
        // defaultTimeout.
        try {
            String queryString = "";
            StringBuilder builder = new StringBuilder();
            int index = 0;
            for (String key : params.keySet()) {
                if (index > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key))));
                index++;
            }
            queryString = builder.toString();

            RequestBody requestBody = RequestBody.create(FORM_TYPE, queryString);
            Request request = newRequestBuilder()
                    .url(url)
                    .put(requestBody)
                    .build();
            final Call call = client.newCall(request);

            final ArrayList finished = new ArrayList<String>();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try {
                            if (cls != null)
                                notifySuccess((T) gson.fromJson(Json, cls), callback);
                            else
                                notifySuccess((T) Json, callback);
                        } catch (Exception e) {
                            // Gson failures land here with the parse-error message and
                            // httpErrorCode.
                            notifyError("数据解析异常", httpErrorCode, callback);
                        }
                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });

            timeout = timeout <= 0 ? defaultTimeout : timeout;
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, timeout);

            return call;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * 提交表单，cls为空时返回原始字符串
     *
     * @param url
     * @param cls
     * @param params
     * @param callback
     * @param <T>
     * @return
     */
    public <T> Call putFormDefault(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        // putWithClass with the 20 s default timer, so the request goes out as a PUT.
        return putWithClass(url, cls, params, defaultTimeout, callback);
    }

    /**
     * Builds the URL from path segments as getPathSegments does and parses a 2xx body into cls. It
     * is the only method that reports parse failures with parseErrorCode, carrying the status code
     * text as the message.
     */
    public <T> Call getPathWithClass(String url, final Class cls, List<String> params, final ResultCallback<T> callback) {
        String queryString = "";
        StringBuilder builder = new StringBuilder();
        try {


            for (int i = 0; i < params.size(); i++) {
                builder.append(String.format("/%s", URLEncoder.encode(params.get(i))));
            }

            queryString = builder.toString();
            url = String.format("%s%s", url, queryString);

            Request request = newRequestBuilder()
                    .url(url)
                    .build();

            final Call call = client.newCall(request);

            // Plays the same completion-marker role as in the other methods, shared with the timer
            // below.
            final ArrayList<String> finished = new ArrayList<String>();

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call okHttpCall, IOException e) {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) return;

                    notifyError("访问失败", networkErrorCode, callback);
                    Log.e(TAG, e.toString());
                }

                @Override
                public void onResponse(Call okHttpCall, Response response) throws IOException {
                    finished.add("finish");
                    if (okHttpCall.isCanceled()) {
                        response.close();
                        return;
                    }

                    if (response.isSuccessful()) {
                        String Json = "";
                        try {
                            Json = response.body().string();
                        } catch (Exception e) {
                            notifyError("访问失败", httpErrorCode, callback);
                            return;
                        }
                        try {
                            notifySuccess((T) gson.fromJson(Json, cls), callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("gson_debug", "gson Exception");
                            notifyError(response.code() + "", parseErrorCode, callback);
                        }
                    } else {
                        response.close();
                        notifyError(response.code() + "", httpErrorCode, callback);
                    }
                }
            });


            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (finished.size() > 0) return;
                    call.cancel();
                    notifyError("访问失败", timeoutErrorCode, callback);
                }
            }, defaultTimeout);


            return call;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }


    /**
     * Query-string GET parsed into cls, through getWithClass.
     */
    public <T> Call requestData(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        return getWithClass(url, cls, params, callback);
    }

    /**
     * Query-string GET parsed into cls, through getWithClass.
     */
    public <T> Call requestBean(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        return getWithClass(url, cls, params, callback);
    }

    /**
     * Query-string GET parsed into cls, through getWithClass.
     */
    public <T> Call requestWithParams(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        return getWithClass(url, cls, params, callback);
    }

    /**
     * Path-segment GET parsed into cls, through getPathWithClass.
     */
    public <T> Call request(String url, final Class cls, List<String> params, final ResultCallback<T> callback) {
        return getPathWithClass(url, cls, params, callback);
    }

    /**
     * Path-segment GET parsed into cls, through getPathWithClass.
     */
    public <T> Call requestWithPath(String url, final Class cls, List<String> params, final ResultCallback<T> callback) {
        return getPathWithClass(url, cls, params, callback);
    }

    /**
     * Path-segment GET parsed into cls, through getPathWithClass, so T may be whatever collection
     * type cls names.
     */
    public <T> Call requestList(String url, final Class cls, List<String> params, final ResultCallback<T> callback) {
        return getPathWithClass(url, cls, params, callback);
    }

    /**
     * Path-segment GET delivering raw text, through getPathSegments.
     */
    public <T> Call requestStringWithPath(String url, List<String> params, final ResultCallback<T> callback) {
        return getPathSegments(url, params, callback);
    }

    /**
     * Query-string GET delivering raw text with the default timer; an empty map adds no '?'.
     */
    public <T> Call requestString(String url, Map<String, String> params, final ResultCallback<T> callback) {
        return getWithQueryDefault(url, params, callback);
    }

    /**
     * Form POST parsed into cls, through postFormWithClass.
     */
    public <T> Call submitBean(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        return postFormWithClass(url, cls, params, callback);
    }

    /**
     * Form POST parsed into cls, through postFormWithClass.
     */
    public <T> Call submitWithParams(String url, final Class cls, Map<String, String> params, final ResultCallback<T> callback) {
        return postFormWithClass(url, cls, params, callback);
    }

    /**
     * Downloads into fileDir/fileName, replacing an old copy, as downloadToFile does.
     */
    public <T> void downloadFile(String url, String fileName, String fileDir, final ProgressCallback<T> callback) {
        // The raw cast lets a ProgressCallback of any T stand in for the ProgressCallback<File>
        // that downloadToFile expects; onSuccess still receives a File.
        downloadToFile(url, fileName, new File(fileDir), (ProgressCallback) callback);
    }

    /**
     * The same check as hasToken.
     */
    public boolean isLoggedIn() {
        return hasToken();
    }

    /**
     * The same check as hasToken.
     */
    public boolean isLogin() {
        return hasToken();
    }
}
