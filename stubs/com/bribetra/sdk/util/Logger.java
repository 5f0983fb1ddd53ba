// Stand-in for the ad company's consent SDK (not rebuilt): writes errors to the Android log.
package com.bribetra.sdk.util;

import android.util.Log;

public class Logger {

    public static void error(String where, Throwable throwable) {
        Log.e("BribeTra", where, throwable);
    }
}
