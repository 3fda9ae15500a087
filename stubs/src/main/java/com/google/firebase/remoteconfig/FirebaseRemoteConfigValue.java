// Stand-in for Firebase Remote Config (config service, not served here): one config value.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
