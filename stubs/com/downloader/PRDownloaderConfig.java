// Stand-in for the download library's configuration and its builder (not served); see README.
package com.downloader;

public class PRDownloaderConfig {
    public boolean databaseEnabled;
    public int readTimeout;
    public int connectTimeout;
    public String userAgent;

    public PRDownloaderConfig(Builder builder, Object unused) {
        this.databaseEnabled = builder.databaseEnabled;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
        this.userAgent = builder.userAgent;
    }

    /**
     * Fields start at zero and null; the library's builder sets defaults.
     */
    public static class Builder {
        public boolean databaseEnabled;
        public int readTimeout;
        public int connectTimeout;
        public String userAgent;
    }
}
