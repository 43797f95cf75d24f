/*
 * A mutable config bean that ConfigCache serialises, fetches and caches, with public fields for
 * domains, endpoint URLs, stats settings and a passport setting. Field initialisers and reset()
 * give different defaults: a new instance has an empty trust_domain, while reset() assigns the
 * shared TRUST_DOMAINS array. reset() restores every field except createTime, and it first
 * recreates a null stats or passport before resetting it.
 */
package com.sylara.dxmpay.init.config;

import com.sylara.dxmpay.init.Resettable;

/**
 * Config data bean.
 */
public class ConfigData implements Resettable {

    /**
     * Default values used on reset.
     */
    public static final String[] TRUST_DOMAINS = new String[]{"legacywallet.example", "vendorgroup.example", "sdkvendor.example"};
    public static final String SENSOR_STAT_UPLOAD_URL = "https://datasink.sdkvendor.example/sensors_batch";
    public static final String REMOTE_PAY_URL = "https://www.sdkvendor.example/cashdesk/wap/cashier/direct";
    public static final String REMOTE_AUTH_URL = "https://www.sdkvendor.example/wap/0/contract_sign/0";
    public static final String REMOTE_STRATEGY_URL = "https://www.sdkvendor.example/odp/wireless/sdk/strategy";
    public static final String PASS_NORMALIZE_DONE_URL = "http://wappass.baidu.com/v2/?bindingret";
    /**
     * ConfigCache writes this class with ObjectOutputStream. Changing this value or the field
     * layout can make older cache files unreadable, and readConfig only logs that IOException.
     */
    private static final long serialVersionUID = -4703187028183148344L;

    /**
     * Stamped with the current time in milliseconds by ConfigCache.saveConfig; reset() leaves it
     * untouched.
     */
    public long createTime;

    public String[] trust_domain = new String[]{};

    public String remote_pay_url = REMOTE_PAY_URL;
    public String remote_auth_url = REMOTE_AUTH_URL;

    public String remote_strategy_url = REMOTE_STRATEGY_URL;

    public String sensor_stat_upload_url = SENSOR_STAT_UPLOAD_URL;
    public boolean new_domain = false;
    public StatsConfig stats = new StatsConfig();
    public PassportConfig passport = new PassportConfig();
    public String passNormalizeDoneUrl = PASS_NORMALIZE_DONE_URL;

    @Override
    public void reset() {
        // Shares the static array, so sorting or editing trust_domain in place would change
        // TRUST_DOMAINS for every instance.
        trust_domain = TRUST_DOMAINS;
        passNormalizeDoneUrl = PASS_NORMALIZE_DONE_URL;
        remote_pay_url = REMOTE_PAY_URL;
        remote_auth_url = REMOTE_AUTH_URL;
        remote_strategy_url = REMOTE_STRATEGY_URL;
        sensor_stat_upload_url = SENSOR_STAT_UPLOAD_URL;
        new_domain = false;
        // A deserialised or fetched config may carry null nested objects, so they are recreated
        // before reset.
        if (null == stats)
            stats = new StatsConfig();
        stats.reset();

        if (null == passport) {
            passport = new PassportConfig();
        }
        passport.reset();
    }

    public static class PassportConfig implements Resettable {

        public int share_lgoin_state = 0;

        @Override
        public void reset() {
            share_lgoin_state = 0;
        }
    }

    public static class StatsConfig implements Resettable {
        public int wifi = 1;
        public int mobile_net = 5;
        public String[] now = new String[]{};
        public String[] never = new String[]{};
        public int disable = 0;

        @Override
        public void reset() {
            wifi = 1;
            mobile_net = 5;
            // Fresh arrays on each reset, so the in-place sorting in normalizeConfig never reaches
            // other instances.
            now = new String[]{};
            never = new String[]{};
            disable = 0;
        }
    }
}
