package com.belnozo.tray.admirare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
