package com.yc.coloring;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.yc.coloring";
    /** Last day (yyyyMMdd, exclusive) of the channel review period that BuildConfigUtils.isTime checks. */
    public static final int time = 20200101;
}
