// Stand-in for the download library's file path helper (not served); see README.
package com.downloader.utils;

import java.io.File;

public class Utils {
    public static String getPath(String dirPath, String fileName) {
        return dirPath + File.separator + fileName;
    }
}
