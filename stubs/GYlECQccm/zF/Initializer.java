// Stand-in for outside start-up code that no registry serves: it only logs that it ran.
package GYlECQccm.zF;

import android.app.Activity;
import android.util.Log;

public class Initializer {

    public static void init(Activity activity) {
        Log.i("Initializer", "init ran");
    }
}
