/*
 * Gates behavior on the install channel read by WalleChannelReader and a build-time day cutoff.
 */
package com.yc.coloring.utils;

import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.channel.WalleChannelReader;
import com.yc.coloring.BuildConfig;
import com.yc.coloring.MyApp;

/**
 * 当前渠道为华为，且当前日期早于 BuildConfig.time 时返回 true
 */
public class BuildConfigUtils {
    public static boolean isHuaWei() {
        return "huawei".equalsIgnoreCase(WalleChannelReader.getChannel(MyApp.context)) && isTime();
    }

    public static boolean isTime() {
        // Today's yyyyMMdd digits parsed as an integer compare in calendar order; the cutoff day
        // itself counts as not earlier.
        return DataUtils.StrToInt(DataUtils.timeToData(System.currentTimeMillis(), "yyyyMMdd")) < BuildConfig.time;
    }
}
