/*
 * Replaces a few system calls with versions that only count how often they are called, or return a
 * value that a test sets in a static field. Tests choose a shadow with @Config. Because the fields
 * are static and outlast each test, a test resets them before use.
 */
package com.example.android.softkeyboard;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Stand-ins for system calls that Robolectric leaves unobservable: they count them; a test sets the offer. */
public class SystemShadows {

    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    @Implements(InputMethodService.class)
    public static class Ime {
        static boolean offerSwitching;
        static int switched;
        static int hidden;

        @Implementation
        protected boolean shouldOfferSwitchingToNextInputMethod() {
            return offerSwitching;
        }

        @Implementation
        protected boolean switchToNextInputMethod(boolean onlyCurrentIme) {
            switched++;
            return true;
        }

        @Implementation
        protected void requestHideSelf(int flags) {
            hidden++;
        }
    }
}
