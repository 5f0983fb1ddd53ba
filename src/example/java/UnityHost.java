import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bribetra.sdk.unity.BribeTraUserConsentBinding;
import com.huawei.android.hms.unity.callback.IUnityCallback;
import com.huawei.android.hms.unity.iap.UnityPurchasing;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.ixnetor.permissions.MainActivity;
import ru.ixnetor.permissions.UnityInterface;
import ru.ixnetor.permissions.UnityInterfaceTest;

/**
 * The start: Robolectric is the Android host. It launches MainActivity, answers its storage prompt as
 * the user and the system do, then makes one call into each bridge as Unity's scripts do, and prints
 * every message that reaches the Unity side. Run with: mvn -q test -Dtest=UnityHost
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        System.out.println("Storage prompt: " + shadowOf(prompt).getTitle());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerAsTheSystem(activity, PackageManager.PERMISSION_GRANTED);

        UnityInterface.requestPermission(activity, new String[] {Manifest.permission.CAMERA});
        answerAsTheSystem(activity, PackageManager.PERMISSION_DENIED);
        new BribeTraUserConsentBinding().ask();
        UnityPurchasing.newInstance().getProductDetails("{\"requestId\":\"r-1\",\"productNos\":\"coins|gems\"}",
                new IUnityCallback() {
                    @Override
                    public void OnResult(String retCode, String retMsg) {
                        System.out.println("IUnityCallback.OnResult(" + retCode + ", " + retMsg + ")");
                    }
                });

        for (String message : UnityInterfaceTest.unityMessages()) {
            System.out.println("To Unity: " + message);
        }
    }

    /** Answers the last permission request as the system does, through the activity's result. */
    private static void answerAsTheSystem(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        System.out.println("System answers request " + request.requestCode + " for "
                + String.join(", ", request.requestedPermissions) + ": " + result);
        UnityInterfaceTest.answer(activity, results);
    }
}
