// Stand-in for Play Games snapshots (sign-in service): metadata changes applied on commit.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(String description) { this.description = description; }

    /** The new description, or null to keep the current one. */
    public String getDescription() { return description; }

    public static final class Builder {
        private String description;

        public Builder setDescription(String description) { this.description = description; return this; }

        public SnapshotMetadataChange build() { return new SnapshotMetadataChange(description); }
    }
}
