/*
 * Checks that the application and merchant IDs are read from the app's manifest meta-data, after
 * MainActivity is launched so the app exists. The second test edits that meta-data Bundle in place
 * to show how values are normalised and what a missing key gives.
 */
package com.huawei.android.hms.unity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.ixnetor.permissions.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigInfoUtilityTest {

    @Test
    public void idsComeFromTheManifest() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("10293847", ConfigInfoUtility.newInstance().getApplicationID());
        assertEquals("56473829", ConfigInfoUtility.newInstance().getMerchantID());
    }

    @Test
    public void idsAreNormalisedAndAnAbsentKeyGivesEmpty() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This is the mutable Bundle behind the package info, so edits made here are seen by the
        // next newInstance() call without launching again.
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("com.huawei.hms.client.appid", " AppID = 42 17 ");
        metaData.putString("com.huawei.hms.client.cpid", "Merchant 9");
        // In the expected values the spaces are gone, letters are lowercased and everything up to
        // and including "=" is dropped: " AppID = 42 17 " gives "4217" and "Merchant 9" gives
        // "merchant9".
        assertEquals("4217", ConfigInfoUtility.newInstance().getApplicationID());
        assertEquals("merchant9", ConfigInfoUtility.newInstance().getMerchantID());

        metaData.remove("com.huawei.hms.client.appid");
        // A missing key gives "", not null.
        assertEquals("", ConfigInfoUtility.newInstance().getApplicationID());
    }
}
