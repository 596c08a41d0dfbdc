/*
 * Runs the keyboard as an input method service. onInitializeInterface builds the letter and symbol
 * layouts, and onCreateInputView shows the letter one in a KeyboardView that reports taps back to
 * onKey. onStartInput adjusts both layouts for each new field, and onKey turns each key code into
 * a key event, a character, a layout change or a service call. Both layouts must exist before
 * onCreateInputView or onStartInput runs, since those use them without a null check.
 */
package com.example.android.softkeyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

/**
 * The input method that the system starts once the user picks this keyboard. It shows the
 * LatinKeyboard layouts and sends what the keys mean to the focused field.
 */
public class SoftKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    private KeyboardView mInputView;
    private LatinKeyboard mQwertyKeyboard;
    private LatinKeyboard mSymbolsKeyboard;
    private int mEnterKeyCode; // 0: Enter sends a plain '\n'

    @Override
    public void onInitializeInterface() {
        mQwertyKeyboard = new LatinKeyboard(this, R.xml.qwerty);
        mSymbolsKeyboard = new LatinKeyboard(this, R.xml.symbols);
    }

    @Override
    public View onCreateInputView() {
        mInputView = (KeyboardView) getLayoutInflater().inflate(R.layout.input, null);
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(mQwertyKeyboard);
        return mInputView;
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Both layouts get the same options so the Enter key looks and acts the same after a mode
        // change. The symbol layout's return value is ignored, so mEnterKeyCode comes from the
        // letter layout alone: Go or Send give KEYCODE_ENTER, Next gives KEYCODE_NAVIGATE_NEXT and
        // Done gives 0.
        mEnterKeyCode = mQwertyKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        mSymbolsKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        boolean offerSwitching = shouldOfferSwitchingToNextInputMethod();
        mQwertyKeyboard.setLanguageSwitchKeyVisibility(offerSwitching);
        mSymbolsKeyboard.setLanguageSwitchKeyVisibility(offerSwitching);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            sendDownUpKeyEvents(KeyEvent.KEYCODE_DEL);
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            mInputView.setShifted(!mInputView.isShifted());
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            // Mode change always swaps between the two layouts; from any keyboard other than the
            // letter one it goes back to letters.
            mInputView.setKeyboard(mInputView.getKeyboard() == mQwertyKeyboard ? mSymbolsKeyboard : mQwertyKeyboard);
        } else if (primaryCode == -101) {
            switchToNextInputMethod(false);
        } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            requestHideSelf(0);
        } else if (primaryCode == '\n' && mEnterKeyCode != 0) {
            sendDownUpKeyEvents(mEnterKeyCode);
        } else if (mInputView.isShifted()) {
            sendKeyChar(Character.toUpperCase((char) primaryCode));
            mInputView.setShifted(false);
        } else {
            sendKeyChar((char) primaryCode);
        }
    }

    /**
     * The other listener callbacks do nothing, so swipes, text keys and press or release feedback
     * have no effect; all key handling goes through onKey.
     */
    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
