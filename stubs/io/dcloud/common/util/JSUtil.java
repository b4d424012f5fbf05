// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.common.util;

import android.util.Log;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 9;

    public static String wrapJsVar(String value) {
        return JSONObject.quote(value);
    }

    public static void execCallback(IWebview webview, String callbackId, String data, int status,
            boolean isJson, boolean keepCallback) {
        // Only logs here; the real runtime runs the page's JS callback.
        Log.i("JSUtil", "callback " + callbackId + " status " + status + ": " + data);
    }
}
