package com.example.android.softkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: plays the system's part around the setup screen, and prints what it shows.
 * Run by mvn -q test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemShadows.Picker.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        ImePreferences prefs = Robolectric.setupActivity(ImePreferences.class);
        System.out.println("Title: " + prefs.getTitle());
        System.out.println("Start: " + state(prefs));
        prefs.findViewById(R.id.btn_enable_nur_keyboard).performClick();
        System.out.println("Enable opens: " + shadowOf(prefs).getNextStartedActivity().getAction());
        InputMethodInfo info = enable(prefs);
        System.out.println("Enabled: " + state(prefs));
        prefs.findViewById(R.id.btn_select_nur_keyboard).performClick();
        System.out.println("Select asked for the input method picker " + SystemShadows.Picker.shown + " time(s)");
        Settings.Secure.putString(prefs.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, info.getId());
        System.out.println("Default: " + state(prefs));

    }


    /** Enables the manifest's input method, as the system's settings screen would. */
    static InputMethodInfo enable(Context context) throws Exception {
        InputMethodInfo info = new InputMethodInfo(context, context.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(info));
        return info;
    }

    /** Waits for ImePreferences' next check, then tells its views' state. */
    static String state(ImePreferences prefs) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return "enable " + prefs.findViewById(R.id.btn_enable_nur_keyboard).isEnabled()
                + ", select " + prefs.findViewById(R.id.btn_select_nur_keyboard).isEnabled()
                + ", image " + (prefs.findViewById(R.id.OK_status_image).getVisibility() == View.VISIBLE)
                + ", text " + (prefs.findViewById(R.id.text_all_ready).getVisibility() == View.VISIBLE);
    }
}
