/*
 * Settings screen that walks the user through two steps: enabling the keyboard in the system input
 * method settings, then making it the default through the input method picker. A Timer polls every
 * 250 ms, and each tick posts a status refresh to the main looper, where the button states and the
 * ready indicator are recomputed from the InputMethodManager. Both checks recognise the keyboard
 * by its display label, and the selected check also matches its id against the secure
 * default-input-method setting. The timer is started in onCreate and cancelled in onDestroy.
 */
package com.example.android.softkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImePreferences extends Activity implements View.OnClickListener{

    private Button mEnableNURKeyboard;
    private Button mSelectNURKeyboard;
    private ImageView mImageView;
    private TextView mReadyTextView;

    private Timer mActivityCheckTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String forTitle = getResources().getString(R.string.settings_name);
        // If the package lookup fails, the stack trace is printed and the title keeps just the
        // settings name, with no version suffix.
        try {
            forTitle = forTitle + " (v" + getPackageManager().getPackageInfo("com.nordicid.android.softkeyboard", 0).versionName + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        setTitle(forTitle);

        setContentView(R.layout.main);

        mEnableNURKeyboard = findViewById(R.id.btn_enable_nur_keyboard);
        mSelectNURKeyboard = findViewById(R.id.btn_select_nur_keyboard);
        mImageView = findViewById(R.id.OK_status_image);
        mReadyTextView = findViewById(R.id.text_all_ready);

        mEnableNURKeyboard.setOnClickListener(this);
        mSelectNURKeyboard.setOnClickListener(this);

        checkKeyboardSettings(); // update right away, before the first timer tick

        mActivityCheckTimer = new Timer();
        // The TimerTask runs on the timer's own thread, so it only triggers checkKeyboardSettings,
        // which hands the view work to the main thread. The first run comes after 250 ms, then one
        // every 250 ms.
        mActivityCheckTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkKeyboardSettings();
            }
        }, 250, 250);
    }

    @Override
    protected void onDestroy() {
        // Stops the polling thread; without this the timer would keep posting view updates after
        // the activity is gone.
        mActivityCheckTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enable_nur_keyboard:
                startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
                break;

            case R.id.btn_select_nur_keyboard:
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.showInputMethodPicker();
                break;
        }
    }

    private void checkKeyboardSettings() {
        // View changes must happen on the main thread, so the whole refresh is posted there, and
        // the input method queries inside it also run on that thread.
        Handler mainHandler = new Handler(getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mEnableNURKeyboard.setEnabled(!isNURKeyboardEnabled());
                // Reads back the state set on the line above, so these lines must stay in order.
                // Example: with the keyboard enabled but not default, enable is off, select is on,
                // and the image and text are hidden; once it is default, both buttons are off and
                // both indicators show.
                mSelectNURKeyboard.setEnabled(!mEnableNURKeyboard.isEnabled() && !isNURKeyboardSelected());
                mImageView.setVisibility(!mEnableNURKeyboard.isEnabled() && !mSelectNURKeyboard.isEnabled() ? View.VISIBLE : View.GONE);
                mReadyTextView.setVisibility(mEnableNURKeyboard.isEnabled() || mSelectNURKeyboard.isEnabled()? View.GONE : View.VISIBLE);
            }
        });
    }

    private boolean isNURKeyboardEnabled() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        List<InputMethodInfo> inputMethodInfoList = imm.getEnabledInputMethodList();
        for (InputMethodInfo item : inputMethodInfoList) {
            if (item.loadLabel(getPackageManager()).toString().equals("Nordic ID Keyboard")) {
                return true;
            }
        }
        return false;
    }

    private boolean isNURKeyboardSelected(){
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        // find the enabled input method that is the system default
        List<InputMethodInfo> inputMethodInfoList = imm.getEnabledInputMethodList();
        for (InputMethodInfo item : inputMethodInfoList) {
            // A null setting makes equals return false, so no item matches.
            if (item.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if (item.loadLabel(getPackageManager()).toString().equals("Nordic ID Keyboard")) {
                    return true;
                }
            }
        }
        return false;
    }
}
