package ui.zennoria.com.util;

import java.io.File;

/**
 * File deletion.
 */
public class FileUtils {

    /**
     * 删除目录下的所有文件和子目录，保留目录本身
     *
     * @return true when everything inside could be deleted
     */
    public static boolean deleteAllInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return false;
        }
        boolean ok = true;
        for (File file : files) {
            ok &= delete(file);
        }
        return ok;
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
