package com.valsarex.tray.bartenderstore;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
