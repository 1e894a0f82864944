// Stand-in for the download library's executor provider (not served); see README.
package com.downloader.core;

public class Core {
    private static Core instance;
    public final DefaultExecutorSupplier executorSupplier = new DefaultExecutorSupplier();

    public static synchronized Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }
}
