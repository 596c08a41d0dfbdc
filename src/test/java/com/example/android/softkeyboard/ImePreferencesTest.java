/*
 * Checks the ImePreferences setup screen under Robolectric: its title, labels, image and ready
 * text, and that the enable button opens the system's input method settings. It also checks that
 * the select button asks for the picker and that the views' enabled and visible state follows
 * whether the service is enabled and default. The Picker shadow counts picker requests, and
 * Launcher's helpers enable the service and read the views' state.
 */
package com.example.android.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemShadows.Picker.class)
public class ImePreferencesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started activity.
     */
    private final ImePreferences prefs = Robolectric.setupActivity(ImePreferences.class);

    @Test
    public void opensWithVersionedTitleButtonsImageAndReadyText() {
        assertEquals("Keyboard Settings (v1.4.4)", prefs.getTitle().toString());
        assertEquals("Enable the keyboard", text(R.id.btn_enable_nur_keyboard));
        assertEquals("Select the keyboard", text(R.id.btn_select_nur_keyboard));
        assertNotNull(((ImageView) prefs.findViewById(R.id.OK_status_image)).getDrawable());
        // Compared with the string resource rather than a literal, so rewording that string does
        // not break the test.
        assertEquals(prefs.getString(R.string.text_all_set), text(R.id.text_all_ready));
    }

    private String text(int id) {
        return ((TextView) prefs.findViewById(id)).getText().toString();
    }

    @Test
    public void enableOpensInputMethodSettings() {
        prefs.findViewById(R.id.btn_enable_nur_keyboard).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(prefs).getNextStartedActivity().getAction());
    }

    @Test
    public void selectShowsInputMethodPicker() {
        // The counter is static and survives between tests, so it is reset before the click.
        SystemShadows.Picker.shown = 0;
        prefs.findViewById(R.id.btn_select_nur_keyboard).performClick();
        assertEquals(1, SystemShadows.Picker.shown);
    }

    @Test
    public void statusFollowsEnabledAndDefaultInputMethod() throws Exception {
        // A second activity, started and then destroyed, shows that its views keep their starting
        // state after the service is enabled.
        ImePreferences destroyed = Robolectric.buildActivity(ImePreferences.class).setup().destroy().get();
        assertEquals("enable true, select false, image false, text false", Launcher.state(prefs));
        String id = Launcher.enable(prefs).getId();
        assertEquals("enable false, select true, image false, text false", Launcher.state(prefs));
        assertEquals("enable true, select false, image false, text false", Launcher.state(destroyed));
        // Making the service the default leads to the final state: both buttons disabled, image
        // and text shown.
        Settings.Secure.putString(prefs.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
        assertEquals("enable false, select false, image true, text true", Launcher.state(prefs));
    }
}
