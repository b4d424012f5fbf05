// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.common.DHInterface;

import android.app.Activity;

public interface IWebview {
    Activity getActivity();
}
