/*
 * Checks the consent binding that passes consent answers on to Unity, reading each result back as
 * a logged Unity message that starts with the receiving object's name. Before each test the
 * consent SDK's static answer and vendor map are reset through reflection, and MainActivity is
 * launched. The tests cover asking, editing, setting an answer directly, purpose names, consent
 * given from outside, and the error path when there is no activity.
 */
package com.bribetra.sdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.ixnetor.permissions.UnityInterfaceTest.unityMessages;

import com.bribetra.sdk.BribeTra;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.ixnetor.permissions.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BribeTraUserConsentBindingTest {

    /**
     * Each expected message is this prefix, then the callback name, a colon, a space and the
     * argument, so a callback sent with no argument ends in ": ".
     */
    private static final String TO = "BribeTraUserConsentEventManager.";

    private BribeTraUserConsentBinding binding;

    @Before
    public void startWithNoAnswer() throws Exception {
        // The consent SDK keeps its answer for the whole process; each test begins before any answer.
        Field answer = BribeTra.UserConsent.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.set(null, BribeTra.UserConsent.Answer.NOT_ANSWERED);
        Field vendors = BribeTra.UserConsent.class.getDeclaredField("nonIABVendors");
        vendors.setAccessible(true);
        ((Map<?, ?>) vendors.get(null)).clear();
        // The error test clears UnityPlayer.currentActivity after this launch to reach its
        // no-activity path.
        Robolectric.buildActivity(MainActivity.class).setup();
        binding = new BribeTraUserConsentBinding();
    }

    @Test
    public void askSendsTheStoredAnswer() {
        binding.ask();
        binding.setAccepted();
        binding.ask();
        // Four messages in all: the first ask reports NOT_ANSWERED alone, setAccepted sends
        // OnAcceptedCallback, and the second ask reports ACCEPTED and then sends
        // OnAcceptedCallback again.
        assertEquals(Arrays.asList(TO + "OnCompleteAskEventCallback: NOT_ANSWERED", TO + "OnAcceptedCallback: ",
                TO + "OnCompleteAskEventCallback: ACCEPTED", TO + "OnAcceptedCallback: "), unityMessages());
    }

    @Test
    public void editSendsTheStoredAnswer() {
        binding.edit();
        binding.setDeclined();
        binding.edit();
        // Edit follows the same pattern as ask, using its own completion callback and the declined
        // callback.
        assertEquals(Arrays.asList(TO + "OnCompleteEditEventCallback: NOT_ANSWERED", TO + "OnDeclinedCallback: ",
                TO + "OnCompleteEditEventCallback: DECLINED", TO + "OnDeclinedCallback: "), unityMessages());
    }

    @Test
    public void acceptAndDeclineWithoutAsking() {
        assertFalse(binding.isAccepted("vendor"));
        binding.setAccepted();
        assertTrue(binding.isAccepted("vendor"));
        assertTrue(binding.isPurposeAccepted("AD"));
        // Declining after accepting replaces the whole answer, so the vendor and the purpose both
        // read false again, and each setter sends exactly one callback.
        binding.setDeclined();
        assertFalse(binding.isAccepted("vendor"));
        assertFalse(binding.isPurposeAccepted("AD"));
        assertEquals(Arrays.asList(TO + "OnAcceptedCallback: ", TO + "OnDeclinedCallback: "), unityMessages());
    }

    @Test
    public void purposeNamesMatchExactly() {
        binding.setAccepted();
        for (String name : new String[] {"INFORMATION", "PERSONALISATION", "AD", "CONTENT", "MEASUREMENT"}) {
            assertTrue(name, binding.isPurposeAccepted(name));
        }
        // Purpose names match exactly and are case-sensitive: lowercase, plural, empty and null
        // are all refused even while the answer is ACCEPTED.
        for (String name : new String[] {"ad", "ADS", "", null}) {
            assertFalse(name, binding.isPurposeAccepted(name));
        }
    }

    @Test
    public void consentGivenElsewhere() {
        binding.enable();
        // Before a string is set the getter gives null, not "".
        assertNull(binding.getIABConsentString());
        binding.setIABConsentString("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA");
        assertEquals("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA", binding.getIABConsentString());

        // A vendor entry overrides the overall answer both ways: "partner" reads true while
        // nothing is answered, then false once declined while the overall answer is ACCEPTED, and
        // other vendors follow the overall answer.
        binding.setNonIABVendorAccepted("partner");
        assertTrue(binding.isAccepted("partner"));
        assertFalse(binding.isAccepted("other"));
        binding.setAccepted();
        binding.setNonIABVendorDeclined("partner");
        assertFalse(binding.isAccepted("partner"));
        assertTrue(binding.isAccepted("other"));
    }

    @Test
    public void errorsWithNoActivityReachUnity() {
        // With no current activity, each call reports "No activity given" through its own error
        // callback, and setAccepted stores nothing, so isAccepted stays false.
        UnityPlayer.currentActivity = null;
        binding.ask();
        binding.edit();
        binding.setAccepted();
        assertEquals(Arrays.asList(TO + "OnErrorAskCallback: No activity given", TO + "OnErrorEditCallback: No activity given",
                TO + "OnErrorCallback: No activity given"), unityMessages());
        assertFalse(binding.isAccepted("vendor"));
    }
}
