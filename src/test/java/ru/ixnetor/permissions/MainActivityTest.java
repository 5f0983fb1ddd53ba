/*
 * Checks how MainActivity starts: it logs once under "Initializer" and "Bootstrap", and when
 * storage write permission is not granted it shows an explanation dialog in the device language.
 * Closing that dialog, by its button or by cancelling, requests storage with request code 1. Tests
 * change the JVM default Locale to pick the language and restore it after each test.
 */
package ru.ixnetor.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * This is captured when the class loads, before any test changes the default.
     */
    private static final Locale DEVICE_LOCALE = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Locale.setDefault applies to the whole JVM, so without this a language set in
        // assertPrompt would carry into later tests.
        Locale.setDefault(DEVICE_LOCALE);
    }

    @Test
    public void startExplainsThenAsksForStorageWithCode1AndKeepsTheAnswerFromUnity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ShadowLog.getLogsForTag("Initializer").size());
        assertEquals(1, ShadowLog.getLogsForTag("Bootstrap").size());

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled before checking, so any work the click queued has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertAskedForStorage(activity);

        // Answering the storage request sends nothing to Unity, unlike requests made through
        // UnityInterface.
        UnityInterfaceTest.answer(activity, 0);
        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }

    @Test
    public void promptSpeaksTheDeviceLanguage() {
        // Spanish uses "VALE" for the button while the other languages use "OK".
        assertPrompt("es", "Se necesita des permiso", "Estimado/a usuario/a", "VALE");
        assertPrompt("de", "Zugriff auf Spieldateien", "Liebe Nutzer", "OK");
        assertPrompt("ru", "Необходимо разрешение доступа", "Уважаемые игроки", "OK");
        // French has no text of its own, so the English title and message are expected.
        assertPrompt("fr", "Permission required", "Dear users", "OK");
    }

    @Test
    public void cancellingThePromptStillAsks() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertAskedForStorage(activity);
    }

    @Test
    public void grantedStorageShowsNoPrompt() {
        // With storage granted before launch there is no dialog and no request, but Bootstrap
        // still logs once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, ShadowLog.getLogsForTag("Bootstrap").size());
    }

    private static void assertPrompt(String language, String title, String message, String button) {
        Locale.setDefault(new Locale(language));
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(prompt).getTitle().toString());
        // Only the start of the message is compared.
        assertTrue(shadowOf(prompt).getMessage().toString().startsWith(message));
        assertEquals(button, prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    private static void assertAskedForStorage(MainActivity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
    }
}
