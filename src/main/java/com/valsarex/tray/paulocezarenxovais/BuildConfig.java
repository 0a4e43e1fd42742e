package com.valsarex.tray.paulocezarenxovais;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
