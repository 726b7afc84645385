/*
 * Holds a custom permission name string as a constant, nested under permission.
 */
package net.obtavex.nobb;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selrivo.ileiqie.nobb.permission.JPUSH_MESSAGE";
    }
}
