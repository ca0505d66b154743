/*
 * Declares one permission name as a compile-time String constant.
 */
package com.pellarex.zzorenda;

public final class Manifest {
    public static final class permission {
        public static final String getuitest = "getui.permission.GetuiService.com.joyi.getuitest";
    }
}
