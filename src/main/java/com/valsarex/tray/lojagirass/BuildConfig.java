package com.valsarex.tray.lojagirass;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
