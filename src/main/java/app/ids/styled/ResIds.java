/*
 * Holds three compile-time int constants: firstId, secondId and thirdId.
 */
package app.ids.styled;

public final class ResIds {

    public static final int firstId = 0x7f09007d;
    public static final int secondId = 0x7f090110;
    public static final int thirdId = 0x7f09026e;
}
