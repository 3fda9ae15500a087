/*
 * Collects class names for external SDKs as plain string constants and groups most of them into
 * per-SDK lists. Because the names are held as strings, this object needs none of those SDKs at
 * compile time.
 */
package io.zentetia.plankton.internal

object SdkClassNames {
    // Google Ads classes
    const val MOBILE_ADS_CLASS = "com.google.android.gms.ads.MobileAds"
    const val AD_VIEW_CLASS = "com.google.android.gms.ads.AdView"
    const val AD_REQUEST_CLASS = "com.google.android.gms.ads.AdRequest"
    const val AD_SIZE_CLASS = "com.google.android.gms.ads.AdSize"
    const val AD_LISTENER_CLASS = "com.google.android.gms.ads.AdListener"
    const val LOAD_AD_ERROR_CLASS = "com.google.android.gms.ads.LoadAdError"
    const val FULL_SCREEN_CONTENT_CALLBACK_CLASS = "com.google.android.gms.ads.FullScreenContentCallback"
    /**
     * The interstitial and rewarded types live in subpackages of the ads package, unlike the other
     * ad names.
     */
    const val INTERSTITIAL_AD_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAd"
    const val INTERSTITIAL_AD_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback"
    const val REWARDED_AD_CLASS = "com.google.android.gms.ads.rewarded.RewardedAd"
    const val REWARDED_AD_LOAD_CALLBACK_CLASS = "com.google.android.gms.ads.rewarded.RewardedAdLoadCallback"

    // Firebase classes
    const val FIREBASE_KTX_CLASS = "com.google.firebase.ktx.Firebase"
    /**
     * The ktx entry is in a different package from the analytics and remote config classes.
     */
    const val FIREBASE_ANALYTICS_CLASS = "com.google.firebase.analytics.FirebaseAnalytics"
    const val FIREBASE_REMOTE_CONFIG_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfig"
    const val FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS = "com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings"

    // Play Games Services classes
    const val GOOGLE_SIGN_IN_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignIn"
    const val GOOGLE_SIGN_IN_ACCOUNT_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInAccount"
    const val GOOGLE_SIGN_IN_OPTIONS_CLASS = "com.google.android.gms.auth.api.signin.GoogleSignInOptions"
    const val GAMES_CLASS = "com.google.android.gms.games.Games"
    /**
     * SnapshotsClient sits in the games package, while the snapshot data types below sit in its
     * snapshot subpackage.
     */
    const val SNAPSHOTS_CLIENT_CLASS = "com.google.android.gms.games.SnapshotsClient"
    const val SNAPSHOT_CLASS = "com.google.android.gms.games.snapshot.Snapshot"
    const val SNAPSHOT_METADATA_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadata"
    const val SNAPSHOT_METADATA_CHANGE_CLASS = "com.google.android.gms.games.snapshot.SnapshotMetadataChange"

    // Play Core Review classes
    const val REVIEW_INFO_CLASS = "com.google.android.play.core.review.ReviewInfo"
    const val REVIEW_MANAGER_FACTORY_CLASS = "com.google.android.play.core.review.ReviewManagerFactory"

    // Unity classes
    const val UNITY_PLAYER_CLASS = "com.unity3d.player.UnityPlayer"

    // Yandex classes
    const val YANDEX_METRICA_CLASS = "com.yandex.metrica.YandexMetrica"

    // Task class
    const val TASK_CLASS = "Task"

    /**
     * Holds all eleven ad names in declaration order. The lists are val rather than const because
     * lists cannot be compile-time constants, so they are built when the object is first
     * initialized. The Unity and Task names are in no list, and only the Task name has no package.
     */
    val ADS_CLASS_NAMES = listOf(
        MOBILE_ADS_CLASS,
        AD_VIEW_CLASS,
        AD_REQUEST_CLASS,
        AD_SIZE_CLASS,
        AD_LISTENER_CLASS,
        LOAD_AD_ERROR_CLASS,
        FULL_SCREEN_CONTENT_CALLBACK_CLASS,
        INTERSTITIAL_AD_CLASS,
        INTERSTITIAL_AD_LOAD_CALLBACK_CLASS,
        REWARDED_AD_CLASS,
        REWARDED_AD_LOAD_CALLBACK_CLASS
    )

    /**
     * Four entries, covering every Firebase constant above.
     */
    val FIREBASE_CLASS_NAMES = listOf(
        FIREBASE_KTX_CLASS,
        FIREBASE_ANALYTICS_CLASS,
        FIREBASE_REMOTE_CONFIG_CLASS,
        FIREBASE_REMOTE_CONFIG_SETTINGS_CLASS
    )

    /**
     * Eight names: the three sign-in classes, followed by the five games and snapshot classes.
     */
    val GAMES_CLASS_NAMES = listOf(
        GOOGLE_SIGN_IN_CLASS,
        GOOGLE_SIGN_IN_ACCOUNT_CLASS,
        GOOGLE_SIGN_IN_OPTIONS_CLASS,
        GAMES_CLASS,
        SNAPSHOTS_CLIENT_CLASS,
        SNAPSHOT_CLASS,
        SNAPSHOT_METADATA_CLASS,
        SNAPSHOT_METADATA_CHANGE_CLASS
    )

    /**
     * Both review names, in declaration order.
     */
    val REVIEW_CLASS_NAMES = listOf(
        REVIEW_INFO_CLASS,
        REVIEW_MANAGER_FACTORY_CLASS
    )


    /**
     * A one-element list, which keeps Yandex in the same list form as the other groups.
     */
    val YANDEX_CLASS_NAMES = listOf(
        YANDEX_METRICA_CLASS
    )
}
