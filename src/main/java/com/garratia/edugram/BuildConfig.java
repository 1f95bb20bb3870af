package com.garratia.edugram;

/** The build's constants that the code reads (Android's build would generate this class). */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.garratia.edugram";
    public static final String VERSION_NAME = "1.1.0.34";
}
