// Stand-in for the account sign-in SDK's account list: shows "No account"; answers not signed in.
package com.utility.account.sdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.utility.account.AccountSuccessListener;

public class AccountDialog extends FrameLayout {
    /** Test hook: true lists one account and signs it in on setFocusDataLogin. */
    public static boolean answerOk = false;

    private AccountSuccessListener listener;

    public AccountDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText(answerOk ? "test-user" : "No account");
        addView(text);
    }

    public void setAccountSuccessListener(AccountSuccessListener listener) {
        this.listener = listener;
    }

    /** Returns how many signed-in accounts are listed: 0 unless answerOk is set. */
    public int setAccountListAllData() {
        return answerOk ? 1 : 0;
    }

    /** Returns false (no sign-in) unless answerOk is set; then reports the test user as signed in. */
    public boolean setFocusDataLogin() {
        Log.i("StandIn", "AccountDialog.setFocusDataLogin signedIn=" + answerOk);
        if (!answerOk) {
            return false;
        }
        if (listener != null) {
            listener.Success("test-user", "Test User", "");
        }
        return true;
    }
}
