package io.zentetia.plankton.remoteconfig

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig

/**
 * Creates the [FirebaseRemoteConfig] the first time Plankton's remote config needs it.
 */
internal object FirebaseConfigInitializer : () -> FirebaseRemoteConfig {
    override fun invoke(): FirebaseRemoteConfig = Firebase.remoteConfig
}
