// Stand-in for the cloud storage SDK's file entry, written from its callers (DownloadTask,
// RestoreConfirmListener, GoodNotes): a path and whether it is a folder.
package com.baidu.b;

/**
 * One file or folder in cloud storage.
 */
public class b_2 {

    private final String path;
    private final boolean isDir;

    public b_2(String path, boolean isDir) {
        this.path = path;
        this.isDir = isDir;
    }

    /**
     * @return the entry's full path, e.g. "/apps/notes/1.txt"
     */
    public String a() {
        return path;
    }

    /**
     * @return whether the entry is a folder
     */
    public boolean c() {
        return isDir;
    }
}
