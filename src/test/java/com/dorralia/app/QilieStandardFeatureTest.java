/*
 * Tests how QilieStandardFeature dispatches and answers. execute looks up the method named by the
 * action among @FeatureMethod methods taking (IWebview, String, Map). It passes args[0] as the
 * callback id and args[1] as a map, or null if that is absent. Unknown actions, other signatures
 * and thrown exceptions come back as JSON-quoted message strings, not exceptions. The latest
 * execute call also sets the callback id and webview that callbackSuccess, callbackError and
 * toActivity use.
 */
package com.dorralia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class QilieStandardFeatureTest {
    /**
     * The three methods cover a normal return, a thrown exception and a signature execute cannot
     * call.
     */
    public static class Probe extends QilieStandardFeature {
        @FeatureMethod
        public String probe(IWebview webview, String callbackId, Map<String, String> args) {
            return callbackId + " " + args;
        }

        @FeatureMethod
        public String fail(IWebview webview, String callbackId, Map<String, String> args) {
            // Only the message reaches the caller, quoted: "broken" becomes "\"broken\"".
            throw new IllegalStateException("broken");
        }

        @FeatureMethod
        public String other(String only) {
            return only;
        }
    }

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh activity and feature.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Probe feature = new Probe();

    @Before
    public void init() {
        feature.init(new AbsMgr(), "probe");
    }

    private String run(String action, String args) throws Exception {
        // org.json accepts the single-quoted strings used in these argument texts.
        return feature.execute(() -> activity, action, new JSONArray(args));
    }

    @Test
    public void executeHandsTheIdAndMapToTheMethod() throws Exception {
        // The map prints in JSON form, as {"name":"Ann"}.
        assertEquals("cb1 {\"name\":\"Ann\"}", run("probe", "['cb1', {'name': 'Ann'}]"));
        // With no second element the method gets null for the map.
        assertEquals("cb2 null", run("probe", "['cb2']"));
    }

    @Test
    public void unknownActionsAndOtherSignaturesAnswerWithAMessage() throws Exception {
        // Quoted the same way as JSUtil.wrapJsVar output.
        assertEquals("\"not found the nope function\"", run("nope", "['cb1']"));
        assertTrue(run("other", "['cb1']").contains("arguments"));
        assertEquals("\"broken\"", run("fail", "['cb1']"));
    }

    @Test
    public void callbacksUseTheLatestIdWithTheirStatus() throws Exception {
        run("probe", "['cb1']");
        // A second call replaces cb1, so both callbacks below go to cb2.
        run("probe", "['cb2']");
        feature.callbackSuccess("ok");
        feature.callbackError();
        // The JSUtil stub logs each callback under this tag, in call order.
        List<LogItem> logs = ShadowLog.getLogsForTag("JSUtil");
        assertEquals("callback cb2 status " + JSUtil.OK + ": ok", logs.get(0).msg);
        // callbackError sends no data, so the logged data is null.
        assertEquals("callback cb2 status " + JSUtil.ERROR + ": null", logs.get(1).msg);
    }

    @Test
    public void toActivityStartsItWithTheMapAsExtras() throws Exception {
        // The run call stores the webview that toActivity takes its activity from.
        run("probe", "['cb1']");
        feature.toActivity(Activity.class, Map.of("a", "1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("a"));
    }
}
