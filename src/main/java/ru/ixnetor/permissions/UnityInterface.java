/*
 * Gives Unity scripts static access to permission checks and requests, the app settings screen,
 * toasts and a configurable alert dialog. Results go back through UnitySendMessage to a game
 * object named AndroidBuddy. Permission requests use code 999, which
 * MainActivity.onRequestPermissionsResult catches and forwards under AndroidPermissionCallback.
 * Alert outcomes arrive as "positive" or "negative" under AlertCallback. UI work is posted with
 * runOnUiThread, so callers need not be on the UI thread.
 */
package ru.ixnetor.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityInterface {

    /**
     * These two codes extend PackageManager.PERMISSION_GRANTED (0) to form the three values
     * getPermissionStatus returns.
     */
    private static final int PERMISSION_RESPONSE_PROVIDE_RATIONALE = 1;
    private static final int PERMISSION_RESPONSE_CAN_REQUEST = 2;
    public static final int PERMISSION_RESPONSE_GRANTED = PackageManager.PERMISSION_GRANTED;

    public static final String METHOD_PERMISSION_CALLBACK = "AndroidPermissionCallback";
    public static final String METHOD_ALERT_CALLBACK = "AlertCallback";
    public static final String METHOD_GCM_REGISTRATION_COMPLETE = "GCMRegistrationCallback";
    public static final String NOTIF_EXTRA_ICON_RESOURCE_NAME = "NENotifIconResouceName";
    public static final String NOTIF_EXTRA_SOUND_RESOURCE_NAME = "NENotifSoundResouceName";

    /**
     * The duration goes to Toast.makeText as given, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(final Activity activity, final String msg, final int duration) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                    Toast toast = Toast.makeText(activity, msg, duration);
                    toast.show();
            }
        });
    }

    public static int checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    /**
     * Collapses state into three values: 0 when granted, 1 when the system suggests showing a
     * rationale, and 2 otherwise. Because the rationale check is false both before the first
     * request and after a permanent denial, 2 covers both cases.
     */
    public static int getPermissionStatus(Activity activity, String permission) {
        int status = checkSelfPermission(activity, permission);
        if (status != PackageManager.PERMISSION_GRANTED) {
            if(shouldShowRequestPermissionRationale(activity, permission)){
                status = PERMISSION_RESPONSE_PROVIDE_RATIONALE;
            }else{
                status = PERMISSION_RESPONSE_CAN_REQUEST;
            }
        }else{
            status = PERMISSION_RESPONSE_GRANTED;
        }
        return status;
    }

    public static void requestPermission(Activity activity, String permission[]) {
        Log.d(UnityInterface.class.getName(), "Starting permission request for " + Arrays.toString(permission));
        // The code 999 must match the check in MainActivity.onRequestPermissionsResult, or results
        // will not reach Unity.
        ActivityCompat.requestPermissions(activity, permission, 999);
    }

    /**
     * Opens the system details screen for this package, where the user can still grant a
     * permission the app can no longer request.
     */
    public static void gotoAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Together with NO_HISTORY, this keeps the settings screen out of recents and out of the
        // back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void showAlert(final Activity activity, final String jsonConfig) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getString throws JSONException when a key is missing, so title, message,
                    // pos_btn_label and neg_btn_label must all be present. An empty label leaves
                    // that button out.
                    JSONObject config = new JSONObject(jsonConfig);
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(config.getString("title")).setMessage(config.getString("message"));
                    if((config.getString("pos_btn_label") != null) && !(config.getString("pos_btn_label").isEmpty())) {
                        alert.setPositiveButton(config.getString("pos_btn_label"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sendUnityMessage(UnityInterface.METHOD_ALERT_CALLBACK, "positive");
                                dialogInterface.dismiss();
                            }
                        });
                    }
                    if((config.getString("neg_btn_label") != null) && !(config.getString("neg_btn_label").isEmpty())){
                        alert.setNegativeButton(config.getString("neg_btn_label"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sendUnityMessage(UnityInterface.METHOD_ALERT_CALLBACK, "negative");
                                dialogInterface.dismiss();
                            }
                        });
                    }
                    // Cancelling is reported exactly like the negative button.
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            sendUnityMessage(UnityInterface.METHOD_ALERT_CALLBACK, "negative");
                        }
                    });
                    alert.create().show();
                } catch (JSONException e) {
                    // A parse error or missing key means no dialog is shown and Unity gets no
                    // callback.
                    Log.d(this.getClass().getCanonicalName(), "Could not show rating dialog: " + e.toString());
                }
            }
        });
    }

    public static void sendUnityMessage(String method, String args) {
        // Delivery needs a scene object named AndroidBuddy with a method matching the method
        // argument.
        UnityPlayer.UnitySendMessage("AndroidBuddy", method, args);
    }

}
