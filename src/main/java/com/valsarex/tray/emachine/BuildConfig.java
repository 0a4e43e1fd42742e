package com.valsarex.tray.emachine;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
