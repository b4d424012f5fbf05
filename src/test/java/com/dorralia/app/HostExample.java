/*
 * Acts as the app runtime in one runnable pass and prints results to stdout instead of asserting.
 * It logs through LogUtil, fires the payResult event, then registers a feature and calls it by
 * action name. It also starts an activity through the feature and completes a fake download. The
 * Greeter subclass shows the shape a callable feature method needs: @FeatureMethod with (IWebview,
 * String callbackId, Map args). Its return value comes back from execute, and callbackSuccess
 * reports to the JS side.
 */
package com.dorralia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Plays the app runtime's part: mvn test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    public static class Greeter extends QilieStandardFeature {
        @FeatureMethod
        public String greet(IWebview webview, String callbackId, Map<String, String> args) {
            // callbackSuccess answers the callback id that execute was last given.
            callbackSuccess("hello " + args.get("name"));
            return "greeted " + args.get("name");
        }
    }

    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to stdout, so the stubs' logging of callbacks and events
        // is visible.
        ShadowLog.stream = System.out;
        new LogUtil().print(JSONObject.parseObject("{\"msg\":\"hello\"}"), null);

        WebviewUtils utils = new WebviewUtils();
        // The plain stub instance only logs the event.
        utils.mUniSDKInstance = new UniSDKInstance();
        utils.callJS("9000");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Greeter feature = new Greeter();
        // init comes before any execute, matching the @Before in QilieStandardFeatureTest.
        feature.init(new AbsMgr(), "greeter");
        // The stub IWebview has one method, so a lambda serves; it supplies the activity that
        // toActivity starts from.
        IWebview webview = () -> activity;
        // Element 0 is the callback id and element 1 becomes the method's args map; "cb1" and
        // name=Ann here.
        JSONArray args = new JSONArray("[\"cb1\", {\"name\": \"Ann\"}]");
        System.out.println("greet: " + feature.execute(webview, "greet", args));
        // An unknown action returns a quoted "not found the fly function" message rather than
        // throwing.
        System.out.println("fly: " + feature.execute(webview, "fly", args));
        // Works only after an execute call, which gives it the webview and so the activity.
        feature.toActivity(Activity.class, Map.of("from", "greeter", "name", "Ann"));
        // Robolectric records the started intent instead of launching it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + started + " " + started.getExtras());

        Application app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/app.apk"))
            .setDestinationUri(Uri.parse("file:///sdcard/app.apk")));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Runs the queued receiver so the completion toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }
}
