/*
 * Handles a single PIN entry according to the current mode. It either checks the entry against the
 * stored PIN, sets a new PIN after a second entry confirms it, or clears the stored PIN when the
 * entry matches. The stored PIN lives in shared preferences, and the fragment view receives
 * messages, input clears and a delayed finish. Because mode starts at 0, setMode must be called
 * before verifyPin for the enable and disable modes.
 */
package com.ixvevo.bucketlist.modules.lockscreen;

import android.text.TextUtils;

import com.ixvevo.bucketlist.R;
import com.ixvevo.bucketlist.base.BasePresenter;
import com.ixvevo.bucketlist.database.sharedprefs.EvleniaSharedPrefs;

public class PinLockPresenter extends BasePresenter<PinLockFragment> {

    private int mode;
    /**
     * Holds the first entry while enabling, until a second entry confirms it.
     */
    private String cachePinCode;
    private EvleniaSharedPrefs evleniaSharedPrefs;

    public PinLockPresenter(EvleniaSharedPrefs evleniaSharedPrefs) {
        this.evleniaSharedPrefs = evleniaSharedPrefs;
    }

    private void disablePinCode(String pinCode) {
        String currentPinCode = evleniaSharedPrefs.getPinCode();
        // A missing stored PIN counts as a match, so disabling with no PIN set succeeds for any
        // entry.
        if (currentPinCode == null || currentPinCode.equals(pinCode)) {
            // Correct Pin Code, disable it...
            evleniaSharedPrefs.setPinCode(null);
            view.showMessage(R.string.disable_pin_code_succeed);
            view.finishDelayed();
        } else {
            view.clearInputDelayed();
            view.showErrorMessage(R.string.wrong_pin_code);
        }
    }

    private void checkPinCode(String pinCode) {
        // Compares ignoring case; a null stored PIN never matches, because equalsIgnoreCase
        // returns false for a null argument.
        if (pinCode.equalsIgnoreCase(evleniaSharedPrefs.getPinCode())) {
            view.finishDelayed();
        } else {
            view.clearInputDelayed();
            view.showErrorMessage(R.string.wrong_pin_code);
        }
    }

    private void enablePinCode(String pinCode) {
        // Example: entering 1234 caches it and asks for confirmation. Entering 1234 again saves
        // it, while 5678 shows an error and keeps 1234 cached for the next try.
        if (TextUtils.isEmpty(cachePinCode)) {
            // Need confirm
            cachePinCode = pinCode;
            view.clearInputDelayed();
            view.showMessage(R.string.confirm_pin_code);
        } else if (!cachePinCode.equals(pinCode)) {
            view.clearInputDelayed();
            view.showErrorMessage(R.string.wrong_pin_code);
        } else {
            // Setup pin code successful
            evleniaSharedPrefs.setPinCode(pinCode);
            view.showMessage(R.string.enable_pin_code_succeed);
            view.finishDelayed();
        }
    }

    public void verifyPin(String pinCode) {
        // Modes: 0 = check, 1 = enable, 2 = disable
        switch (mode) {
            case 0:
                checkPinCode(pinCode);
                break;

            case 1:
                enablePinCode(pinCode);
                break;

            case 2:
                disablePinCode(pinCode);
                break;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
