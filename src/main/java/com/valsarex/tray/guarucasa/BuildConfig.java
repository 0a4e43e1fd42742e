package com.valsarex.tray.guarucasa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
