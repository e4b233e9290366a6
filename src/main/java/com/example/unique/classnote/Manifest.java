/*
 * Holds one permission name as a string constant in a nested class.
 */
package com.example.unique.classnote;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.sampleuser.android.permission.JPUSH_MESSAGE";
    }
}
