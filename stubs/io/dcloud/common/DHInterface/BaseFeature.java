// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.common.DHInterface;

import org.json.JSONArray;

public abstract class BaseFeature {
    public void init(AbsMgr mgr, String name) {
    }

    public abstract String execute(IWebview webview, String action, JSONArray args);
}
