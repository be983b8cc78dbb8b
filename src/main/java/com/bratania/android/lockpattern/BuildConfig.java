package com.bratania.android.lockpattern;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    /** Whether the project is in debug mode. Developers should not modify this. */
    public final static boolean DEBUG = false;
}
