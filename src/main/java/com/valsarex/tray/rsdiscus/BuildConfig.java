package com.valsarex.tray.rsdiscus;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
