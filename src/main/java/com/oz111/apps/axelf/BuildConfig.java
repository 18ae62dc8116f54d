package com.oz111.apps.axelf;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
