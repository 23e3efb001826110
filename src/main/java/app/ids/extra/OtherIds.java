/*
 * Holds one compile-time int constant, resId, in a final class.
 */
package app.ids.extra;

public final class OtherIds {

    public static final int resId = 0x7f09026a;
}
