package storage;

import java.util.LinkedHashSet;

/**
 * The runtime permissions a screen asks for in one request. Kind 1: writing and reading external
 * storage, which the backup folder needs below API 29.
 */
public final class PermissionSet extends LinkedHashSet<String> {
    public PermissionSet(int kind) {
        if (kind == 1) {
            add("android.permission.WRITE_EXTERNAL_STORAGE");
            add("android.permission.READ_EXTERNAL_STORAGE");
        }
    }
}
