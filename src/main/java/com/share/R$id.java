/*
 * Holds integer view identifiers as public static final constants, so callers can use them as
 * compile-time values, such as switch labels.
 */
package com.share;

public final class R$id {
	public static final int all_apps=2131624205;
    public static final int icon = 2131624020;
    public static final int more_apps=2131624206;
    public static final int main_content=2131624204;
    public static final int name = 2131624256;
    public static final int root=2131624203;
    public static final int title = 2131624021;
}
