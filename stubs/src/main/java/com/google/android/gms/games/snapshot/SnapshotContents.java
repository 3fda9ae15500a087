// Stand-in for Play Games snapshots (sign-in service): the bytes of an opened saved game.
package com.google.android.gms.games.snapshot;

public interface SnapshotContents {
    byte[] readFully();

    boolean writeBytes(byte[] content);
}
