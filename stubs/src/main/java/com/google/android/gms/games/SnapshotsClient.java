// Stand-in for Play Games snapshots (sign-in service): saved games kept per player and file name
// on the device (app SharedPreferences); opening a file that another open has not yet committed
// gives a conflict, resolved by resolveConflict.
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class SnapshotsClient {
    // GamesClientStatusCodes
    private static final int SNAPSHOT_NOT_FOUND = 26570;
    private static final int SNAPSHOT_COMMIT_FAILED = 26573;
    private static final int SNAPSHOT_CONFLICT_MISSING = 26576;

    /** Snapshots opened and not yet committed, and unresolved conflicts, per app (device). */
    private static final Map<Context, Device> DEVICES = new WeakHashMap<>();

    private static final class Device {
        final Map<String, SnapshotImpl> open = new HashMap<>();
        final Map<String, SnapshotConflict> conflicts = new HashMap<>();
    }

    private final String playerId;
    private final SharedPreferences store;
    private final Device device;

    SnapshotsClient(Context context, GoogleSignInAccount account) {
        Context app = context.getApplicationContext();
        playerId = account.getId();
        store = app.getSharedPreferences("com.google.android.gms.games.snapshots." + playerId, Context.MODE_PRIVATE);
        synchronized (DEVICES) {
            Device d = DEVICES.get(app);
            if (d == null) DEVICES.put(app, d = new Device());
            device = d;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        synchronized (device) {
            SnapshotImpl stored = read(fileName);
            if (stored == null) {
                if (!createIfNotFound) return failure(SNAPSHOT_NOT_FOUND);
                write(fileName, new byte[0], "");
                stored = read(fileName);
            }
            String key = key(fileName);
            SnapshotImpl other = device.open.get(key);
            if (other != null) {
                SnapshotConflict conflict = new SnapshotConflict(UUID.randomUUID().toString(), stored, other);
                device.conflicts.put(conflict.conflictId, conflict);
                return Tasks.forResult(new DataOrConflict<>(null, conflict));
            }
            device.open.put(key, stored);
            return Tasks.forResult(new DataOrConflict<>(stored, null));
        }
    }

    public Task<DataOrConflict<Snapshot>> resolveConflict(String conflictId, Snapshot snapshot) {
        synchronized (device) {
            if (device.conflicts.remove(conflictId) == null) return failure(SNAPSHOT_CONFLICT_MISSING);
            SnapshotImpl chosen = (SnapshotImpl) snapshot;
            write(chosen.name, chosen.contents.data, chosen.metadata.description);
            SnapshotImpl resolved = read(chosen.name);
            device.open.put(key(chosen.name), resolved);
            return Tasks.forResult(new DataOrConflict<>(resolved, null));
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        synchronized (device) {
            SnapshotImpl s = (SnapshotImpl) snapshot;
            if (device.open.get(key(s.name)) != s) return failure(SNAPSHOT_COMMIT_FAILED);
            device.open.remove(key(s.name));
            String description = change.getDescription() != null ? change.getDescription() : s.metadata.description;
            write(s.name, s.contents.data, description);
            return Tasks.forResult(read(s.name).metadata);
        }
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        synchronized (device) {
            SnapshotImpl s = (SnapshotImpl) snapshot;
            device.open.remove(key(s.name), s);
            return Tasks.forResult(null);
        }
    }

    private String key(String fileName) { return playerId + "/" + fileName; }

    private SnapshotImpl read(String fileName) {
        String data = store.getString(fileName + "/data", null);
        if (data == null) return null;
        return new SnapshotImpl(fileName, Base64.decode(data, Base64.NO_WRAP),
                store.getString(fileName + "/description", ""), store.getLong(fileName + "/time", 0));
    }

    private void write(String fileName, byte[] data, String description) {
        store.edit()
                .putString(fileName + "/data", Base64.encodeToString(data, Base64.NO_WRAP))
                .putString(fileName + "/description", description)
                .putLong(fileName + "/time", System.currentTimeMillis())
                .commit();
    }

    private static <T> Task<T> failure(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    public static class DataOrConflict<T> {
        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() { return conflict != null; }

        public T getData() { return data; }

        public SnapshotConflict getConflict() { return conflict; }
    }

    public static class SnapshotConflict {
        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() { return conflictId; }

        public Snapshot getSnapshot() { return snapshot; }

        public Snapshot getConflictingSnapshot() { return conflictingSnapshot; }
    }

    private static final class SnapshotImpl implements Snapshot {
        final String name;
        final Contents contents;
        final Metadata metadata;

        SnapshotImpl(String name, byte[] data, String description, long time) {
            this.name = name;
            this.contents = new Contents(data);
            this.metadata = new Metadata(description, time);
        }

        @Override public SnapshotMetadata getMetadata() { return metadata; }

        @Override public SnapshotContents getSnapshotContents() { return contents; }
    }

    private static final class Contents implements SnapshotContents {
        byte[] data;

        Contents(byte[] data) { this.data = data; }

        @Override public byte[] readFully() { return data.clone(); }

        @Override public boolean writeBytes(byte[] content) {
            data = content.clone();
            return true;
        }
    }

    private static final class Metadata implements SnapshotMetadata {
        final String description;
        final long time;

        Metadata(String description, long time) {
            this.description = description;
            this.time = time;
        }

        @Override public String getDescription() { return description; }

        @Override public long getLastModifiedTimestamp() { return time; }

        @Override public String toString() {
            return "SnapshotMetadata{description=" + description + ", lastModifiedTimestamp=" + time + "}";
        }
    }
}
