package com.sylara.dxmpay.init;

/**
 * A config module: loaded from its cache, checked, refreshed from remote and stored again.
 */
public interface ConfigSource {
    void init(Object... param);

    Object load();

    void apply(Object config);

    Object fetch();

    boolean check(Object config);

    Object defaults();

    void store(Object config);
}
