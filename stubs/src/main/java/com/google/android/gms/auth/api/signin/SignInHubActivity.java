// Stand-in for Google Sign-In's sign-in screen (sign-in service): signs the device's user in
// (its Google account from AccountManager, else a local player identity kept on the device),
// returns RESULT_OK with the account and finishes. Runs under Robolectric without a manifest entry.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import java.security.SecureRandom;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        GoogleSignIn.signIn(this, deviceUser(), result);
        setResult(RESULT_OK, result);
        finish();
    }

    private GoogleSignInAccount deviceUser() {
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        String email = accounts.length > 0 ? accounts[0].name : null;
        SharedPreferences prefs = GoogleSignIn.prefs(this);
        String key = "playerId." + (email == null ? "local" : email);
        String id = prefs.getString(key, null);
        if (id == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder digits = new StringBuilder("1");
            for (int i = 0; i < 20; i++) digits.append(random.nextInt(10));
            id = digits.toString();
            prefs.edit().putString(key, id).apply();
        }
        if (email == null) email = "player" + id.substring(id.length() - 6) + "@gmail.com";
        return new GoogleSignInAccount(id, email.substring(0, email.indexOf('@')), email);
    }
}
