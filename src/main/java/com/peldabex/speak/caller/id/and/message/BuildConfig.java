package com.peldabex.speak.caller.id.and.message;

/*
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
