// Stand-in for the uni-app / 5+ app runtime.
package io.dcloud.common.DHInterface;

public class AbsMgr {
}
