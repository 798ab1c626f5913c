package app.settings;

/**
 * Getters and setters are not paired by type: the force-refetch count is set as a long but read back as an
 * int.
 */
public interface Settings {
    int getInspirationsPerPage();

    void setInspirationsPerPage(int value);

    long getRefetchInspirationsMinutes();

    long getCustomListCacheMillis();

    void setRefetchInspirationsMinutes(long value);

    void setMode(int mode);

    void setPreemptiveFetch(boolean preemptiveFetch);

    boolean isPreemptiveFetch();

    void setCustomListCacheMillis(long millis);

    void setUseLocalDatabaseOnly(boolean useLocalDatabaseOnly);

    void setLevel(int level);

    boolean isUseLocalDatabaseOnly();

    void setMaxInspirationsForceRefetch(long size);

    int getMaxInspirationsForceRefetch();

    long getSyncDataMinutes();
}
