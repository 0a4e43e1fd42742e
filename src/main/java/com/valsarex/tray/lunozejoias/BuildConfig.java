package com.valsarex.tray.lunozejoias;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
