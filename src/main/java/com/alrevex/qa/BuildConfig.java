package com.alrevex.qa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
