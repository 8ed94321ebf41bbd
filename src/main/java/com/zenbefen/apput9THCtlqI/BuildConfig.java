package com.zenbefen.apput9THCtlqI;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
