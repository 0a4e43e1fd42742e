package com.valsarex.tray.lojinhadavivi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
