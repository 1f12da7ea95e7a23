/*
 * Holds integer identifiers for layout resources as compile-time constants.
 */
package com.share;

public final class R$layout {
    public static final int activity_popup = 2130903078;
    public static final int grid_item = 2130903099;
}
