/*
 * Holds integer identifiers for drawable resources as compile-time constants.
 */
package com.share;

public final class R$drawable {
    public static final int card = 2130837613;
    public static final int icon = 2130837712;
    public static final int selector_app_icon_bg = 2130837778;
}
