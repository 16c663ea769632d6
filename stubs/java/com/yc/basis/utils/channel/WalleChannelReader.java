// Stand-in for the maker's base library (com.yc.basis), not served: reads the channel that the
// packaging tool writes into a signed APK; this build writes none, so there is no channel.
package com.yc.basis.utils.channel;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
