/*
 * Shows a fingerprint prompt as a dialog whose whole view is a single TextView. The caller must
 * call setCipher before the dialog is shown, because onResume wraps that cipher in a CryptoObject
 * and starts the scan; onPause cancels it, so every return to the front starts a fresh scan. A
 * match dismisses the dialog and calls back into the host, which must be a LoginActivity.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.crypto.Cipher;

/** Asks for a fingerprint; a match logs in with the saved account (LoginActivity.onAuthenticated). */
public class FingerprintDialogFragment extends DialogFragment {

    /**
     * Must be set through setCipher before onResume runs.
     */
    private Cipher cipher;
    /**
     * Belongs to the current scan only; onPause cancels and clears it, so the next onResume makes
     * a new one.
     */
    private CancellationSignal cancellationSignal;
    private TextView message;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        message = new TextView(getActivity());
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText("请验证指纹");
        return message;
    }

    @Override
    public void onResume() {
        super.onResume();
        FingerprintManager manager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // getSystemService returns null where there is no fingerprint service; the prompt then
        // stays on screen without listening.
        if (manager == null) {
            return;
        }
        cancellationSignal = new CancellationSignal();
        // With a null handler the callbacks arrive on the main thread, so they can change message
        // directly.
        manager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        // The dialog is dismissed first so it is gone before LoginActivity carries
                        // on with the login.
                        dismiss();
                        ((LoginActivity) getActivity()).onAuthenticated();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger that does not match only changes the text; the scan keeps
                        // listening for another try.
                        message.setText("指纹验证失败，请再试一次");
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // An error ends the scan, including the cancel from onPause; the system's
                        // own message is shown as is.
                        message.setText(errString);
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
