/*
 * Gives uni-app JavaScript a print method that writes its options object to Android's error log
 * under a fixed tag, and never calls the callback.
 */
package com.dorralia.app;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class LogUtil extends UniModule {
    @UniJSMethod(uiThread = true)
    public  void print(JSONObject options, UniJSCallback callback) {
        /*在控制台打印log*/
        Log.e("日志",""+options);
    }

}
