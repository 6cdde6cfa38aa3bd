/*
 * Deletes a single file by path.
 */
package com.cyrenex.app.utils;

import java.io.File;

public final class FileUtil {

    /**
     * 删除单个文件，成功返回 true
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // Directories and missing paths give false without an attempt to delete.
        return file.isFile() && file.delete();
    }
}
