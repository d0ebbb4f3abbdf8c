package com.dalbelix.prince.mis.Utils;

import java.io.File;

public class FileUtils2 {

    /**
     * Makes the folder and any missing parents. True when the folder exists afterwards.
     */
    public static boolean createDirectoryIfNotExist(String path) {
        File directory = new File(path);
        directory.mkdirs();
        return directory.isDirectory();
    }
}
