package com.valsarex.tray.emachine2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
