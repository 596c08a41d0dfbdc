/*
 * Checks LatinKeyboard on the letter layout alone. It covers how setImeOptions relabels or
 * re-icons the Enter key and which key code it returns, how hiding the language switch key moves
 * its width to the mode change key and back, and that the cancel key's touch area is shifted down.
 * Keys are found by primary code with Launcher.key.
 */
package com.example.android.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LatinKeyboardTest {
    private final LatinKeyboard keyboard = new LatinKeyboard(RuntimeEnvironment.getApplication(), R.xml.qwerty);
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    /**
     * Applies the options, checks the returned code, and returns the Enter key's label, or null
     * when it shows an icon. The assertion requires exactly one of label and icon, so a label left
     * over from an earlier call would fail it.
     */
    private String enter(int options, int expectedCode) {
        assertEquals(expectedCode, keyboard.setImeOptions(res, options));
        Keyboard.Key enter = Launcher.key(keyboard, '\n');
        assertTrue((enter.label == null) != (enter.icon == null));
        return enter.label == null ? null : enter.label.toString();
    }

    @Test
    public void setImeOptionsLabelsOrReiconsEnterAndReturnsItsCode() {
        // The calls run in order on one keyboard, so each also proves the previous look was
        // cleared; for example, Send's label must be gone when Search sets an icon. The
        // no-enter-action flag wins over Go, giving an icon and code 0.
        assertEquals("Go", enter(EditorInfo.IME_ACTION_GO, KeyEvent.KEYCODE_ENTER));
        assertEquals("Next", enter(EditorInfo.IME_ACTION_NEXT, KeyEvent.KEYCODE_NAVIGATE_NEXT));
        assertEquals("Send", enter(EditorInfo.IME_ACTION_SEND, KeyEvent.KEYCODE_ENTER));
        assertNull(enter(EditorInfo.IME_ACTION_SEARCH, KeyEvent.KEYCODE_ENTER));
        assertNull(enter(EditorInfo.IME_ACTION_DONE, 0));
        assertNull(enter(EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_ENTER_ACTION, 0));
    }

    @Test
    public void hidingTheLanguageSwitchKeyGivesItsWidthToModeChangeAndShowingRestoresBoth() {
        Keyboard.Key mode = Launcher.key(keyboard, Keyboard.KEYCODE_MODE_CHANGE);
        Keyboard.Key language = Launcher.key(keyboard, -101);
        int modeWidth = mode.width;
        int languageWidth = language.width;
        keyboard.setLanguageSwitchKeyVisibility(false);
        // For example, widths of 80 and 40 give the mode key 120 and the switch key 0 while it is
        // hidden.
        assertEquals(modeWidth + languageWidth, mode.width);
        assertEquals(0, language.width);
        assertNull(language.icon);
        keyboard.setLanguageSwitchKeyVisibility(true);
        assertEquals(modeWidth, mode.width);
        assertEquals(languageWidth, language.width);
        assertNotNull(language.icon);
    }

    @Test
    public void cancelKeyHitAreaSitsTenPixelsLower() {
        Keyboard.Key cancel = Launcher.key(keyboard, Keyboard.KEYCODE_CANCEL);
        Keyboard.Key space = Launcher.key(keyboard, ' ');
        // The space key is the control: a point 5 pixels below its top is inside it, while the
        // same point on the cancel key is outside and a point 15 pixels down is inside.
        assertTrue(space.isInside(space.x + 1, space.y + 5));
        assertFalse(cancel.isInside(cancel.x + 1, cancel.y + 5));
        assertTrue(cancel.isInside(cancel.x + 1, cancel.y + 15));
    }
}
