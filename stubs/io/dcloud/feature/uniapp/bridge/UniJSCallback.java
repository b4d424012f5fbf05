// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
}
