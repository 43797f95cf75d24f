/*
 * Holds one supported language-and-region entry: its host, site, display name, preferred
 * currencies and rank, plus a progress value that is never exposed. It derives language, country,
 * hyphenated tags and a java.util.Locale from the underscore-separated locale string. Every
 * accessor first asks ASMUtils.getInterface for a handler under this class's fixed key and the
 * method's own index. When a handler is returned, the call and its arguments go to accessFunc and
 * the local body is skipped. All derived getters go through getLauangeCode and getCountryCode, so
 * the split rule in those two methods decides every derived form.
 */
package com.ctrip.ibu.localization.site.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public class IBULocale implements Serializable {
    /**
     * Keeping this constant lets previously serialized instances still be read after compatible
     * field changes; a different value makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public, so code can read or write it directly and bypass the dispatch in getId and setId.
     */
    @Expose
    public Long id;
    @Expose
    private String host;
    @Expose
    private String locale;
    @Expose
    private String localeName;
    @Expose
    private List<String> topCurrency;
    /**
     * Still filled by the full constructor and printed by toString.
     */
    @Deprecated
    @Expose
    private String flagUrl;
    @Expose
    private String language;
    @Expose
    private String site;
    @Expose
    private int rank;
    private int progress = 0;

    public IBULocale() {

    }

    /**
     * Assigns fields directly without consulting the dispatcher, unlike the setters; progress
     * keeps its 0 default.
     */
    public IBULocale(Long id, String host, String locale, String localeName, List<String> topCurrency, String flagUrl, String language, String site, int rank) {
        super();
        this.id = id;
        this.host = host;
        this.locale = locale;
        this.localeName = localeName;
        this.topCurrency = topCurrency;
        this.flagUrl = flagUrl;
        this.language = language;
        this.site = site;
        this.rank = rank;
    }

    public String getLocale() {
        // Pattern shared by every method: getInterface with the class key and index 1 yields a
        // handler or null. With a handler, the same index, an empty argument array and this are
        // passed to accessFunc, and the result is cast to String.
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 1) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 1).accessFunc(1, new Object[0], this);
        }

        return locale;
    }

    public String getLocaleName() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 2) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 2).accessFunc(2, new Object[0], this);
        }

        return localeName;
    }

    public List<String> getTopCurrency() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 3) != null) {
            return (List<String>) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 3).accessFunc(3, new Object[0], this);
        }

        return topCurrency;
    }

    public String getFlagUrl() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 4) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 4).accessFunc(4, new Object[0], this);
        }

        return flagUrl;
    }

    public String getHost() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 5) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 5).accessFunc(5, new Object[0], this);
        }

        return host;
    }

    public void setFlagUrl(String flagUrl) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 6) != null) {
            // Setters pass their argument wrapped in an Object array and return straight after
            // dispatch, so the field is left unchanged whenever a handler exists.
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 6).accessFunc(6, new Object[]{flagUrl}, this);
            return;
        }

        this.flagUrl = flagUrl;
    }

    public void setHost(String host) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 7) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 7).accessFunc(7, new Object[]{host}, this);
            return;
        }

        this.host = host;
    }

    public void setLocale(String locale) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 8) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 8).accessFunc(8, new Object[]{locale}, this);
            return;
        }

        this.locale = locale;
    }

    public void setLocaleName(String localeName) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 9) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 9).accessFunc(9, new Object[]{localeName}, this);
            return;
        }

        this.localeName = localeName;
    }

    public void setTopCurrency(List<String> topCurrency) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 10) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 10).accessFunc(10, new Object[]{topCurrency}, this);
            return;
        }

        this.topCurrency = topCurrency;
    }

    public void setSite(String site) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 11) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 11).accessFunc(11, new Object[]{site}, this);
            return;
        }

        this.site = site;
    }

    public String getSite() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 12) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 12).accessFunc(12, new Object[0], this);
        }

        return site;
    }

    public String getLocaleHyphen() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 13) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 13).accessFunc(13, new Object[0], this);
        }

        // An empty or null locale gives an empty string rather than a lone hyphen.
        if (TextUtils.isEmpty(locale)) {
            return "";
        }

        // Example: "zh_HK" gives "zh-HK"; a locale with no underscore, such as "en", gives "en-"
        // because getCountryCode returns an empty string.
        return getLauangeCode() + "-" + getCountryCode();
    }

    /**
     * Example: "zh_HK" gives "zh-hk". Lowercases with Locale.ROOT rules, independent of the device
     * language.
     */
    public String getLocaleHyphenLowercase() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 14) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 14).accessFunc(14, new Object[0], this);
        }

        if (TextUtils.isEmpty(locale)) {
            return "";
        }

        // Both parts come from the same split as getLocaleHyphen, so "en" gives "en-" here as
        // well.
        return getLauangeCode().toLowerCase(Locale.ROOT) + "-" + getCountryCode().toLowerCase(Locale.ROOT);
    }

    public void setRank(int rank) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 15) != null) {
            // The int is boxed to Integer so it fits the Object argument array.
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 15).accessFunc(15, new Object[]{new Integer(rank)}, this);
            return;
        }

        this.rank = rank;
    }

    public int getRank() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 16) != null) {
            // The handler's result is cast to Integer and unboxed, so the handler has to return a
            // non-null Integer.
            return (Integer) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 16).accessFunc(16, new Object[0], this);
        }

        return rank;
    }

    public void setProgress(int progress) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 17) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 17).accessFunc(17, new Object[]{new Integer(progress)}, this);
            return;
        }

        this.progress = progress;
    }

    public int getProgress() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 18) != null) {
            return (Integer) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 18).accessFunc(18, new Object[0], this);
        }

        return progress;
    }

    public String getLauangeCode() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 19) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 19).accessFunc(19, new Object[0], this);
        }

        if (!TextUtils.isEmpty(locale)) {
            // split drops trailing empty strings, so "_" yields an empty array, which the length
            // check turns into an empty result; "_HK" keeps a leading empty element and also gives
            // an empty string.
            String[] ss = locale.split("_");
            if (ss.length > 0) {
                return ss[0];
            }
        }
        return "";
    }

    public String getCountryCode() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 20) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 20).accessFunc(20, new Object[0], this);
        }

        if (!TextUtils.isEmpty(locale)) {
            // Only the second part is used: "zh_HK" gives "HK", "zh_HK_x" also gives "HK", and
            // "zh" gives an empty string.
            String[] ss = locale.split("_");
            if (ss.length > 1) {
                return ss[1];
            }
        }
        return "";
    }

    public void setLanguage(String language) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 21) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 21).accessFunc(21, new Object[]{language}, this);
            return;
        }

        this.language = language;
    }

    public String getLanguage() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 22) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 22).accessFunc(22, new Object[0], this);
        }

        // Returns the resolved value from getWrapLanguage, not the raw field, so an empty language
        // is replaced by the locale string.
        return getWrapLanguage();
    }

    private String getWrapLanguage() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 23) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 23).accessFunc(23, new Object[0], this);
        }

        // Falls back to the full locale string: with language empty and locale "ja_JP", the result
        // is "ja_JP", not "ja".
        String lang = this.language;
        if (!TextUtils.isEmpty(lang)) {
            return lang;
        }
        return locale;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 24) != null) {
            return (String) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 24).accessFunc(24, new Object[0], this);
        }

        // Prints the raw language field rather than getLanguage's fallback, and leaves out
        // topCurrency and progress; rank is quoted like the strings.
        return "IBULocale{" +
                "id=" + id +
                ", host='" + host + '\'' +
                ", locale='" + locale + '\'' +
                ", localeName='" + localeName + '\'' +
                ", flagUrl='" + flagUrl + '\'' +
                ", language='" + language + '\'' +
                ", site='" + site + '\'' +
                ", rank='" + rank + '\'' +
                '}';
    }

    public Long getId() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 25) != null) {
            return (Long) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 25).accessFunc(25, new Object[0], this);
        }

        return id;
    }

    public void setId(Long id) {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 26) != null) {
            ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 26).accessFunc(26, new Object[]{id}, this);
            return;
        }

        this.id = id;
    }

    public Locale getSystemLocale() {
        if (ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 27) != null) {
            return (Locale) ASMUtils.getInterface("fe4d1abbb88e72968b530fbfacedafc8", 27).accessFunc(27, new Object[0], this);
        }

        // Built from the split parts: "zh_HK" gives new Locale("zh", "HK"), while an empty locale
        // gives a Locale with empty language and country.
        return new Locale(getLauangeCode(), getCountryCode());
    }
}
