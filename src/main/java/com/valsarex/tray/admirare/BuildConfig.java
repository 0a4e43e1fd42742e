package com.valsarex.tray.admirare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
