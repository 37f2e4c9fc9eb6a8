package com.talnotia.switchCircle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
