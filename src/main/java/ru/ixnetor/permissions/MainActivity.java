/*
 * Hosts the Unity player and, on creation, asks for external-storage write access after a
 * localized explanation dialog. It then relays results of permission requests made with code 999
 * back to Unity as one string of JSON records. onCreate stores the instance in the static activity
 * field, which the dialog callbacks use. The dialog always ends in a request with code 1, whether
 * the user taps its button or cancels it. Results for any other code, including that code 1, go to
 * the superclass handler unchanged.
 */
package ru.ixnetor.permissions;

import GYlECQccm.zF.Initializer;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.Bootstrap;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Set in onCreate to the latest instance and read by the anonymous dialog listeners below.
     */
    public static MainActivity activity;
    /**
     * Static, so a single copy is shared by all instances even though it is written through this.
     */
    private static Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it gets the activity before the Unity player sets itself
        // up.
        Initializer.init(this);
        this.savedInstanceState = savedInstanceState;
        super.onCreate(this.savedInstanceState);
        activity = this;

        // The dialog appears only while write access is not granted; otherwise startup goes
        // straight to Bootstrap.start.
        if(ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String locTitle, locMessage, posBtnLabel;
                    // English texts are the defaults and later checks override them. The button
                    // label changes only for Spanish, so German and Russian keep "OK".
                    Locale locale = Locale.getDefault();
                    locTitle = "Permission required";
                    locMessage = "Dear users, you are about to see a screen that will ask you to allow games files access permissions on your device. It is highly recommended for correct game performance. Thank you!";
                    posBtnLabel = "OK";
                    if (locale != null) {
                        // Only language codes are compared, so a regional locale such as es-MX
                        // also picks the Spanish texts.
                        if (locale.getLanguage().equals(new Locale("en").getLanguage())) {
                            locTitle = "Permission required";
                            locMessage = "Dear users, you are about to see a screen that will ask you to allow games files access permissions on your device. It is highly recommended for correct game performance. Thank you!";
                        }
                        if (locale.getLanguage().equals(new Locale("es").getLanguage())) {
                            locTitle = "Se necesita des permiso";
                            locMessage = "Estimado/a usuario/a: A continuación verás una pantalla donde se te solicitará que des permiso al juego para acceder a archivos en tu dispositivo. Te recomendamos encarecidamente que aceptes para que el juego funcione correctamente. ¡Gracias!";
                            posBtnLabel = "VALE";
                        }
                        if (locale.getLanguage().equals(new Locale("de").getLanguage())) {
                            locTitle = "Zugriff auf Spieldateien";
                            locMessage = "Liebe Nutzer, ihr seht gleich einen Bildschirm, auf dem ihr gebeten werdet, den Zugriff auf Spieldateien für euer Gerät zu erlauben. Dies wird nachdrücklich empfohlen, damit das Spiel richtig funktioniert. Vielen Dank!";
                        }
                        if (locale.getLanguage().equals(new Locale("ru").getLanguage())) {
                            locTitle = "Необходимо разрешение доступа";
                            locMessage = "Уважаемые игроки, сейчас появится окно с сообщением о разрешении доступа к игровым файлам на вашем устройстве. Рекомендуется дать это разрешение для корректной работы игры. Спасибо!";
                        }
                    }
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    alert.setTitle(locTitle).setMessage(locMessage);
                    // The button and cancellation both issue the same request with code 1. Since
                    // onRequestPermissionsResult forwards only code 999, this result is never
                    // reported to Unity.
                    alert.setPositiveButton(posBtnLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                            dialogInterface.dismiss();
                        }
                    });
                    // Back press or an outside tap cancels the dialog, and the request still
                    // follows so the system prompt always appears.
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    });
                    alert.create().show();
                }});
        }
        // Called at once, without waiting for the dialog or the permission result, because the
        // dialog is only posted to the UI thread.
        Bootstrap.start(this);
    }

    // 999 is the request code used by UnityInterface.requestPermission
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 999 marks requests made through UnityInterface.requestPermission.
        if (requestCode == 999) {
            Log.d(this.getClass().getName(), "Permission request result callback...");
            StringBuilder json = new StringBuilder();
            int i = 0;
            for(String perm : permissions) {
                // The separator is added only before the second and later records. For example,
                // two permissions yield two JSON objects joined by a single "|", with none at
                // either end.
                if (json.length() > 0){
                    json.append("|");
                }
                JSONObject jsonObj = new JSONObject();
                try {
                    jsonObj.put("Permission", perm);
                    // grantResults is read at the same index as permissions, so the two arrays are
                    // expected to have equal length.
                    jsonObj.put("RawStatus", grantResults[i]);
                    json.append(jsonObj.toString());
                } catch (JSONException e) {
                    Log.w(this.getClass().getName(), e.getMessage());
                }
                // The index advances even when a record failed, which keeps later statuses paired
                // with their permissions.
                i++;
            }
            // An empty permissions array sends an empty string.
            UnityInterface.sendUnityMessage(UnityInterface.METHOD_PERMISSION_CALLBACK, json.toString());

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
