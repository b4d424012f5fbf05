/*
 * Holds one permission name string in a nested permission class.
 */
package com.dorralia.app;

public final class Manifest {
    public static final class permission {
        public static final String app="getui.permission.GetuiService.com.dorralia.app";
    }
}
