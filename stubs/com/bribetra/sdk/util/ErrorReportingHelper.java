// Stand-in for the ad company's consent SDK (not rebuilt): logs what the SDK would report.
package com.bribetra.sdk.util;

import android.util.Log;

public class ErrorReportingHelper {

    public static void report(String where, Throwable throwable) {
        Log.w("BribeTra", "report " + where + ": " + throwable);
    }
}
