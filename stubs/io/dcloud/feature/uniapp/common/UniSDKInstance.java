// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.feature.uniapp.common;

import android.util.Log;

import java.util.Map;

public class UniSDKInstance {
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        // Only logs; the real runtime sends the event to JS listeners.
        Log.i("UniSDKInstance", eventName + ": " + params);
    }
}
