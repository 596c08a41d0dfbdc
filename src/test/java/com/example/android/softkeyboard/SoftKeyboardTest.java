/*
 * Tests SoftKeyboard end to end through Launcher.bind and taps on its view. It covers typing with
 * shift, mode change and delete, how Enter follows the field's action on both layouts, when the
 * language switch key shows and what it calls, and that cancel hides the keyboard. The Ime shadow
 * supplies the switching offer and counts switch and hide calls.
 */
package com.example.android.softkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemShadows.Ime.class)
public class SoftKeyboardTest {

    @Test
    public void typesLettersCapitalsSpaceSymbolsAndDeletes() {
        KeyboardView view = Launcher.bind(EditorInfo.IME_ACTION_NONE);
        // Traced: shift and h give H, then i, space, y, o and u; the '!' switches to symbols and
        // is typed, the \b deletes it, and '?' follows on the same layout.
        Launcher.type(view, "Hi you!\b?");
        assertEquals("Hi you?", Launcher.field.getText().toString());
    }

    @Test
    public void enterFollowsTheFieldsAction() {
        KeyboardView view = Launcher.bind(EditorInfo.IME_ACTION_GO);
        assertEquals("Go", Launcher.key(view.getKeyboard(), '\n').label);
        // Go sends an Enter key event, which the field's key listener records.
        Launcher.tap(view, '\n');
        assertEquals("key code KEYCODE_ENTER", Launcher.delivered);

        view = Launcher.bind(EditorInfo.IME_ACTION_DONE);
        assertNull(Launcher.key(view.getKeyboard(), '\n').label);
        // Done's code is 0, so the '\n' goes through sendKeyChar and the field receives the editor
        // action, with no newline added.
        Launcher.tap(view, '\n');
        assertEquals("editor action done", Launcher.delivered);
        assertEquals("", Launcher.field.getText().toString());
    }

    @Test
    public void modeChangeSwitchesLettersAndSymbolsWithTheSameEnterKey() {
        KeyboardView view = Launcher.bind(EditorInfo.IME_ACTION_NEXT);
        Launcher.tap(view, Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(Launcher.key(view.getKeyboard(), '1'));
        // The symbol layout keeps the Next label and code because onStartInput set up both
        // layouts.
        assertEquals("Next", Launcher.key(view.getKeyboard(), '\n').label);
        Launcher.tap(view, '\n');
        assertEquals("key code KEYCODE_NAVIGATE_NEXT", Launcher.delivered);
        Launcher.tap(view, Keyboard.KEYCODE_MODE_CHANGE);
        assertNotNull(Launcher.key(view.getKeyboard(), 'q'));
    }

    @Test
    public void languageSwitchKeyShowsOnlyWhenOfferedAndSwitches() {
        // The shadow's shouldOfferSwitchingToNextInputMethod reads this static flag when bind
        // reaches onStartInput, so it must be set before bind.
        SystemShadows.Ime.offerSwitching = false;
        assertEquals(0, Launcher.key(Launcher.bind(EditorInfo.IME_ACTION_NONE).getKeyboard(), -101).width);

        SystemShadows.Ime.offerSwitching = true;
        SystemShadows.Ime.switched = 0;
        KeyboardView view = Launcher.bind(EditorInfo.IME_ACTION_NONE);
        // The tap lands on the symbol layout, which shows that both layouts received the visible
        // switch key.
        Launcher.tap(view, Keyboard.KEYCODE_MODE_CHANGE);
        Launcher.tap(view, -101);
        assertEquals(1, SystemShadows.Ime.switched);
    }

    @Test
    public void cancelKeyHidesTheKeyboard() {
        // The counter is static and survives between tests, so it is reset first.
        SystemShadows.Ime.hidden = 0;
        Launcher.tap(Launcher.bind(EditorInfo.IME_ACTION_NONE), Keyboard.KEYCODE_CANCEL);
        assertEquals(1, SystemShadows.Ime.hidden);
    }
}
