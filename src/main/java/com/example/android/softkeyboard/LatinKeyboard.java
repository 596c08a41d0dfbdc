/*
 * Keyboard subclass that builds every key as a LatinKey while the base class parses the layout
 * XML, and records the enter, space, mode-change, language-switch and two custom-code keys by
 * their first code. It keeps unmodified copies of the mode-change and language-switch keys, so
 * setLanguageSwitchKeyVisibility can fold the language key's width into the mode key and later
 * restore both. setImeOptions relabels the enter key from the editor's action and returns a key
 * code for it.
 */
package com.example.android.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public class LatinKeyboard extends Keyboard {

    /**
     * Each of these stays null until a key with the matching first code is parsed; a later key
     * with the same code replaces an earlier one.
     */
    private Key mEnterKey;
    private Key mSpaceKey;
    private Key mModeChangeKey;
    private Key mLanguageSwitchKey;
    private Key mSavedModeChangeKey;
    private Key mSavedLanguageSwitchKey;
    private Key mRFIDKey; // Code 555
    private Key mBarcodeKey; // Code 666

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public LatinKeyboard(Context context, int xmlLayoutResId, CharSequence modeId,
                         int width, int height) {
        super(context, xmlLayoutResId, modeId, width, height);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);

        if (key.codes[0] == '\n') {
            mEnterKey = key;
        } else if (key.codes[0] == ' ') {
            mSpaceKey = key;
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            mModeChangeKey = key;
            // A second key built from the same parser position keeps the original geometry and
            // icons, which the live key loses while hidden.
            mSavedModeChangeKey = new LatinKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            mLanguageSwitchKey = key;
            mSavedLanguageSwitchKey = new LatinKey(res, parent, x, y, parser);
        } else if (key.codes[0] == 555) {
            mRFIDKey = key;
        } else if (key.codes[0] == 666) {
            mBarcodeKey = key;
        }

        return key;
    }

    /**
     * Requires both the mode-change and the language-switch keys in the layout. Example: with
     * widths 40 and 20, hiding makes the mode key 60 and the language key 0 with no icons; showing
     * sets them back to 40 and 20 and restores the mode key's x and the icons.
     */
    void setLanguageSwitchKeyVisibility(boolean visible) {
        if (visible) {
            mModeChangeKey.width = mSavedModeChangeKey.width;
            mModeChangeKey.x = mSavedModeChangeKey.x;
            mLanguageSwitchKey.width = mSavedLanguageSwitchKey.width;
            mLanguageSwitchKey.icon = mSavedLanguageSwitchKey.icon;
            mLanguageSwitchKey.iconPreview = mSavedLanguageSwitchKey.iconPreview;
        } else {
            mModeChangeKey.width = mSavedModeChangeKey.width
                    + mSavedLanguageSwitchKey.width;
            mLanguageSwitchKey.width = 0;
            mLanguageSwitchKey.icon = null;
            mLanguageSwitchKey.iconPreview = null;
        }
    }

    /**
     * Returns 0 without changing anything when the layout has no enter key.
     */
    int setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return 0;
        }

        // the no-enter-action flag is kept in the value, so flagged fields fall to the default
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)){
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_go_key);
                return KeyEvent.KEYCODE_ENTER;

            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_next_key);
                return KeyEvent.KEYCODE_NAVIGATE_NEXT;

            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_search);
                mEnterKey.label = null;
                return KeyEvent.KEYCODE_ENTER;

            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_send_key);
                return KeyEvent.KEYCODE_ENTER;

            default:
                mEnterKey.icon = res.getDrawable(R.drawable.sym_keyboard_return);
                mEnterKey.label = null;
                return 0;
        }
    }

    static class LatinKey extends Keyboard.Key {

        public LatinKey(Resources res, Keyboard.Row parent, int x, int y,
                        XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        @Override
        public boolean isInside(int x, int y) {
            // Only the cancel key gets the offset: testing y - 10 moves its hit area 10 pixels
            // down. With the key spanning y 100 to 150, a touch at 155 is tested as 145 and
            // counts, while one at 105 is tested as 95 and misses, aside from the edge handling in
            // the base class.
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }
    }
}
