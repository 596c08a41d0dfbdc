/*
 * Drives the whole app from a single test. start walks the setup screen through enabling and
 * selecting the service, then binds SoftKeyboard to a field, types the given text by tapping keys
 * and prints each step. Its static helpers are shared with the other tests: enable and state for
 * the setup screen, and bind, key, tap and type for the keyboard. bind stores the new field and
 * every recorded key or editor action lands in delivered, so tests read both after typing; each
 * bind overwrites field.
 */
package com.example.android.softkeyboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The start: plays the system's part around the setup screen and the keyboard, and prints what
 * they show. Run by mvn -q test -Dtest=Launcher [-Daction=go|next|search|send|done] [-Dtype=text].
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SystemShadows.Picker.class)
public class Launcher {
    /**
     * Each name sits at the index equal to its EditorInfo.IME_ACTION_* value (none 1, go 2, done
     * 6), so indexOf turns a name into an action and ACTIONS[action] turns it back.
     */
    static final String[] ACTIONS = {"unspecified", "none", "go", "search", "send", "next", "done"};
    static EditText field;
    static String delivered;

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

        // The action property defaults to none, and the type property defaults to empty, which
        // taps nothing.
        KeyboardView view = bind(Arrays.asList(ACTIONS).indexOf(System.getProperty("action", "none")));
        type(view, System.getProperty("type", ""));
        CharSequence enterLabel = key(view.getKeyboard(), '\n').label;
        System.out.println("Enter key: " + (enterLabel == null ? "an icon" : "labelled " + enterLabel));
        System.out.println("Field: \"" + field.getText() + "\"");
    }

    /** Enables the manifest's input method, as the system's settings screen would. */
    static InputMethodInfo enable(Context context) throws Exception {
        // Builds the info from the first service that answers the input method interface, read
        // with its metadata, and then makes it the only enabled input method in the shadow
        // manager.
        InputMethodInfo info = new InputMethodInfo(context, context.getPackageManager().queryIntentServices(
                new Intent(InputMethod.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(info));
        return info;
    }

    /** Waits for ImePreferences' next check, then tells its views' state. */
    static String state(ImePreferences prefs) throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A view counts as shown only when VISIBLE, so INVISIBLE and GONE both read false.
        return "enable " + prefs.findViewById(R.id.btn_enable_nur_keyboard).isEnabled()
                + ", select " + prefs.findViewById(R.id.btn_select_nur_keyboard).isEnabled()
                + ", image " + (prefs.findViewById(R.id.OK_status_image).getVisibility() == View.VISIBLE)
                + ", text " + (prefs.findViewById(R.id.text_all_ready).getVisibility() == View.VISIBLE);
    }

    /** Starts the keyboard service on a focused field and shows its keyboard view. */
    static KeyboardView bind(int imeOptions) {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        LinearLayout content = new LinearLayout(host.get());
        content.setOrientation(LinearLayout.VERTICAL);
        field = new EditText(host.get());
        field.setSingleLine();
        field.setImeOptions(imeOptions);
        // Records only key-down events and returns false, so the field still handles the key
        // itself.
        field.setOnKeyListener((v, code, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                delivered = "key code " + (code == KeyEvent.KEYCODE_ENTER ? "KEYCODE_ENTER"
                        : code == KeyEvent.KEYCODE_NAVIGATE_NEXT ? "KEYCODE_NAVIGATE_NEXT" : code);
            }
            return false;
        });
        // Only actions that arrive without a key event are recorded, so an Enter key event is
        // reported by the key listener alone. Returning true consumes the action, which leaves the
        // text unchanged.
        field.setOnEditorActionListener((v, action, event) -> {
            if (event == null) {
                delivered = "editor action " + ACTIONS[action];
            }
            return true;
        });
        content.addView(field);
        host.get().setContentView(content);
        // Window focus is given first and then the field requests focus, so the field holds focus
        // before the keyboard starts on it.
        host.windowFocusChanged(true);
        field.requestFocus();

        SoftKeyboard ime = Robolectric.setupService(SoftKeyboard.class);
        EditorInfo info = new EditorInfo();
        // Java evaluates arguments left to right, so onCreateInputConnection fills info, including
        // the field's imeOptions, before startInput passes it to the service. startInput then
        // reaches onStartInput, which sets up the Enter key.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        // The view is created after startInput, so it opens on a letter layout that is already set
        // for this field.
        KeyboardView view = (KeyboardView) ime.onCreateInputView();
        content.addView(view);
        return view;
    }

    /**
     * Returns the first key whose primary code matches, or null when the current layout has none;
     * type relies on that null.
     */
    static Keyboard.Key key(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        return null;
    }

    /** Taps the key at its centre, as a finger would. */
    static void tap(KeyboardView view, int code) {
        Keyboard.Key key = key(view.getKeyboard(), code);
        // Key coordinates are relative to the keyboard, so the view's padding is added; a key at x
        // 0 that is 80 wide, with no padding, is tapped at x 40.
        float x = view.getPaddingLeft() + key.x + key.width / 2f;
        float y = view.getPaddingTop() + key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs anything the view posted in response to the touch before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types by taps: shift before a capital, mode change when a character is on the other layout. */
    static void type(KeyboardView view, String text) {
        for (char c : text.toCharArray()) {
            // Backspace maps to the delete key, and letters are looked up in lower case because
            // shift produces the capital.
            int code = c == '\b' ? Keyboard.KEYCODE_DELETE : Character.toLowerCase(c);
            // A missing key triggers one mode change, and the layout then stays put until a later
            // character is missing from it. In "Hi you!\b?", the '!' switches to symbols, and '\b'
            // and '?' are then found there.
            if (key(view.getKeyboard(), code) == null) {
                tap(view, Keyboard.KEYCODE_MODE_CHANGE);
            }
            if (Character.isUpperCase(c)) {
                tap(view, Keyboard.KEYCODE_SHIFT);
            }
            // Reset before each tap, so the Enter line shows only what that tap delivered.
            delivered = "nothing";
            tap(view, code);
            if (c == '\n') {
                System.out.println("Enter delivered: " + delivered);
            }
        }
    }
}
