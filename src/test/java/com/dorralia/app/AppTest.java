/*
 * Robolectric tests that check the app helpers by what they leave behind. LogUtil should write to
 * the log, and WebviewUtils should fire a global event on its mUniSDKInstance. A download-complete
 * broadcast should end in a toast, and the app's own permission should resolve to this package.
 * Every check reads Robolectric's recorded state: ShadowLog entries, a captured event map, the
 * latest ShadowToast, and PackageManager data. Robolectric resets that state between tests.
 */
package com.dorralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void printLogsTheOptionsUnderItsTag() {
        LogUtil log = new LogUtil();
        // A null second argument is accepted, and the logged text is the first argument's JSON.
        log.print(JSONObject.parseObject("{\"msg\":\"hello\"}"), null);
        // ShadowLog keeps entries per tag in the order they were written, so index 0 is the first
        // print.
        List<LogItem> logs = ShadowLog.getLogsForTag("日志");
        assertEquals("{\"msg\":\"hello\"}", logs.get(0).msg);
    }

    @Test
    public void callJSFiresPayResultWithTheCode() {
        Map<String, Object> fired = new HashMap<>();
        WebviewUtils utils = new WebviewUtils();
        // The anonymous subclass records each event by name instead of only logging it, as the
        // stub does.
        utils.mUniSDKInstance = new UniSDKInstance() {
            @Override public void fireGlobalEventCallback(String event, Map<String, Object> data) {
                fired.put(event, data);
            }
        };
        utils.callJS("9000");
        // Map.of equals any Map with the same entries, so the map type callJS builds does not
        // matter.
        assertEquals(Map.of("code", "9000"), fired.get("payResult"));
    }

    private String toastAfter(Intent intent) {
        app.sendBroadcast(intent);
        // A broadcast sent with sendBroadcast is delivered on the main looper, so it must be idled
        // before the toast exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void downloadCompleteShowsTheDownloadsId() {
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        // Robolectric's DownloadManager only hands out an id here; nothing is fetched.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/a.apk")));
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Without EXTRA_DOWNLOAD_ID the receiver falls back to -1, which the toast shows.
        assertEquals("编号：-1的下载任务已经完成！", toastAfter(done));
        done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
        // The same intent is sent again, now carrying the real id.
        assertEquals("编号：" + id + "的下载任务已经完成！", toastAfter(done));
    }

    @Test
    public void otherActionsShowNothing() {
        // Here onReceive is called directly, so no looper idling is needed; a null toast means
        // nothing was shown for a non-download action.
        new DownLoadCompleteReceiver().onReceive(app, new Intent(Intent.ACTION_VIEW));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAppPermissionIsDeclaredByThisPackage() throws Exception {
        // getPermissionInfo throws NameNotFoundException when no package declares the permission,
        // hence the throws clause.
        assertEquals("com.dorralia.app",
            app.getPackageManager().getPermissionInfo(Manifest.permission.app, 0).packageName);
    }
}
