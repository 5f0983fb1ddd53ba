// Stand-in for outside start-up code that no registry serves: it only logs that it ran.
package com;

import android.app.Activity;
import android.util.Log;

public class Bootstrap {

    public static void start(Activity activity) {
        Log.i("Bootstrap", "start ran");
    }
}
