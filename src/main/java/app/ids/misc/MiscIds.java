/*
 * Holds one compile-time int constant, resId, in a final class.
 */
package app.ids.misc;

public final class MiscIds {

    public static final int resId = 0x7f080050;
}
