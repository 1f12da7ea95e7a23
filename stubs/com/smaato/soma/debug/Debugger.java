package com.smaato.soma.debug;

/** Stand-in for the Smaato SDK's debug switch: keeps the level. */
public final class Debugger {
    public static final int Level_3 = 3;

    private static int debugMode;

    public static void setDebugMode(int mode) {
        debugMode = mode;
    }
}
