package com.valsarex.tray.kalon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
