package com.smaato.soma.debug;

/** Stand-in for the Smaato SDK's debug switch: keeps the level. */
public final class Debugger {
    private static int debugMode;

    public static void setDebugMode(int mode) {
        debugMode = mode;
    }
}
