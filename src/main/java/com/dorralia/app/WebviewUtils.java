/*
 * Sends a string from uni-app JavaScript back to the page as a global payResult event.
 */
package com.dorralia.app;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class WebviewUtils extends UniModule {
  @UniJSMethod(uiThread = true)
  public void callJS(String s) {
    JSONObject data=new JSONObject();
    // Listeners receive the string under the code key.
    data.put("code",s);
    //回调到前端
    mUniSDKInstance.fireGlobalEventCallback("payResult",data);
  }
}
