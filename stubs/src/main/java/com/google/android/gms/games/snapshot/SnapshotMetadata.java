// Stand-in for Play Games snapshots (sign-in service): a saved game's metadata.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
    String getDescription();

    long getLastModifiedTimestamp();
}
