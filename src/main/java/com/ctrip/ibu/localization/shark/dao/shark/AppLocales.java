/*
 * Holds one locale row: a nullable Long id plus locale and baseLocale strings, set through the
 * constructors or the setters. Each accessor first calls ASMUtils.getInterface with this class's
 * key string and its own index, 1 to 6. When that returns an object, the call goes to its
 * accessFunc with the arguments in an Object array and this instance, and the field is neither
 * read nor written.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import com.miderel.patchdispatcher.ASMUtils;

public class AppLocales {

  /**
   * Null until the row is inserted; AppLocalesDao then leaves the key unbound so the database
   * assigns one, and writes it back here.
   */
  private Long id;
  private String locale;
  private String baseLocale;

  public AppLocales() {
  }

  public AppLocales(Long id) {
    this.id = id;
  }

  public AppLocales(Long id, String locale, String baseLocale) {
    this.id = id;
    this.locale = locale;
    this.baseLocale = baseLocale;
  }

  public Long getId() {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 1) != null) {
      return (Long) ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 1)
          .accessFunc(1, new Object[0], this);
    }
    return id;
  }

  public void setId(Long id) {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 2) != null) {
      ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 2)
          .accessFunc(2, new Object[]{id}, this);
      // Returning here skips the field write, so id keeps its old value unless the dispatched code
      // sets it.
      return;
    }
    this.id = id;
  }

  public String getLocale() {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 3) != null) {
      return (String) ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 3)
          .accessFunc(3, new Object[0], this);
    }
    return locale;
  }

  public void setLocale(String locale) {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 4) != null) {
      ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 4)
          .accessFunc(4, new Object[]{locale}, this);
      return;
    }
    this.locale = locale;
  }

  public String getBaseLocale() {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 5) != null) {
      return (String) ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 5)
          .accessFunc(5, new Object[0], this);
    }
    return baseLocale;
  }

  public void setBaseLocale(String baseLocale) {
    if (ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 6) != null) {
      ASMUtils.getInterface("3bb3a9925a8dbfe1e52ba7a3b6d2335e", 6)
          .accessFunc(6, new Object[]{baseLocale}, this);
      return;
    }
    this.baseLocale = baseLocale;
  }

}
