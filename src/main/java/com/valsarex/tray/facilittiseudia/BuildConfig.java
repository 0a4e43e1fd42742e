package com.valsarex.tray.facilittiseudia;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
