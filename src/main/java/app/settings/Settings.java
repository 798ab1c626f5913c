package app.settings;

/**
 * Getters and setters are not paired by type: the cache size is set as a long but read back as an
 * int.
 */
public interface Settings {
    int getMaxRetries();

    void setMaxRetries(int value);

    long getTimeoutMillis();

    long getLastUpdateMillis();

    void setTimeoutMillis(long value);

    void setMode(int mode);

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setLastUpdateMillis(long timestamp);

    void setVerbose(boolean verbose);

    void setLevel(int level);

    boolean isVerbose();

    void setCacheSize(long size);

    int getCacheSize();

    long getStartMillis();
}
