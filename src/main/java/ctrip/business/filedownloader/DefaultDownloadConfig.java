package ctrip.business.filedownloader;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.foundation.util.MD5;

/**
 * What to download and how: URL, target path, expected MD5, ranges in parallel, resume, Wi-Fi
 * only, timeouts and the HTTP stack.
 */
public class DefaultDownloadConfig {

    private final String url;
    private final String filePath;
    private final String md5;
    private final String key;
    private final String type;
    private final String tag;
    private final int priority;
    private final int concurrentThread;
    private final boolean resumeEnable;
    private final boolean wifiOnly;
    private final long remoteSize;
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private final DownloadCallback callback;
    private final FileTypePolicy fileTypePolicy;
    private final HttpAdapter httpAdapter;
    private final boolean defaultHttpAdapter;

    private DefaultDownloadConfig(Builder b) {
        url = b.url;
        fileTypePolicy = b.fileTypePolicy != null ? b.fileTypePolicy : new FileTypePolicy();
        filePath = b.filePath != null ? b.filePath : fileTypePolicy.generateFilePath(b.url);
        md5 = b.md5;
        key = b.key != null ? b.key : MD5.hex(b.url);
        type = b.type != null ? b.type : fileTypePolicy.getType();
        tag = b.tag;
        priority = b.priority;
        concurrentThread = b.concurrentThread;
        resumeEnable = b.resumeEnable;
        wifiOnly = b.wifiOnly;
        remoteSize = b.remoteSize;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        writeTimeout = b.writeTimeout;
        callback = b.callback;
        defaultHttpAdapter = b.httpAdapter == null;
        httpAdapter = b.httpAdapter != null ? b.httpAdapter : new OkHttpAdapter(this);
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMD5() {
        return md5;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }

    public int getConcurrentThread() {
        return concurrentThread;
    }

    public boolean isResumeEnable() {
        return resumeEnable;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    /** The size when known beforehand, else -1 (it is asked from the server). */
    public long getRemoteSize() {
        return remoteSize;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public FileTypePolicy getFileTypePolicy() {
        return fileTypePolicy;
    }

    public HttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public static class Builder {
        String url;
        String filePath;
        String md5;
        String key;
        String type;
        String tag = "";
        int priority;
        int concurrentThread = 3;
        boolean resumeEnable = true;
        boolean wifiOnly;
        long remoteSize = -1;
        long connectTimeout = 15000;
        long readTimeout = 30000;
        long writeTimeout = 30000;
        DownloadCallback callback;
        FileTypePolicy fileTypePolicy;
        HttpAdapter httpAdapter;

        public Builder() {
        }

        public Builder(DefaultDownloadConfig c) {
            url = c.url;
            filePath = c.filePath;
            md5 = c.md5;
            key = c.key;
            type = c.type;
            tag = c.tag;
            priority = c.priority;
            concurrentThread = c.concurrentThread;
            resumeEnable = c.resumeEnable;
            wifiOnly = c.wifiOnly;
            remoteSize = c.remoteSize;
            connectTimeout = c.connectTimeout;
            readTimeout = c.readTimeout;
            writeTimeout = c.writeTimeout;
            callback = c.callback;
            fileTypePolicy = c.fileTypePolicy;
            httpAdapter = c.defaultHttpAdapter ? null : c.httpAdapter;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setMD5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setConcurrentThread(int concurrentThread) {
            this.concurrentThread = Math.max(1, concurrentThread);
            return this;
        }

        public Builder setResumeEnable(boolean resumeEnable) {
            this.resumeEnable = resumeEnable;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public Builder setRemoteSize(long remoteSize) {
            this.remoteSize = remoteSize;
            return this;
        }

        public Builder setTimeouts(long connectTimeout, long readTimeout, long writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setFileTypePolicy(FileTypePolicy fileTypePolicy) {
            this.fileTypePolicy = fileTypePolicy;
            return this;
        }

        public Builder setHttpAdapter(HttpAdapter httpAdapter) {
            this.httpAdapter = httpAdapter;
            return this;
        }

        public DefaultDownloadConfig build() {
            Precondition.checkArgument(url != null && url.length() > 0, "url cannot be empty");
            return new DefaultDownloadConfig(this);
        }
    }
}
