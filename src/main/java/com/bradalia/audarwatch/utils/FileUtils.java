package com.bradalia.audarwatch.utils;

import java.io.File;

/**
 * File checks by path.
 */
public class FileUtils {

    /**
     * isFile is false for a directory as well as for a missing path.
     */
    public static boolean isFileExist(String path) {
        return path != null && new File(path).isFile();
    }

    /** Deletes the file if there is one; a null path is ignored. */
    public static void deleteFile(String path) {
        if (path != null) {
            // A missing file or a failed delete is silent.
            new File(path).delete();
        }
    }
}
