/*
 * Collects static helpers for an Android app: form-encoded HTTP calls, a login session, activity
 * navigation with result callbacks, device checks, logging, dialogs, window and WebView settings,
 * and image upload. Every field is static, so all callers share one host, one session, one Handler
 * and one list of pending result callbacks. Network work runs on a new thread per call, and
 * results return through the shared Handler, wrapped in JsonValue; a reply counts as success only
 * when its code field is "0". Login chains getOpenid, setLoginUser and userSaveAndCheckDevice, and
 * the single-sign timer calls checkDid every ten seconds. Activities that use the to(...) methods
 * must pass their results into App.onActivityResult, or the stored callbacks never fire.
 */
package com.prilatec.libs.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.prilatec.libs.core.Action;
import com.prilatec.libs.core.Action1;
import com.prilatec.libs.core.Action2;
import com.prilatec.libs.core.Action3;
import com.prilatec.libs.core.Event;
import com.prilatec.libs.core.Func;
import com.prilatec.libs.core.Func1;
import com.prilatec.linkgame.Activity.LoginActivity;
import com.prilatec.linkgame.Activity.LogoutActivity;
import com.prilatec.linkgame.Activity.WebViewMainActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class App {

    /**
     * Base URL put in front of every route by posts, postsHtml, checkUserTimerLoop and uploadFile.
     * setHost replaces it at runtime.
     */
    private static String host = "https://game.app.example";
    private static String upload;
    private static Func1<Bundle, Bundle> funcResult;
    private static Action onKeyBack;

    private static Func<Boolean> onKeyBackFunc;

    private static Action1<Intent> toBack;
    /**
     * Read by onActivityResult, which invokes each of these only when it is non-null.
     */
    private static Action2<Integer, Intent> toBackDetail;
    private static Action3<Integer, String[], int[]> toBackPermissionsDetail;

    /**
     * Timer of the single-sign check loop. checkUserTimerLoopClean cancels it and nulls it, so a
     * new loop replaces any old one instead of running beside it.
     */
    public static Timer checkUserTimer;
    /**
     * Created when the class loads, so it binds to the Looper of whichever thread first touches
     * App. Every request, upload and download callback is posted here, so that thread is where
     * callers' code runs.
     */
    private static Handler handler = new Handler();
    /**
     * Navigation target for the main screen. It is public so the host app can point it at another
     * activity.
     */
    public static Class<?> mainActivity = WebViewMainActivity.class;

    public static Class<?> loginActivity = LoginActivity.class;

    /**
     * Target that checkDid, getOpenid failures and goLogoutActivity open when they send the user
     * away; the current activity is finished at the same time.
     */
    public static Class<?> logoutActivity = LogoutActivity.class;

    /**
     * Listeners called from onActivityResult. eventToBack runs only on RESULT_OK, while
     * eventToBackDetail runs for every result code.
     */
    private static Event<Action1<Intent>> eventToBack = new Event<>();
    private static Event<Action2<Integer, Intent>> eventToBackDetail = new Event<>();
    /**
     * One-shot callbacks registered by the to(...) methods. An entry leaves the list only when a
     * RESULT_OK result with its request code arrives.
     */
    private static List<Result> eventToResult = new ArrayList<>();

    private static Event<Action3<Integer, String[], int[]>> eventToBackPermissionsDetail = new Event<>();

    /**
     * In-memory openid of the logged-in user. An empty string means no session in memory, and
     * getOpenid then falls back to the stored value.
     */
    private static String openid = "";
    /**
     * Serves both as the Log tag and as the SharedPreferences file name. Changing it therefore
     * also hides all previously stored login data.
     */
    private static String tag = "www.app.example";

    private static String user_id = "";
    /**
     * Starts as a JsonValue over an empty string, so value() on it fails to parse and returns ""
     * until setLoginUser runs.
     */
    private static JsonValue user = new JsonValue("");

    /**
     * Counter behind nextResultCodeTag. Because it is pre-incremented from 0, the first request
     * code handed out is 1.
     */
    private static int resultCodeTag = 0;

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Swapping the handler changes the thread on which all later request, upload and download
     * callbacks run. Threads already started post to whichever handler the field holds when they
     * finish.
     */
    public static void setHandler(Handler handler) {
        App.handler = handler;
    }

    // 请求
    public static void request(String method, final String route, Map<String, Object> params, final Action1<JsonValue> then, final Action1<String> catcher, final Action after) {
        StringBuilder _params = new StringBuilder();

        try {
            // 整理参数
            if (params == null) {
                // A null map becomes an empty one so the loop runs; the request then goes out with
                // an empty body.
                params = new HashMap<>();
            }

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                // A null value drops the whole pair, key included.
                if (entry.getValue() == null) {
                    continue;
                }
                String val = entry.getValue().toString();

                // Trial encode: a value that cannot be encoded is skipped instead of aborting the
                // loop. Example: {a="x y", b=null} yields "a=x+y&" here.
                try {
                    // 原始字符 可能会出错这里
                    URLEncoder.encode(val, "utf-8");
                } catch (Exception e) {
                    continue;
                }

                // Every pair gets a trailing '&'. With {a=1, b=2} the builder holds "a=1&b=2&"
                // (HashMap order may differ) until the last character is removed below.
                _params.append(key).append("=").append(URLEncoder.encode(val, "utf-8")).append("&");
            }

            // 删除最后一个 & 符号
            if (_params.length() >= 1) {
                _params.deleteCharAt(_params.length() - 1);
            }

        } catch (Exception e) {
        }

        // Captured as a final copy so the lambdas and the worker thread all see the same encoded
        // body.
        final String rawParams = _params.toString();
        // Taken now, on the caller's thread, because the worker thread's stack no longer contains
        // the code that asked for the request.
        String location = logCurrentLocation(8);
        // Logging-only hook. It URL-decodes the body back to readable text for the log line, and
        // the decoded text goes nowhere else.
        final Action1<JsonValue> thenAction = (v) -> {
            String _p = rawParams;
            try {
                _p = URLDecoder.decode(_p, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }

            v("请求成功 " + route + (_p.isEmpty() ? "" : "?" + _p) + " " + v.toString() + " " + location);
        };

        // Failure logging hook. It writes the route and parameters at verbose level, then the full
        // stack trace at error level.
        Action1<Throwable> catcherAction = (err) -> {

            String _p = rawParams;
            try {
                _p = URLDecoder.decode(_p, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                _p = rawParams;
            }

            v("请求失败 " + route + (rawParams.isEmpty() ? "" : "?" + _p) + " " + location);
            e(Log.getStackTraceString(err));
        };

        // 创建线程
        Thread thread = new Thread(() -> {
            try {
                URL url = new URL(route);
                // openConnection only prepares the connection; nothing is sent until connect()
                // below.
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setRequestMethod(method);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept-Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Enables writing a request body. The output stream is always opened and flushed,
                // even when rawParams is empty.
                connection.setDoOutput(true);
                connection.connect();
                // writeBytes keeps only the low byte of each char. URLEncoder output holds only
                // ASCII, so the encoded body passes through unchanged.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                if (!rawParams.isEmpty()) {
                    out.writeBytes(rawParams);
                }

                out.flush();
                out.close();

                // 读取响应
                InputStream input = connection.getInputStream();

                // The body is read in 1 KB chunks into memory, so the whole response is held in
                // RAM before any callback sees it.
                int len;
                byte[] bufferReadToRAM = new byte[1024];

                ByteArrayOutputStream readTemp = new ByteArrayOutputStream();

                while ((len = input.read(bufferReadToRAM)) != -1) {
                    readTemp.write(bufferReadToRAM, 0, len);
                }

                input.close();
                readTemp.close();

                bufferReadToRAM = readTemp.toByteArray();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String tmpjson = new String(bufferReadToRAM);
                connection.disconnect();
                // JsonValue parses lazily, so a non-JSON reply still reaches then; its isFail() is
                // then true because code cannot be read.
                handler.post(() -> {
                    JsonValue v = new JsonValue(tmpjson);
                    if (thenAction != null) {
                        thenAction.invoke(v);
                    }
                    if (then != null) {
                        then.invoke(v);
                    }
                    if (after != null) {
                        after.invoke();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // This catch covers a malformed URL, connection and read errors, and HTTP error
                // statuses.
                handler.post(() -> {
                    if (catcherAction != null) {
                        catcherAction.invoke(e);
                    }
                    if (catcher != null) {
                        // catcher receives only e.toString(), not the throwable.
                        catcher.invoke(e.toString());
                    }
                    if (after != null) {
                        after.invoke();
                    }
                });
            }
        });

        // 运行
        thread.start();
    }

    // POST
    public static void post(String route, Map<String, Object> params, final Action1<JsonValue> then,
                            final Action1<String> catcher, final Action after) {

        request("POST", route, params, then, catcher, after);
    }

    /**
     * Puts host in front of route and adds the session openid to params. A caller-supplied map is
     * changed in place. When no session exists, openid is sent as an empty string.
     */
    public static void posts(String route, Map<String, Object> params, final Action1<JsonValue> then,
                             final Action1<String> catcher, final Action after) {
        if (params == null) {
            params = buildParams();
        }

        // Overwrites any openid the caller already put in params.
        params.put("openid", openid);
        post(host + route, params, then, catcher, after);
    }

    public static void posts(String route, Map<String, Object> params, final Action1<JsonValue> then,
                             final Action1<String> catcher) {
        posts(route, params, then, catcher, null);
    }

    public static void posts(String route, Map<String, Object> params, final Action1<JsonValue> then) {
        posts(route, params, then, null);
    }

    /**
     * Same as posts but without adding openid. getOpenid and checkUserTimerLoop use it, since no
     * session openid is available when they call it.
     */
    public static void postsHtml(String route, Map<String, Object> params, final Action1<JsonValue> then,
                                 final Action1<String> catcher, final Action after) {
        post(host + route, params, then, catcher, after);
    }

    public static void postsHtml(String route, Map<String, Object> params, final Action1<JsonValue> then,
                                 final Action1<String> catcher) {
        postsHtml(route, params, then, catcher, null);
    }

    public static void postsHtml(String route, Map<String, Object> params, final Action1<JsonValue> then) {
        postsHtml(route, params, then, null);
    }

    /**
     * Builds an SSLContext initialized with null key managers, trust managers and random source,
     * so the provider falls back to its defaults. It then installs that context's socket factory
     * as the process-wide default for every HttpsURLConnection created afterwards.
     */
    public static void trustAllHttpsCertificates() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(null, null, null);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    }


    /**
     * Checks that the device id stored at login is still accepted by the server. getOpenid first
     * ensures a session. If user_did is missing, or the server answers with a non-"0" code, the
     * shared failure path runs. A getOpenid error also takes that path. Only a successful check
     * runs then.
     */
    public static void checkDid(final Activity act, final Action then, final Action catcher) {

        // Shared failure path. It starts the logout activity, finishes act, and then runs catcher.
        // checkUserTimerLoop passes a catcher that stops the repeating check.
        Action a = () -> {
            goc(act, logoutActivity);
            if (catcher != null) {
                catcher.invoke();
            }
        };
        getOpenid(act, openid1 -> {
            Map<String, Object> params = buildParams();
            // getStorageSync returns "" for a missing key, so a device that never stored a did
            // reaches the "invalid login state" toast.
            String did = getStorageSync(act, "user_did");
            if (did == null || did.isEmpty()) {
                toast(act, "设备登录状态无效，请重新登录");
                if (a != null) {
                    a.invoke();
                }
                return;
            }

            params.put("did", did);

            // isFail is true for any code other than "0", so every non-success reply is treated as
            // the account being signed in elsewhere.
            posts("/api/user/check_did", params, v -> {
                if (v.isFail()) {
                    toast(act, "账号再别处登录，请重新登录");
                    if (a != null) {
                        a.invoke();
                    }
                    return;
                }
                if (then != null) {
                    then.invoke();
                }
            });
        }, error -> {
            if (a != null) {
                a.invoke();
            }
        }, () -> {

        });
    }

    // 打印日志
    public static void v(String v) {
        String location = logCurrentLocation();
        Log.v(tag, v + " " + location);
    }

    public static void d(String v) {
        String location = logCurrentLocation();
        Log.d(tag, v + " " + location);
    }

    public static void w(String v) {
        String location = logCurrentLocation();
        Log.w(tag, v + " " + location);
    }


    public static void e(String v) {
        String location = logCurrentLocation();
        Log.e(tag, v + " " + location);
    }

    /**
     * Uses depth 8, one frame further than v needs. Like request, it relies on the helpers sitting
     * between the logged code and the stack walk.
     */
    public static void est(Throwable e) {
        String location = logCurrentLocation(8);

        String v = Log.getStackTraceString(e);
        Log.e(tag, v + " " + location);
    }

    /**
     * printStackTrace already prints the "Caused by" chain, so this is the usual single-trace
     * text.
     */
    public static String exceptionGetStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /**
     * Prints each throwable in the cause chain on its own. Every cause therefore appears twice:
     * once inside its parent's "Caused by" section and once as its own trace.
     */
    public static String exceptionGetFullStackTrace(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        while (e != null) {
            e.printStackTrace(pw);
            e = e.getCause();
        }
        return sw.toString();
    }

    /**
     * deep indexes the array from Thread.getStackTrace, which also contains the stack-walking
     * frames, so the right depth depends on how many helper calls sit between the logged code and
     * here. An index out of range is caught and yields "". The output looks like
     * "[(Main.java:42)#OnCreate]".
     */
    public static String logCurrentLocation(int deep) {
        StringBuilder str = new StringBuilder();
        try {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            String fileName = trace[deep].getFileName();// 文件名称
            String methodName = trace[deep].getMethodName();// 方法名称
            int lineNumber = trace[deep].getLineNumber();// 行
            // Capitalizes the first letter, for example "onCreate" becomes "OnCreate". An empty
            // name would throw here and fall into the catch, returning "".
            methodName = methodName.substring(0, 1).toUpperCase(Locale.getDefault()) + methodName.substring(1);
            str.append("[(").append(fileName).append(":").append(lineNumber).append(")#").append(methodName)
                    .append("]");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str.toString();
    }

    public static String logCurrentLocation() {
        return logCurrentLocation(5);
    }

    /**
     * Toast简短时间
     *
     * @param act       上下文
     * @param msg       提示文本
     */
    public static void toast(final Activity act, final String msg) {
        // Toast.makeText needs a thread with a Looper. The request callbacks satisfy this because
        // they are posted through handler.
        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(final Activity act, final String msg) {
        Toast.makeText(act, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The message is shown as the dialog title. Both buttons dismiss the dialog. Cancelling with
     * back or an outside tap runs neither callback.
     */
    public static void msg(Activity act, String message, Action then, Action catcher) {
        new AlertDialog.Builder(act).setTitle(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (then != null) {
                    then.invoke();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (catcher != null) {
                    catcher.invoke();
                }
            }
        }).show();
    }

    public static void msg(Activity act, String message, Action then) {
        msg(act, message, then, null);
    }

    public static void msg(Activity act, String message) {
        msg(act, message, null, null);
    }

    /**
     * Single-button variant. Cancelling the dialog without pressing the button skips then, which
     * userSaveAndCheckDevice backs up with a delayed exit.
     */
    public static void alert(Activity act, String msg, Action then) {
        new AlertDialog.Builder(act).setTitle(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (then != null) {
                    then.invoke();
                }
            }
        }).show();
    }

    /**
     * Shows a full-screen overlay whose content is a plain Button with a translucent black
     * background, blocking touches to the screen below. The caller keeps the returned window and
     * passes it to toastLoadingHide.
     */
    public static PopupWindow toastLoading(final Activity act) {
        PopupWindow popWindow = new PopupWindow(act);
        popWindow.setOutsideTouchable(true);
        View contentView = new Button(act);
        popWindow.setContentView(contentView);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);

        // ARGB colour with alpha 0xb0 (176 of 255, about 69% opaque) over black.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置布局
        act.getWindow().getDecorView().post(() -> {
            // Deferred with post on the decor view so the popup shows only after the activity
            // window is attached; showAtLocation needs that window's token.
            popWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        });

        return popWindow;
    }

    public static void toastLoadingHide(PopupWindow popWindow) {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    // 参数（1 = 2，3 = 4）
    public static Map<String, Object> buildParams(String... argv) {
        Map<String, Object> p = new HashMap<String, Object>();

        for (int i = 0; i < argv.length - 1; i += 2) {
            p.put(argv[i], argv[i + 1]);
        }

        return p;
    }

    //检测手机是否被root过
    public static boolean isAndroidRoot() {
        // Looks for su or busybox in each listed directory and returns true on the first hit.
        String[] paths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sbin/", "/vendor/bin/"};
        for (int i = 0, n = paths.length; i < n; i++) {
            String p = paths[i];
            if (new File(p + "su").exists() || new File(p + "busybox").exists()) {
                return true;
            }
        }
        return false;
    }

    //检测开发者模式
    public static boolean isDeveloperModeEnabled(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Reads the global development-settings flag through Settings.Secure.getInt, treating an
        // absent value as 0 (disabled).
        return Settings.Secure.getInt(cr, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    //检测是否为模拟器
    public static boolean isDetectEmulator(Context context) {
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.PRODUCT.equals("emulator")) {
            return true;
        }
        if (Build.BOARD == null) {
            return true;
        }
        if (Build.BOARD.equals("unknown") || Build.BOARD.contains("android") || Build.BOARD.contains("droid")) {
            return true;
        }
        if (Build.DEVICE == null) {
            return true;
        }
        if (Build.DEVICE.equals("unknown") || Build.DEVICE.contains("android") || Build.DEVICE.contains("droid")) {
            return true;
        }


        if (Build.HARDWARE == null) {
            return true;
        }
        if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.HARDWARE.contains("ranchu")) {
            return true;
        }

        if (Build.BRAND == null) {
            return true;
        }
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) {
            return true;
        }

        if (Build.MANUFACTURER.equals("unknown")) {
            return true;
        }

        if (Build.MANUFACTURER.equals("Genymotion")) {
            return true;
        }

        if ((Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) || "google_sdk".equals(Build.PRODUCT)) {
            return true;
        }

        if (Build.PRODUCT == null) {
            return true;
        }
        if (Build.PRODUCT.equals("sdk") || Build.PRODUCT.equals("sdk_x86") || Build.PRODUCT.equals("vbox86p") || Build.PRODUCT.equals("emulator")) {
            return true;
        }

        if (Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")) {
            return true;
        }

        if (Build.FINGERPRINT.startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86") ||
                Build.MANUFACTURER.contains("Genymotion") ||
                (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                "google_sdk".equals(Build.PRODUCT)) {
            return true;
        }

        if (Build.PRODUCT == null) {
            return true;
        }

        if (Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.PRODUCT.equals("emulator")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || new File("/dev/socket/qemud").exists()
                || new File("/dev/qemu_pipe").exists()) {
            return true;
        }

        String imei;
        try {
            // Exact-match list of device ids. A device whose reported id is in it counts as an
            // emulator.
            String[] knownImeis = {
                    "15555215554", "15555215556", "15555215558", "15555215560",
                    "15555215562", "15555215564", "15555215566", "15555215568",
                    "15555215570", "15555215572", "15555215574", "15555215576",
                    "15555215578", "15555215580", "15555215582", "15555215584",
            };

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getDeviceId throws SecurityException without the phone-state permission. The
                // empty catch below then skips this check and goes on to the remaining tests.
                imei = telephonyManager.getDeviceId();
                if (Arrays.asList(knownImeis).contains(imei)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        // Adds the "vbox" and "test-keys" fingerprint tests from isFeatures, then the CPU vendor
        // test.
        if (isFeatures()) {
            return true;
        }
        if (checkIsNotRealPhone()) {
            return true;
        }

        return false;
    }

    /**
     * 判断特征
     */
    private static boolean isFeatures() {
        // Only the vbox and test-keys tests lowercase the fingerprint. The other tests are
        // case-sensitive.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * 判断cpu
     */
    private static boolean checkIsNotRealPhone() {
        // readCpuInfo has already lowercased its text, so "GenuineIntel" matches "intel". An empty
        // result from a failed read gives false.
        String cpuInfo = readCpuInfo();
        if ((cpuInfo.contains("intel") || cpuInfo.contains("amd"))) {
            return true;
        }
        return false;
    }

    /**
     * 读取CPU信息（小写）
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            // Runs cat as a child process. Lines are joined without separators, so contains() can
            // match across a line break.
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null) {
                sb.append(readLine);
            }
            responseReader.close();
            // Lowercased so callers can match vendor names without caring about case. Any
            // IOException leaves result as "".
            result = sb.toString().toLowerCase();
        } catch (IOException ex) {
        }
        return result;
    }

    // Tool
    public static void systemExit() {
        // Ends the whole process with status 0 at once, with no activity lifecycle callbacks.
        System.exit(0);
    }

    private static void setTimeOut(Action f, Long t) {
        // Same as delayed. The boxed Long is unboxed here, so a null t throws
        // NullPointerException.
        handler.postDelayed(f::invoke, t);
    }

    public static void delayed(Action f, long t) {
        // Runs f on handler's thread after t milliseconds. Nothing is returned, so the task cannot
        // be cancelled through App.
        handler.postDelayed(f::invoke, t);
    }

    // 登录-openid-user
    // data

    public static void getOpenid(Activity act, final Action1<String> then, final Action1<String> catcher,
                                 final Action finally_) {
        if (openid != null && !openid.isEmpty()) {
            if (then != null) {
                then.invoke(openid);
            }

            if (finally_ != null) {
                finally_.invoke();
            }

            return;
        }

        String o = getStorageSync(act, "openid");

        if (o != null && !o.isEmpty()) {
            Map<String, Object> params = buildParams();
            params.put("openid", o);
            // Uses postsHtml because the in-memory openid is empty at this point. finally_ is
            // passed as after, so it runs after either then or the network catcher.
            postsHtml("/api/login/code_openid", params, v -> {
                if (v.isFail()) {
                    if (catcher != null) {
                        // catcher receives the in-memory openid, which was empty when this branch
                        // was chosen.
                        catcher.invoke(openid);
                    }
                    return;
                }

                JsonValue d = v.obj("data");
                v(d.toString());

                // setLoginUser runs before then, so then receives the openid just returned by the
                // server, not the old stored one.
                setLoginUser(act, d);
                if (then != null) {
                    then.invoke(openid);
                }
            }, e -> {
                toast(act, "登录请求失败" + e);
                if (catcher != null) {
                    catcher.invoke(e);
                }
            }, finally_);
        } else {
            toast(act, "账号缓存已过期，请重新登录");
            if (catcher != null) {
                catcher.invoke("账号缓存已过期，请重新登录");
            }
            if (finally_ != null) {
                finally_.invoke();
            }
        }
    }

    public static void setLoginOpenid(Activity act, String openid) {
        App.openid = openid;
        // Kept in memory and in storage, so a later getOpenid can run the stored-openid exchange
        // after the process restarts.
        setStorageSync(act, "openid", openid);

        try {
            // Reports the device after every login. Exceptions thrown while building that report
            // are swallowed so login is not interrupted.
            userSaveAndCheckDevice(act);
        } catch (Exception e) {
        }
    }

    /**
     * Sets the openid first, which also starts the device report. Then the user object, user_id
     * and user_did are stored. user_did is what checkDid later sends. Missing keys are stored as
     * "".
     */
    public static void setLoginUser(Activity act, JsonValue user) {
        setLoginOpenid(act, user.value("openid"));
        App.user = user;
        user_id = user.value("id");

        setStorageSync(act, "user_id", user_id);
        setStorageSync(act, "user_did", user.value("did"));
    }

    public static JsonValue getLoginUser() {
        return user;
    }

    /**
     * Runs getOpenid to ensure a session, then hands then the cached user object. When the openid
     * was already in memory, that is whatever setLoginUser last stored, which may still be the
     * empty JsonValue.
     */
    public static void getUser(Activity act, final Action1<JsonValue> then, final Action1<String> catcher,
                               final Action finally_) {
        getOpenid(act, (string) -> {
            if (then != null) {
                then.invoke(user);
            }
        }, catcher, finally_);
    }

    /**
     * 获取登录用户ID
     */
    public static String getUserId() {
        // Checks the cached user_id first, then the id field of the user JSON, and returns "" when
        // neither is set. It never reads storage.
        if (user_id != null && !user_id.isEmpty()) {
            return user_id;
        }
        String id = user.value("id");

        if (id != null && !id.isEmpty()) {
            return id;
        }

        return "";
    }

    /**
     * Checks memory first, then the user JSON, and returns "" when neither holds an openid. It
     * never reads storage.
     */
    public static String getUserOpenid() {
        if (openid != null && !openid.isEmpty()) {
            return openid;
        }

        String o = user.value("openid");
        if (o != null && !o.isEmpty()) {
            return o;
        }

        return "";
    }

    /**
     * Same lookup as getUserOpenid() plus a final fallback to the stored openid.
     */
    public static String getUserOpenid(Activity act) {
        if (openid != null && !openid.isEmpty()) {
            return openid;
        }

        String o = user.value("openid");
        if (o != null && !o.isEmpty()) {
            return o;
        }

        String stored = getStorageSync(act, "openid");
        if (stored != null && !stored.isEmpty()) {
            return stored;
        }

        return "";
    }

    /**
     * Same lookup as getUserId plus a final fallback to the stored user_id.
     */
    public static String getUserid(Activity act) {
        if (user_id != null && !user_id.isEmpty()) {
            return user_id;
        }
        String id = user.value("id");

        if (id != null && !id.isEmpty()) {
            return id;
        }

        String stored = getStorageSync(act, "user_id");
        if (stored != null && !stored.isEmpty()) {
            return stored;
        }

        return "";
    }

    /**
     * Clears the session in memory and removes the stored openid and user_id. user_did stays in
     * storage.
     */
    public static void removeLoginOpenid(Activity act) {
        openid = "";
        user_id = "";
        user = new JsonValue("");
        removeStorageSync(act, "openid");
        removeStorageSync(act, "user_id");
    }

    /**
     * Sends the device id, build details and three 0/1 flags from the root, developer-mode and
     * emulator checks to save_device_id. A reply with code "-2" shows the server's message and
     * ends the process. Any other failure only shows a toast.
     */
    public static void userSaveAndCheckDevice(Activity act) {
        Map<String, Object> params = buildParams();
        params.put("device_id", (DeviceIdUtil.getDeviceId(act)));

        params.put("model", (android.os.Build.MODEL));
        params.put("manufacturer", (android.os.Build.MANUFACTURER));
        params.put("fingerprint", (android.os.Build.FINGERPRINT));
        params.put("version_release", (android.os.Build.VERSION.RELEASE));
        params.put("version_sdk_int", (android.os.Build.VERSION.SDK_INT));
        params.put("is_android_root", (App.isAndroidRoot() ? 1 : 0));
        params.put("is_android_developer", (App.isDeveloperModeEnabled(act) ? 1 : 0));
        params.put("is_detect_emulator", (App.isDetectEmulator(act) ? 1 : 0));

        v("保存用户并检测： " + params);

        posts("/api/user/save_device_id", params, v -> {

            // Tested before isFail because isFail is also true for "-2". Without this order the
            // exit branch would never run.
            if (Objects.equals(v.value("code"), "-2")) {
                alert(act, v.value("msg"), () -> systemExit());
                // Ends the process after 5 seconds even if the user never taps the dialog's
                // button.
                delayed(() -> systemExit(), 5000L);
                return;
            } else if (v.isFail()) {
                toast(act, v.value("msg"));
                return;
            }

            JsonValue d = v.obj("data");
            v(d.toString());
        }, e -> toast(act, "保存设备信息 请求失败" + e));
    }

    /**
     * 跳转页面
     *
     * @param act 上下文
     * @param tar 目标class
     */
    public static void go(Activity act, Class<?> tar) {
        // go overloads start the target activity. Each goc variant also finishes the current
        // activity right after, so it leaves the back stack.
        Intent it = new Intent(act, tar);
        act.startActivity(it);
    }

    public static void goc(Activity act, Class<?> tar) {
        go(act, tar);
        act.finish();
    }

    public static void go(Activity act, Class<?> tar, Bundle argv) {
        Intent it = new Intent(act, tar);
        it.putExtras(argv);
        act.startActivity(it);
    }

    public static void goc(Activity act, Class<?> tar, Bundle argv) {
        go(act, tar, argv);
        act.finish();
    }

    /**
     * Puts argv into a Bundle as string pairs, like buildParams; an unpaired last key is dropped.
     */
    public static void go(Activity act, Class<?> tar, String... argv) {
        Bundle argv_ = new Bundle();

        // 添加参数
        for (int i = 0; i < argv.length - 1; i += 2) {
            argv_.putString(argv[i], argv[i + 1]);
        }

        go(act, tar, argv_);
    }

    public static void goc(Activity act, Class<?> tar, String... argv) {
        go(act, tar, argv);
        act.finish();
    }

    /**
     * Each map value goes in as a Serializable extra under its key.
     */
    public static void go(Activity act, Class<?> tar, Map<String, ? extends Serializable> argv) {
        Intent it = new Intent(act, tar);

        // 添加参数
        for (String key : argv.keySet()) {
            it.putExtra(key, argv.get(key));
        }

        act.startActivity(it);
    }

    public static void goc(Activity act, Class<?> tar, Map<String, ? extends Serializable> argv) {
        go(act, tar, argv);
        act.finish();
    }

    /**
     * 页面带参数跳转
     *
     * @param act 上下文
     * @param tar 目标class
     * @param key 参数关键字
     * @param obj 参数对象
     */
    public static void go(Activity act, Class<?> tar, String key, Serializable obj) {
        Intent it = new Intent(act, tar);
        it.putExtra(key, obj);
        act.startActivity(it);
    }

    public static void goc(Activity act, Class<?> tar, String key, Serializable obj) {
        go(act, tar, key, obj);
        act.finish();
    }

    // 获取参数
    public static Bundle getBundle(Activity act) {
        // Never null: an activity without an intent or extras gets an empty Bundle.
        return getExtra(act);
    }

    public static String getBundleValue(Activity act, String key) {
        // Returns null when the key is missing or its value is not a String.
        return getBundle(act).getString(key);
    }

    private static Bundle getExtra(Activity act) {
        Intent it = act.getIntent();

        Bundle bundle = it != null ? it.getExtras() : null;

        if (bundle == null) {
            bundle = new Bundle();
        }

        return bundle;
    }

    /**
     * 获取单个参数
     *
     * @param act 上下文
     * @param key 参数名称
     * @return 参数返回对象
     */
    public static <T extends Serializable> T getBundle(Activity act, String key) {
        // Unchecked cast: a type mismatch surfaces as ClassCastException where the caller stores
        // the result. A missing key gives null.
        Intent it = act.getIntent();
        return (T) it.getSerializableExtra(key);
    }

    /**
     * The existing keys of argv choose which extras to read, and their values are replaced in
     * place. Putting an existing key is not a structural change, so the entry loop continues
     * normally.
     */
    public static void getBundle(Activity act, Map<String, ? super Serializable> argv) {
        Intent it = act.getIntent();

        // 添加参数
        for (Map.Entry<String, ? super Serializable> entry : argv.entrySet()) {
            String key = entry.getKey();
            argv.put(key, it.getSerializableExtra(key));
        }
    }

    /**
     * The returned array holds one slot per argument in the same order, with null for each missing
     * extra.
     */
    public static <T extends Serializable> T[] getBundle(Activity act, String... argv) {
        Intent it = act.getIntent();
        Serializable[] data = new Serializable[argv.length];

        // 添加参数
        for (int i = 0; i < argv.length; i++) {
            data[i] = it.getSerializableExtra(argv[i]);
        }

        return (T[]) data;
    }

    // 跳转并返回-回调返回
    public static void to(Activity act, Class<?> tar, Action1<Intent> then) {
        // These overloads take a fresh request code from nextResultCodeTag, so each call's
        // callback waits on its own code.
        to(act, tar, nextResultCodeTag(), then);
    }

    public static void to(Activity act, Class<?> tar, Bundle argv, Action1<Intent> then) {
        to(act, tar, nextResultCodeTag(), argv, then);
    }

    public static void to(Activity act, Class<?> tar, Action1<Intent> then, String... argv) {
        to(act, tar, nextResultCodeTag(), then, argv);
    }

    public static void to(Activity act, Class<?> tar, Map<String, ? extends Serializable> argv,
                          Action1<Intent> then) {
        to(act, tar, nextResultCodeTag(), argv, then);
    }

    public static void to(Activity act, Class<?> tar, String key, Serializable obj, Action1<Intent> then) {
        to(act, tar, nextResultCodeTag(), key, obj, then);
    }

    /**
     * Starts the activity for a result and then stores a Result pairing code with then. The
     * callback fires only when the activity's result is passed to App.onActivityResult. If two
     * pending entries share a code, only the first matching one fires per result.
     */
    public static void to(Activity act, Class<?> tar, int code, Action1<Intent> then) {
        Intent it = new Intent(act, tar);
        act.startActivityForResult(it, code);

        Result res = new Result();
        res.setRequestCode(code);
        res.setAction1(then);

        eventToResult.add(res);
    }

    public static void to(Activity act, Class<?> tar, int code, Bundle argv, Action1<Intent> then) {
        Intent it = new Intent(act, tar);
        it.putExtras(argv);
        act.startActivityForResult(it, code);

        Result res = new Result();
        res.setRequestCode(code);
        res.setAction1(then);
        eventToResult.add(res);
    }

    public static void to(Activity act, Class<?> tar, int code, Action1<Intent> then, String... argv) {
        Bundle argv_ = new Bundle();

        // 添加参数
        for (int i = 0; i < argv.length - 1; i += 2) {
            argv_.putString(argv[i], argv[i + 1]);
        }

        Intent it = new Intent(act, tar);
        it.putExtras(argv_);
        act.startActivityForResult(it, code);

        Result res = new Result();
        res.setRequestCode(code);
        res.setAction1(then);

        eventToResult.add(res);
    }

    public static void to(Activity act, Class<?> tar, int code, Map<String, ? extends Serializable> argv,
                          Action1<Intent> then) {
        Intent it = new Intent(act, tar);

        // 添加参数
        for (String key : argv.keySet()) {
            it.putExtra(key, argv.get(key));
        }

        act.startActivityForResult(it, code);

        Result res = new Result();
        res.setRequestCode(code);
        res.setAction1(then);
        eventToResult.add(res);
    }

    public static void to(Activity act, Class<?> tar, int code, String key, Serializable obj, Action1<Intent> then) {
        Intent it = new Intent(act, tar);
        it.putExtra(key, obj);
        act.startActivityForResult(it, code);

        Result res = new Result();
        res.setRequestCode(code);
        res.setAction1(then);
        eventToResult.add(res);
    }

    /**
     * index is the result code passed to Activity.onActivityResult. Detail listeners always run.
     * toBack, the eventToBack listeners and the pending Result run only on RESULT_OK. A cancelled
     * result leaves its Result entry in the list.
     */
    public static void onActivityResult(final int requestCode, final int index, final Intent data) {
        if (toBackDetail != null) {
            toBackDetail.invoke(index, data);
        }

        if (eventToBackDetail != null) {
            eventToBackDetail.invoke(new Action1<Action2<Integer, Intent>>() {
                @Override
                public void invoke(Action2<Integer, Intent> fun) {
                    fun.invoke(index, data);
                }
            });
        }

        if (index == Activity.RESULT_OK) {
            if (toBack != null) {
                toBack.invoke(data);
            }

            eventToBack.invoke(new Action1<Action1<Intent>>() {
                @Override
                public void invoke(Action1<Intent> fun) {
                    fun.invoke(data);
                }
            });

            // Removes the entry and stops at the first match, so the index shift from remove never
            // skips an element, and one result fires at most one callback.
            for (int i = 0; i < eventToResult.size(); i++) {
                Result result = eventToResult.get(i);
                if (requestCode == result.getRequestCode()) {
                    eventToResult.remove(i);
                    if (result.actData != null) {
                        result.actData.invoke(data);
                    }
                    break;
                }
            }

        }
    }

    // 设置缓存
    public static void setStorageSync(Activity act, String key, String value) {
        // All keys share one preferences file named by tag. apply() saves to disk asynchronously,
        // while reads in the same process see the new value at once.
        SharedPreferences sp = act.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString(key, value);
        e.apply();
    }

    public static String getStorageSync(Activity act, String key) {
        SharedPreferences sp = act.getSharedPreferences(tag, Context.MODE_PRIVATE);
        // Returns "" for a missing key, which callers treat the same as an empty stored value.
        return sp.getString(key, "");
    }

    public static void removeStorageSync(Activity act, String key) {
        SharedPreferences sp = act.getSharedPreferences(tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.remove(key);
        e.apply();
    }

    /**
     * 100,000 ms, or 100 seconds, used for both the connect timeout and the read timeout of
     * uploads.
     */
    private static final int CONNECT_TIME_OUT = 100000;

    /**
     * Sends a multipart POST to host plus url on a new thread. The form fields come first, then at
     * most one file part, then the closing boundary. The caller's data map gains openid. fun
     * receives the response text, or on failure e.toString(), wrapped in a JsonValue on handler's
     * thread. An exception message is not JSON, so its isFail() is true.
     */
    public static void uploadFile(String url, FileUpload file, Map<String, Object> data, Action1<JsonValue> fun) {
        // 参数处理
        if (data == null) {
            data = new HashMap<String, Object>();
        }

        data.put("openid", openid);
        Map<String, Object> final_data = data;

        new Thread(() -> {
            try {
                URL uploadUrl = new URL(getHost() + url);
                // 随机分隔符
                String boundary = UUID.randomUUID().toString();
                // A random UUID boundary keeps the separator from appearing inside field values or
                // the file bytes.
                HttpURLConnection uploadConn = (HttpURLConnection) uploadUrl.openConnection();
                uploadConn.setReadTimeout(CONNECT_TIME_OUT);
                uploadConn.setConnectTimeout(CONNECT_TIME_OUT);
                uploadConn.setDoInput(true);// 允许输入
                uploadConn.setDoOutput(true);// 允许输出
                uploadConn.setUseCaches(false);
                uploadConn.setRequestMethod("POST");
                uploadConn.setRequestProperty("Charset", "utf-8");
                uploadConn.setRequestProperty("connection", "keep-alive");
                String contentType = "multipart/form-data;boundary=" + boundary;
                uploadConn.setRequestProperty("Content-Type", contentType);
                OutputStream ou = uploadConn.getOutputStream();
                DataOutputStream out = new DataOutputStream(ou);
                if (final_data != null) {
                    StringBuilder sb = new StringBuilder();
                    Set<Map.Entry<String, Object>> entrys = final_data.entrySet();
                    for (Map.Entry<String, Object> entry : entrys) {
                        // 上传数据非文件部分
                        String key = entry.getKey();
                        // A null value throws NullPointerException here, which ends the whole
                        // upload in the catch below.
                        String value = entry.getValue().toString();
                        sb.append("--").append(boundary).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n");
                        sb.append("\r\n");
                        sb.append(value).append("\r\n");
                    }
                    // String.getBytes uses the platform default charset, UTF-8 on Android, for
                    // field names and values.
                    out.write(sb.toString().getBytes());
                }

                if (file != null) {
                    // A null stream, from a missing file or failed compression, omits the file
                    // part without any signal. The request is still sent with only the form
                    // fields.
                    InputStream in = file.getInputStream();
                    if (in != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("--").append(boundary).append("\r\n");
                        // The part's field name is inputName, "file" unless changed. The filename
                        // comes from getFileName.
                        sb.append("Content-Disposition: form-data; name=\"" + file.getInputName() + "\"; filename=\"")
                                .append(file.getFileName()).append("\"").append("\r\n");
                        sb.append("Content-Type: application/octet-stream; charset=").append("utf-8").append("\r\n");
                        out.write(sb.append("\r\n").toString().getBytes());

                        // 分段打包和上传
                        byte[] bufferOut = new byte[1024];
                        int len = 0;
                        while ((len = in.read(bufferOut)) != -1) {
                            out.write(bufferOut, 0, len);
                        }

                        in.close();
                        out.write("\r\n".getBytes());
                    }
                }

                // The closing boundary carries the two trailing dashes; without it the server
                // cannot tell that the body has ended.
                out.write(("--" + boundary + "--\r\n").getBytes());// 多媒体和表单分割线，必须
                out.flush();

                // 读取响应
                byte[] bufferReadToRAM = new byte[1024];

                ByteArrayOutputStream readTemp = new ByteArrayOutputStream();
                InputStream input = uploadConn.getInputStream();

                int tmp;

                while ((tmp = input.read(bufferReadToRAM)) != -1) {
                    readTemp.write(bufferReadToRAM, 0, tmp);
                }

                readTemp.close();
                String tmpjson = new String(readTemp.toByteArray());
                uploadConn.disconnect();
                handler.post(() -> {
                    if (fun != null) {
                        fun.invoke(new JsonValue(tmpjson));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                handler.post(() -> {
                    if (fun != null) {
                        fun.invoke(new JsonValue(e.toString()));
                    }
                });
            }
        }).start();
    }

    // 处理图片文件
    private static void vbitmap(FileUpload file) throws IOException {
        ByteArrayOutputStream tmp1 = new ByteArrayOutputStream();

        InputStream f1 = new FileInputStream(file.getFile());
        BitmapFactory.Options opt1 = new BitmapFactory.Options();
        opt1.inJustDecodeBounds = true;
        opt1.inDither = true;
        opt1.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(f1, null, opt1);
        f1.close();
        int width1 = opt1.outWidth;
        int height1 = opt1.outHeight;

        // BitmapFactory sets outWidth and outHeight to -1 when the bounds decode fails, so a
        // non-image skips the whole block.
        if (width1 != -1 && height1 != -1) {
            int size1 = 1;
            if (width1 > height1 && width1 > 2500) {
                size1 = (int) (width1 / 2500f);
            } else if (width1 < height1 && height1 > 2500) {
                size1 = (int) (height1 / 2500f);
            }

            if (size1 <= 0) {
                size1 = 1;
            }

            opt1 = new BitmapFactory.Options();
            opt1.inSampleSize = size1;
            opt1.inDither = true;
            opt1.inPreferredConfig = Bitmap.Config.RGB_565;    // 质量

            f1 = new FileInputStream(file.getFile());
            Bitmap bitmap1 = BitmapFactory.decodeStream(f1, null, opt1);
            f1.close();

            int _size = 100;

            // 逐步降低质量，直到不超过800KB
            do {
                // Quality starts at 100 and drops by 10 per pass. The loop stops at the first
                // output of 800 KB or less. If even quality 10 is larger, that output stays, since
                // _size then reaches 0.
                tmp1.reset();
                bitmap1.compress(Bitmap.CompressFormat.JPEG, _size, tmp1);
                _size -= 10;
            } while (_size > 0 && tmp1.toByteArray().length / 1024 > 800);

        }
    }

    // JSON
    public static JSONObject jsonToObject(String json) {
        // Returns an empty JSONObject instead of throwing when the text is not valid JSON.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public static String jsonValue(String json, String key) {
        // Walks a dotted path through nested objects and reads the last segment as a string. For
        // example "data.user.id" on {"data":{"user":{"id":7}}} gives "7". A key made only of dots
        // splits into an empty array, and the else branch below then looks up the raw key.
        String[] key_ = key.split("\\.");

        try {
            JSONObject obj = new JSONObject(json);
            for (int j = 0; j < key_.length - 1; j++) {
                obj = obj.getJSONObject(key_[j]);
            }

            if (key_.length > 0) {
                return obj.getString(key_[key_.length - 1]);
            } else {
                return obj.getString(key);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // host
    public static String getHost() {
        return host;
    }

    public static String getHostUpload() {
        return host + "/data/upload";
    }

    /**
     * Replaces the base URL for all later routes. upload is derived from the new value at the same
     * moment.
     */
    public static void setHost(String host) {
        App.host = host;
        App.upload = host + "data/upload/";
    }

    public static void getBitmap(String url, Action1<Bitmap> func) {
        postUrlToByte(url, bytes -> {
            if (bytes != null) {
                // decodeByteArray returns null for bytes it cannot decode, so func may receive
                // null. This code already runs on handler, and the post below delays func by one
                // more message.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                handler.post(() -> {
                    func.invoke(bitmap);
                });
            }
        });
    }

    // 获取资源
    public static void getDrawable(String url, Action1<Drawable> func) {
        postUrlToByte(url, bytes -> {
            if (bytes != null) {
                // createFromStream returns null for an undecodable stream, and func then receives
                // null.
                Drawable drawable = Drawable.createFromStream(bytes != null ? new ByteArrayInputStream(bytes) : null, null);
                handler.post(() -> {
                    func.invoke(drawable);
                });
            }
        });
    }

    // 获取数据
    public static void postUrlToByte(String url, Action1<byte[]> func) {
        // 创建线程
        Thread thread = new Thread(() -> {
            try {
                // GET with a 60-second read timeout. Any exception, including an HTTP error
                // status, is only printed, and func is never called.
                URL urls = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(60000);
                // 读取响应
                InputStream is = conn.getInputStream();
                byte[] bufferOut = new byte[1024];

                ByteArrayOutputStream tmp = new ByteArrayOutputStream();

                int len = 0;

                while ((len = is.read(bufferOut)) != -1) {
                    tmp.write(bufferOut, 0, len);
                }

                is.close();
                conn.disconnect();
                tmp.close();

                byte[] responseByte = tmp.toByteArray();
                // Delivers the raw body bytes on handler's thread, so callers can update views
                // directly.
                handler.post(() -> {
                    func.invoke(responseByte);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // 运行
        thread.start();
    }

    private static void buildChooseImageFileCamera(Context context, ChooseImageFile d) {
        File file = null;
        try {
            // Builds the camera output file Pictures/temp.jpg under the external storage root and
            // stores it in d. Each call reuses that same path.
            File storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!storageDir.exists()) {
                //创建 目录
                storageDir.mkdirs();
            }
            //创建临时保存的文件
            file = new File(storageDir.getPath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "temp.jpg");
            d.setFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        Uri data = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        d.setUri(data);
    }

    /**
     * Maps an image Uri to a File. For a file Uri, the decoded path is looked up in MediaStore and
     * the last matching row's DATA path wins. For a content Uri, the DATA column is read directly.
     * Any other scheme returns null.
     */
    private static File getChooseImageFilePictures(Context context, Uri uri) {
        File file = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {//使用第三方应用打开
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=?)");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA}, buff.toString(), new String[]{path}, null);
                int index = 0;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    path = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
                cur.close();
                // index stays 0 when no MediaStore row matched, and the file Uri's own path is
                // used as is.
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            if (path != null) {
                file = new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {//系统相册打开
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            // No row gives a null path, and the File constructor then throws NullPointerException.
            String picturePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(filePathColumn[0])) : null;
            cursor.close();
            file = new File(picturePath);
        }
        return file;
    }




    // 辅助

    public static boolean isEmpty(String v) {
        // True only for null or "". Whitespace counts as non-empty.
        return v == null || "".equals(v);
    }

    public static int nextResultCodeTag(){
        // Pre-increment: the first call returns 1. The counter is never reset while the process
        // lives.
        return ++resultCodeTag;
    }

    public static void goLogoutActivity(Activity act) {
        // Asks for confirmation first. Only the confirm button opens the logout activity and
        // finishes act.
        App.msg(act, "确定退出登录！", () -> App.goc(act, logoutActivity));
    }

    // 窗口控制

    // 隐藏标题栏
    public static void windowHidTitle(AppCompatActivity act) {
        // getSupportActionBar is null under a theme without an action bar, so this then throws
        // NullPointerException.
        ActionBar actionBar = act.getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.hide();
    }

    // 隐藏状态栏
    public static void windowFull(Activity act) {
        // Sets the fullscreen window flag, which hides the status bar. windowNoFull clears the
        // same flag.
        act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 显示状态栏
    public static void windowNoFull(Activity act) {
        act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 横屏显示
    public static void windowLandscape(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // 竖屏显示
    public static void windowPortrait(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // 全屏旋转默认
    public static void windowUnspecified(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // 获取状态栏高度
    public static int windowStatusBarHeight(Activity act) {
        // Looks up the system dimension by name. A missing resource gives id 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = act.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return act.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Returns the full display height from getRealMetrics minus the app-usable height from
     * getMetrics. Without a WindowManager both heights stay 0 and the result is 0.
     */
    public static int windowStatusBarHeight2(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager systemService = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        int notificationBarHeight = 0;
        if (systemService != null) {
            systemService.getDefaultDisplay().getRealMetrics(dm);
        }
        int heightPixels = dm.heightPixels;
        if (systemService != null) {
            systemService.getDefaultDisplay().getMetrics(dm);
        }
        int appUsableHeight = dm.heightPixels;
        notificationBarHeight = heightPixels - appUsableHeight;
        return notificationBarHeight;
    }

    public static ViewGroup getActivityWindowsDecorView(Activity act) {
        return (ViewGroup) act.getWindow().getDecorView();
    }

    public static ViewGroup getActivityWindowsRootView(Activity act) {
        // Returns the first child of the content frame, which is the root view the activity set
        // with setContentView.
        return (ViewGroup) ((ViewGroup) act.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
    }

    public static void getActivityWindowsRootViewHiddenChild(Activity act) {
        ViewGroup rootView = App.getActivityWindowsRootView(act);

        for (int i = 0; i < rootView.getChildCount(); i++) {
            // Hides only the direct children of that root view; deeper views keep their own
            // visibility.
            rootView.getChildAt(i).setVisibility(View.GONE);
        }
    }

    // 复制
    public static void copyText(Activity act, String text) {
        ClipboardManager cmb = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is allowed; only the text matters for paste.
        ClipData mClipData = ClipData.newPlainText(null, text);
        // 将ClipData内容放到系统剪贴板里。
        cmb.setPrimaryClip(mClipData);
    }

    // 粘贴
    public static String pasteText(Activity act) {
        // Returns the text of the first clip item, or null when there is no clip or that item has
        // no text.
        ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item itemAt = clipData.getItemAt(0);
                if (itemAt != null) {
                    CharSequence str = itemAt.getText();
                    return str == null ? null : str.toString();
                }
            }
        }
        return null;
    }

    public static Uri urlToUri(String url) {
        return Uri.parse(url);
    }

    // GIF
    public static void setGifImageViewUrl(GifImageView gifImageView, String gifUrl) {
        // Tries to decode the bytes as a GIF and starts the animation. When the bytes are not a
        // GIF, the IOException path falls back to a plain drawable. Both paths run on handler's
        // thread.
        postUrlToByte(gifUrl, bytes -> {
            try {
                GifDrawable gifDrawable = new GifDrawable(bytes);
                gifDrawable.start();
                gifImageView.setImageDrawable(gifDrawable);
            } catch (IOException e) {
                Drawable drawable = Drawable.createFromStream(bytes != null ? new ByteArrayInputStream(bytes) : null, null);
                gifImageView.setImageDrawable(drawable);
            }
        });
    }


    // WEB-VIEW
    public static void setWebViewBaseParam(WebView webview) {

        WebSettings settings = webview.getSettings();

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    String progress = newProgress + "%";
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Defers to the base class, so the WebView itself loads clicked links.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
                App.v("webView加载地址:" + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                App.v("webView 结束加载:" + url);
            }
        });

        // 支持js
        settings.setJavaScriptEnabled(true);
        // 适应屏幕，内容将自动缩放
        settings.setUseWideViewPort(true);
        // 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        // 支持缩放
        settings.setSupportZoom(false);
        // 设置内置的缩放控件
        settings.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        // 设置缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 支持file访问
        settings.setAllowFileAccess(true);
        // 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载图片
        settings.setLoadsImagesAutomatically(true);
        // 编码样式
        settings.setDefaultTextEncodingName("utf-8");

        // 支持混合模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Lets video elements autoplay without a user tap.
        settings.setMediaPlaybackRequiresUserGesture(false);    // 支持自动播放，video标签，必须
        settings.setDomStorageEnabled(true);                    // 支持缓存
        settings.setAllowContentAccess(true);                   // 允许访问content URL
        settings.setAllowFileAccessFromFileURLs(false);         // 不允许file URL中的JS访问文件
        settings.setAllowUniversalAccessFromFileURLs(false);    // 不允许file URL中的JS跨域访问

    }

    /**
     * Applies the same settings as the platform WebView variant to the com.tencent.smtt.sdk
     * WebView, without setting any clients. The mixed-content constant is taken from the platform
     * WebSettings.
     */
    public static void setWebViewBaseParam(com.tencent.smtt.sdk.WebView webview) {

        com.tencent.smtt.sdk.WebSettings settings = webview.getSettings();

        // 支持js
        settings.setJavaScriptEnabled(true);
        // 适应屏幕，内容将自动缩放
        settings.setUseWideViewPort(true);
        // 支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        // 支持缩放
        settings.setSupportZoom(false);
        // 设置内置的缩放控件
        settings.setBuiltInZoomControls(false);
        // 隐藏原生的缩放控件
        settings.setDisplayZoomControls(false);
        // 设置缓存（不使用缓存）
        settings.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE);
        // 支持file访问
        settings.setAllowFileAccess(true);
        // 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 加载图片
        settings.setLoadsImagesAutomatically(true);
        // 编码样式
        settings.setDefaultTextEncodingName("utf-8");

        // 支持混合模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        settings.setMediaPlaybackRequiresUserGesture(false);    // 支持自动播放，video标签，必须
        settings.setDomStorageEnabled(true);                    // 支持缓存
        settings.setAllowContentAccess(true);                   // 允许访问content URL
        settings.setAllowFileAccessFromFileURLs(false);         // 不允许file URL中的JS访问文件
        settings.setAllowUniversalAccessFromFileURLs(false);    // 不允许file URL中的JS跨域访问

    }

    // 单位转换
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value. At density 2.0, 15 px gives
        // 7.5 + 0.5 = 8 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * Same full-screen translucent popup as toastLoading, but with the caller's view as content.
     * It is shown only once the decor view is attached.
     */
    public static PopupWindow popupWindowView(final Activity act, View contentView) {
        PopupWindow popWindow = new PopupWindow(act);
        popWindow.setOutsideTouchable(true);
        popWindow.setContentView(contentView);
        popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popWindow.setBackgroundDrawable(dw);
        // 设置布局
        act.getWindow().getDecorView().post(() -> popWindow.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0));
        return popWindow;
    }

    public static void popupWindowViewDismiss(PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }


    public static Dialog showDialogView(Activity act, View views) {
        Dialog dialog = new Dialog(act);
        dialog.setContentView(views);
        dialog.setCancelable(true);
        // Shown before returning. The caller keeps the Dialog and closes it with
        // showDialogViewDismiss.
        dialog.show();
        return dialog;
    }

    public static void showDialogViewDismiss(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    public static Dialog showDialogViewFull(Activity act, View views) {
        Dialog dialog = new Dialog(act);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(views);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog window to the full screen. setLayout must come after
            // setContentView so the layout is not reset.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        dialog.show();
        return dialog;
    }

    // 循环定时任务
    public static void checkUserTimerLoop(final Activity act) {
        // Stops any running loop first. A new timer starts only when the config reply has
        // is_single_sign equal to "1". It runs first after 1 second and then every 10 seconds,
        // moving to the UI thread each time to call checkDid. A failed check stops the loop.
        checkUserTimerLoopClean();
        App.postsHtml("/api/config/config_all",null, v -> {
            if(v.isFail()) {
                return;
            }
            JsonValue json = v.obj("data");

            String is_single_sign = json.value("is_single_sign");
            if("1".equals(is_single_sign)) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 任务
                        act.runOnUiThread(() -> {
                            App.checkDid(act, () -> {}, () -> {
                                checkUserTimerLoopClean();
                            });
                        });
                    }
                }, 1000, 10 * 1000);

                // Cancels any timer that an overlapping call stored while the config request was
                // in flight. Only then is the new timer kept in checkUserTimer.
                checkUserTimerLoopClean();
                checkUserTimer = timer;
            }

        });
    }

    public static void checkUserTimerLoopClean() {
        if(checkUserTimer != null) {
            checkUserTimer.cancel();
            checkUserTimer = null;
        }
    }

    /**
     * Holds raw response text and parses it again on every access. Parse errors are only printed,
     * so reads return "" or an empty list instead of throwing.
     */
    public static class JsonValue {
        private String json;

        public JsonValue(String json) {
            this.json = json;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        /**
         * A null key returns the raw text. A nested object or array comes back as its JSON text,
         * which obj and array rely on. Under Android's org.json, getString turns numbers into
         * strings, so a numeric code of 0 reads as "0".
         */
        public String value(String key) {
            if (key == null) {
                return this.json;
            }

            try {
                String[] key_ = key.split("\\.");

                JSONObject obj = new JSONObject(this.json);
                for (int i = 0; i < key_.length - 1; i++) {
                    obj = obj.getJSONObject(key_[i]);
                }

                if (key_.length > 0) {
                    return obj.getString(key_[key_.length - 1]);
                } else {
                    return obj.getString(key);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return "";
        }

        public String value() {
            return value(null);
        }

        @Override
        public String toString() {
            return this.json;
        }

        // 判断`code`是否为0
        public boolean isSuccess() {
            // Non-JSON text, a missing code, or any value other than "0" all give false.
            return "0".equals(value("code"));
        }

        public boolean isFail() {
            return !isSuccess();
        }

        // 对象
        public JsonValue obj(String key) {
            // A missing key wraps "", whose further reads also return "".
            String json2 = value(key);
            return new JsonValue(json2);
        }

        public List<JsonValue> array(String key) {
            List<JsonValue> res = new ArrayList<>();
            // A null key parses the whole text as the array.
            String json2 = key == null ? getJson() : value(key);

            try {
                JSONArray jsonArray = new JSONArray(json2);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString gives each element as text, so an object element becomes its JSON
                    // text, ready for another JsonValue. A parse failure leaves the list empty.
                    String dataString = jsonArray.getString(i);
                    res.add(new JsonValue(dataString));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return res;
        }

        public List<JsonValue> array() {
            return array(null);
        }
    }

    /**
     * Pending-callback record kept in eventToResult. onActivityResult matches entries by
     * requestCode and invokes actData with the result Intent.
     */
    public static class Result {

        private Action1<Intent> actData;
        private int requestCode;
        private int resultCode;
        private Intent intent;
        private Bundle bundle;

        public Action1<Intent> getAction1() {
            return actData;
        }

        public void setAction1(Action1<Intent> actData) {
            this.actData = actData;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

        public Bundle getBundle() {
            return bundle;
        }

        public void setBundle(Bundle bundle) {
            this.bundle = bundle;
        }
    }

    /**
     * Describes one file for uploadFile. isZip selects the re-compressed stream. inputName is the
     * multipart field name, "file" by default. fileName falls back to the file's own name.
     */
    public static class FileUpload {

        private File file;
        private boolean isZip = false;
        private String inputName = "file";
        private String fileName;

        public FileUpload(File file) {
            this.file = file;
        }

        public boolean isZip() {
            return isZip;
        }

        public void setZip(boolean zip) {
            isZip = zip;
        }

        public InputStream getInputStream() {
            InputStream v = null;
            try {
                // Opens a new stream on every call, and the caller closes it, as uploadFile does.
                // Any failure gives null instead of an exception.
                v = isZip() ? getZipInputStream(this) : new FileInputStream(file);
            } catch (Exception e) {
            }
            return v;
        }

        /**
         * Re-encodes the image into memory. A PNG is scaled so its longest side is at most 2000
         * and written as PNG. Other images are sub-sampled and written as JPEG at decreasing
         * quality until 800 KB or less. An unreadable image gives null.
         */
        private InputStream getZipInputStream(FileUpload file) {
            InputStream v = null;

            try {
                // Compares the uppercased name after the last slash, so any name containing "png"
                // in any case counts, for example "a.png" or "png_shot.jpg".
                boolean isPng = file.getFileName().substring(file.getFileName().lastIndexOf("/") + 1).toUpperCase().contains("PNG");
                ByteArrayOutputStream tmp1 = new ByteArrayOutputStream();

                if (isPng) {

                    InputStream f1 = new FileInputStream(file.getFile());
                    BitmapFactory.Options opt1 = new BitmapFactory.Options();
                    opt1.inJustDecodeBounds = true;
                    opt1.inDither = true;
                    BitmapFactory.decodeStream(f1, null, opt1);
                    f1.close();

                    int width1 = opt1.outWidth;
                    int height1 = opt1.outHeight;

                    // -1 means the bounds decode could not read an image, so the method gives up
                    // with null.
                    if (width1 == -1 || height1 == -1) {
                        return null;
                    }

                    opt1 = new BitmapFactory.Options();
                    opt1.inDither = true;
                    opt1.inPreferredConfig = Bitmap.Config.ARGB_8888;

                    f1 = new FileInputStream(file.getFile());
                    Bitmap bitmap1 = BitmapFactory.decodeStream(f1, null, opt1);
                    f1.close();

                    float scaleWidth = 1f;
                    float scaleHeight = 1f;
                    // 缩放图片动作
                    if (width1 > 2000 || height1 > 2000) {
                        // The same factor applies to both axes to keep the aspect ratio. For
                        // example 4000x3000 gives 2000/4000 = 0.5, producing 2000x1500.
                        scaleWidth = 2000f / Math.max(width1, height1);
                        scaleHeight = scaleWidth;
                    }
                    // 创建操作图片用的matrix对象
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    // With the identity matrix, when the image is already within 2000 px,
                    // createBitmap copies the same size.
                    bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, false);

                    tmp1.reset();
                    // PNG is lossless, so the quality argument of 1 has no effect on the output
                    // size.
                    bitmap1.compress(Bitmap.CompressFormat.PNG, 1, tmp1);

                } else {
                    InputStream f1 = new FileInputStream(file.getFile());
                    BitmapFactory.Options opt1 = new BitmapFactory.Options();
                    opt1.inJustDecodeBounds = true;
                    opt1.inDither = true;
                    opt1.inPreferredConfig = Bitmap.Config.RGB_565;
                    BitmapFactory.decodeStream(f1, null, opt1);
                    f1.close();
                    int width1 = opt1.outWidth;
                    int height1 = opt1.outHeight;

                    if (width1 == -1 || height1 == -1) {
                        return null;
                    }

                    int size1 = 1;
                    if (width1 > height1 && width1 > 3000) {
                        // 7000x5000 gives 7000/3000 = 2.33, truncated to 2. An exactly square
                        // image larger than 3000 keeps 1, because neither branch matches.
                        size1 = (int) (width1 / 3000f);
                    } else if (width1 < height1 && height1 > 3000) {
                        size1 = (int) (height1 / 3000f);
                    }

                    if (size1 <= 0) {
                        size1 = 1;
                    }

                    opt1 = new BitmapFactory.Options();
                    opt1.inSampleSize = size1;
                    opt1.inDither = true;
                    opt1.inPreferredConfig = Bitmap.Config.RGB_565;    // 质量

                    f1 = new FileInputStream(file.getFile());
                    Bitmap bitmap1 = BitmapFactory.decodeStream(f1, null, opt1);
                    f1.close();

                    int _size = 100;

                    // 逐步降低质量，直到不超过800KB
                    do {
                        tmp1.reset();
                        // Same quality loop as vbitmap: 100, 90 and so on down to 10. It stops at
                        // the first result of 800 KB or less, or keeps the quality-10 output.
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, _size, tmp1);
                        _size -= 10;
                    } while (_size > 0 && tmp1.toByteArray().length / 1024 > 800);

                }

                // The whole compressed image is held in memory and returned as a stream over that
                // byte array.
                v = new ByteArrayInputStream(tmp1.toByteArray());

            } catch (Exception e) {
            }

            return v;
        }


        private File getFile() {
            return file;
        }

        private void setFile(File file) {
            this.file = file;
        }

        public String getFileName() {
            if (fileName == null) {
                // Set lazily from the file name on first use. A name given through setFileName
                // always takes precedence.
                fileName = file.getName();
            }
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getInputName() {
            return inputName;
        }

        public void setInputName(String inputName) {
            this.inputName = inputName;
        }
    }

    /**
     * Pairs the camera target file with the content Uri that buildChooseImageFileCamera builds for
     * it.
     */
    public static class ChooseImageFile {
        private File file;
        private Uri uri;

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }
    }

}
