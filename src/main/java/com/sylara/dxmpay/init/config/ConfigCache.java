/*
 * A ConfigSource that keeps a ConfigData in a Java-serialized file under the app's database path
 * and fetches a fresh copy through HttpClient. Each ConfigSource method forwards to a public
 * helper: load to readConfig, check to normalizeConfig, defaults to getConfig, store to
 * saveConfig, fetch to fetchConfig and apply to resetConfig. A static cachedConfig is shared by
 * all instances and subclasses: a successful read or save updates it, and getConfig fills it with
 * reset defaults when it is empty. A stored new_domain preference of 1 makes fetchConfig return
 * null.
 */
package com.sylara.dxmpay.init.config;

import android.content.Context;

import com.sylara.dxmpay.apollon.utils.PrefsHelper;
import com.sylara.dxmpay.init.ConfigSource;
import com.sylara.dxmpay.network.http.HttpClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * Local config cache.
 */
public class ConfigCache implements ConfigSource {

    /**
     * Null until init receives a Context as its first argument; readConfig and saveConfig do
     * nothing without it.
     */
    protected Context context;

    /**
     * Volatile because a background fetch thread may store while other threads read it.
     */
    private static volatile ConfigData cachedConfig;

    @Override
    public void init(Object... param) {
        // Extra arguments are ignored; a first argument that is not a Context throws
        // ClassCastException.
        if (param.length >= 1 && null != param[0])
            this.context = ((Context) param[0]).getApplicationContext();
    }

    @Override
    public Object load() {
        return readConfig();
    }

    @Override
    public void apply(Object config) {
        resetConfig((ConfigData) config);
    }

    @Override
    public Object fetch() {
        return fetchConfig();
    }

    @Override
    public boolean check(Object config) {
        return normalizeConfig((ConfigData) config);
    }

    @Override
    public Object defaults() {
        return getConfig();
    }

    @Override
    public void store(Object config) {
        saveConfig((ConfigData) config);
    }

    public ConfigData readConfig() {
        // Returns null only when there is no context; otherwise it returns cachedConfig, which
        // after a failed read still holds whatever was cached before, possibly null.
        if (null == context)
            return null;
        FileInputStream fis = null;
        ObjectInputStream is = null;
        try {
            fis = new FileInputStream(cacheFilePath());
            is = new ObjectInputStream(fis);
            // A file holding another type throws ClassCastException out of this method, since it
            // is not caught; finally still closes both streams.
            ConfigData entry = (ConfigData) is.readObject();
            cachedConfig = entry;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedConfig;
    }

    public void resetConfig(ConfigData configData) {
        configData.reset();
    }

    public boolean normalizeConfig(ConfigData configData) {
        // Sorts stats.never and stats.now in place in natural String order, e.g. now {"b","a"}
        // becomes {"a","b"}; the result is true for any non-null config, so check rejects only
        // null.
        if (null != configData && null != configData.stats) {
            if (null != configData.stats.never && configData.stats.never.length > 0)
                Arrays.sort(configData.stats.never);
            if (null != configData.stats.now && configData.stats.now.length > 0)
                Arrays.sort(configData.stats.now);
        }
        return null != configData;
    }

    public void saveConfig(ConfigData config) {
        // A null config or a missing context makes the save a no-op.
        if (null == config || null == context)
            return;
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            fos = new FileOutputStream(cacheFilePath());
            os = new ObjectOutputStream(fos);
            os.writeObject(config);
            // The file stream is closed first below, so buffered data must be written now.
            os.flush();
            // The shared cache is updated only after the write and flush succeed.
            cachedConfig = config;
            config.createTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetch config from remote.
     */
    public ConfigData fetchConfig() {
        // Once the preference is set, this returns null, which ModuleManager treats as "no
        // update".
        if (isNewDomain())
            return null;
        return HttpClient.request(context, HttpClient.HttpMethod.Get, "", null, ConfigData.class);
    }

    private String cacheFilePath() {
        // Needs a non-null context; both callers check this first.
        return context.getDatabasePath("cfg").getPath() + "";
    }

    public ConfigData getConfig() {
        // reset() after construction matters: it replaces the empty trust_domain from the field
        // initialiser with TRUST_DOMAINS.
        if (null == cachedConfig) {
            cachedConfig = new ConfigData();
            cachedConfig.reset();
        }
        return cachedConfig;
    }

    public boolean isNewDomain() {
        // Reads the stored int with a default of 0; only the value 1 counts as set.
        return 1 == (Integer) PrefsHelper.get(context, "new_domain", "work", 0);
    }

    public void markNewDomain() {
        PrefsHelper.put(context, "new_domain", "work", 1);
    }
}
