/*
 * Runs a Google sign-in flow. onCreate launches the Intent given in the "signInIntent" extra. The
 * result callback turns the returned data into a sign-in task, hands it to
 * PlayServicesManager.onSignInResult and finishes the activity.
 */
package io.zentetia.plankton.playservices

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.signin.GoogleSignIn
import dagger.hilt.android.AndroidEntryPoint
import io.zentetia.plankton.internal.helper.Logger
import javax.inject.Inject

@AndroidEntryPoint
class TransparentActivity : BaseActivity() {
    companion object {
        const val TAG = "PlanktonTransparentActivity"
    }

    @Inject
    lateinit var planktonPlayServices: PlayServicesManager

    /**
     * The launcher is registered while the activity is being constructed, before it starts, as
     * registerForActivityResult requires.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            Logger.log(TAG, "ActivityResult. intent: $data")
            val signInTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            planktonPlayServices.onSignInResult(signInTask)
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.log(TAG, "I'm in the TransparentActivity")
        val signInIntent = intent.extras?.get("signInIntent") as Intent
        signInLauncher.launch(signInIntent)
    }
}
