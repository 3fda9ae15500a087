// Stand-in for Google Sign-In (sign-in service): the sign-in entry points; the signed-in account
// is kept in the app's SharedPreferences and travels in the sign-in activity's result extras.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;
    private static final String ID = "googleSignInAccount.id";
    private static final String NAME = "googleSignInAccount.displayName";
    private static final String EMAIL = "googleSignInAccount.email";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences p = prefs(context);
        if (!p.contains(ID)) return null;
        return new GoogleSignInAccount(p.getString(ID, null), p.getString(NAME, null), p.getString(EMAIL, null));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(ID) == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(
                data.getStringExtra(ID), data.getStringExtra(NAME), data.getStringExtra(EMAIL)));
    }

    /** Called by the sign-in activity: keeps the account as the signed-in one and puts it in the result. */
    static void signIn(Context context, GoogleSignInAccount account, Intent result) {
        prefs(context).edit()
                .putString(ID, account.getId())
                .putString(NAME, account.getDisplayName())
                .putString(EMAIL, account.getEmail())
                .apply();
        result.putExtra(ID, account.getId()).putExtra(NAME, account.getDisplayName()).putExtra(EMAIL, account.getEmail());
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
