/*
 * Checks the static bridge that Unity calls: permission requests and status, alert dialogs, toasts
 * and the app settings page, with results read back from log entries under the "Unity" tag.
 * Storage is granted before each launch so MainActivity makes no request of its own that answer()
 * could pick up. The public helpers unityMessages and answer are also used by the other tests and
 * by UnityHost.
 */
package ru.ixnetor.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityInterfaceTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;

    private MainActivity activity;

    @Before
    public void launchWithStorageGranted() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void requestPermissionForwardsTheSystemAnswerToUnity() {
        UnityInterface.requestPermission(activity, new String[] {CAMERA, AUDIO});
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Unity's requests use code 999, apart from the storage request's 1, and keep the
        // permissions in the order given.
        assertEquals(999, request.requestCode);
        assertEquals(Arrays.asList(CAMERA, AUDIO), Arrays.asList(request.requestedPermissions));

        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // Each permission becomes one JSON object, joined with "|", and RawStatus is the platform
        // result: 0 for granted, -1 for denied.
        assertEquals(Arrays.asList("AndroidBuddy.AndroidPermissionCallback: "
                + "{\"Permission\":\"android.permission.CAMERA\",\"RawStatus\":0}|"
                + "{\"Permission\":\"android.permission.RECORD_AUDIO\",\"RawStatus\":-1}"), unityMessages());
    }

    @Test
    public void anAnswerWithNoPermissionsReachesUnityAsEmptyText() {
        UnityInterface.requestPermission(activity, new String[] {CAMERA});
        // The platform cancels a second request while one is open, answering it with no permissions.
        UnityInterface.requestPermission(activity, new String[] {AUDIO});
        // Only the cancelled second request is answered, and with no permissions the joined text
        // is empty, so the message ends in ": ".
        assertEquals(Arrays.asList("AndroidBuddy.AndroidPermissionCallback: "), unityMessages());
    }

    @Test
    public void permissionStatusFollowsThePlatform() {
        assertEquals(PackageManager.PERMISSION_DENIED, UnityInterface.checkSelfPermission(activity, CAMERA));
        assertFalse(UnityInterface.shouldShowRequestPermissionRationale(activity, CAMERA));
        // Status values: denied with no rationale gives 2, denied with a rationale gives 1,
        // granted gives 0.
        assertEquals(2, UnityInterface.getPermissionStatus(activity, CAMERA));

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertTrue(UnityInterface.shouldShowRequestPermissionRationale(activity, CAMERA));
        assertEquals(1, UnityInterface.getPermissionStatus(activity, CAMERA));

        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertEquals(PackageManager.PERMISSION_GRANTED, UnityInterface.checkSelfPermission(activity, CAMERA));
        assertEquals(0, UnityInterface.getPermissionStatus(activity, CAMERA));
    }

    @Test
    public void alertAnswersOncePerDialog() {
        String config = "{\"title\":\"Rate us\",\"message\":\"Like it?\",\"pos_btn_label\":\"Yes\",\"neg_btn_label\":\"No\"}";
        UnityInterface.showAlert(activity, config);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        assertEquals("Like it?", shadowOf(dialog).getMessage().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);

        UnityInterface.showAlert(activity, config);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

        UnityInterface.showAlert(activity, config);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // Each dialog sends exactly one message, and cancelling sends "negative" just as the
        // negative button does.
        assertEquals(Arrays.asList("AndroidBuddy.AlertCallback: positive", "AndroidBuddy.AlertCallback: negative",
                "AndroidBuddy.AlertCallback: negative"), unityMessages());
    }

    @Test
    public void alertLeavesOutAnEmptyButtonAndNeedsEveryKey() {
        UnityInterface.showAlert(activity, "{\"title\":\"t\",\"message\":\"m\",\"pos_btn_label\":\"\",\"neg_btn_label\":\"Close\"}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty label hides that button, while the other button stays visible.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // Resetting first means a null dialog afterwards proves no dialog was created; without
        // neg_btn_label nothing is shown and nothing is sent.
        ShadowAlertDialog.reset();
        UnityInterface.showAlert(activity, "{\"title\":\"t\",\"message\":\"m\",\"pos_btn_label\":\"Ok\"}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(unityMessages().isEmpty());
    }

    @Test
    public void toastShowsTheMessageForTheDuration() {
        UnityInterface.showToast(activity, "Saved", Toast.LENGTH_LONG);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void gotoAppSettingsOpensThisAppsDetails() {
        UnityInterface.gotoAppSettings(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The data is "package:" plus the app's package name, opened as a new task that stays out
        // of recents and out of history.
        assertEquals("package:ru.ixnetor.permissions", intent.getDataString());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_HISTORY;
        assertEquals(flags, intent.getFlags());
    }

    /** What reached the Unity side, as the UnityPlayer stand-in logged it. */
    public static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Entries come back in logging order, so tests can compare whole lists.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Answers the open permission request as the system does, through the activity's result. */
    public static void answer(Activity activity, int... results) {
        // The answer is delivered as an activity result on the intent last started for result,
        // carrying the request's permissions and the given results under the platform's extra
        // keys; the results must line up with the permissions by position, and an open request is
        // needed.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    private static void click(AlertDialog dialog, int button) {
        // Idling after the click runs whatever handling it queued, so its Unity message is logged
        // before it is read.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
