// Stand-in for Google Sign-In (sign-in service): gives the intent that runs the sign-in activity.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public final class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) { this.activity = activity; }

    public Intent getSignInIntent() { return new Intent(activity, SignInHubActivity.class); }
}
