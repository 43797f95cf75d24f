/*
 * Holds one multi-language entry with a nullable Long id and four strings, set through the
 * constructors or setters and shown as text by toString. Each getter and setter, and toString,
 * first calls ASMUtils.getInterface with this class's key and the method's index, 1 to 11. When
 * that returns an object, the call goes to its accessFunc with the arguments and this instance,
 * and the local field logic is skipped.
 */
package com.ctrip.ibu.localization.shark.dao.shark;

import com.google.gson.annotations.Expose;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * Holds one key, value and language entry tied to sharkApplicationId. Any field may be null,
 * including sharkApplicationId, the app id as the text it is.
 */
public class MultiLanguage {

  @Expose
  private Long id;
  @Expose
  private String key;
  @Expose
  private String value;
  @Expose
  private String language;
  @Expose
  private String sharkApplicationId;

  public MultiLanguage() {
  }

  /**
   * Only the id is set; the other four fields stay null until their setters run.
   */
  public MultiLanguage(Long id) {
    this.id = id;
  }

  /**
   * Arguments are stored as given, with no checks, so nulls are kept.
   */
  public MultiLanguage(Long id, String key, String value, String language, String sharkApplicationId) {
    this.id = id;
    this.key = key;
    this.value = value;
    this.language = language;
    this.sharkApplicationId = sharkApplicationId;
  }

  public Long getId() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 1) != null) {
      return (Long) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 1)
          .accessFunc(1, new Object[0], this);
    }
    return id;
  }

  public void setId(Long id) {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 2) != null) {
      ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 2)
          .accessFunc(2, new Object[]{id}, this);
      // Returning here skips the field write, so id keeps its old value unless the dispatched code
      // changes it.
      return;
    }
    this.id = id;
  }

  public String getKey() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 3) != null) {
      return (String) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 3)
          .accessFunc(3, new Object[0], this);
    }
    return key;
  }

  public void setKey(String key) {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 4) != null) {
      ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 4)
          .accessFunc(4, new Object[]{key}, this);
      return;
    }
    this.key = key;
  }

  public String getValue() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 5) != null) {
      return (String) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 5)
          .accessFunc(5, new Object[0], this);
    }
    return value;
  }

  public void setValue(String value) {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 6) != null) {
      ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 6)
          .accessFunc(6, new Object[]{value}, this);
      return;
    }
    this.value = value;
  }

  public String getLanguage() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 7) != null) {
      return (String) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 7)
          .accessFunc(7, new Object[0], this);
    }
    return language;
  }

  public void setLanguage(String language) {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 8) != null) {
      ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 8)
          .accessFunc(8, new Object[]{language}, this);
      return;
    }
    this.language = language;
  }

  public String getSharkApplicationId() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 9) != null) {
      return (String) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 9)
          .accessFunc(9, new Object[0], this);
    }
    return sharkApplicationId;
  }

  public void setSharkApplicationId(String sharkApplicationId) {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 10) != null) {
      ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 10)
          .accessFunc(10, new Object[]{sharkApplicationId}, this);
      return;
    }
    this.sharkApplicationId = sharkApplicationId;
  }

  @Override
  public String toString() {
    if (ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 11) != null) {
      return (String) ASMUtils.getInterface("014aac8d1edc8e468e6c84f45cf85aa6", 11)
          .accessFunc(11, new Object[0], this);
    } else {
      // Reads the fields directly rather than through the getters, so a dispatched getter does not
      // change this text. key, value and language are quoted, while id and sharkApplicationId are
      // not. For example, id 7, key k, value v, language en and a null app id give
      // MultiLanguage{id=7, key='k', value='v', language='en', sharkApplicationId=null}.
      return "MultiLanguage{"
          + "id=" + id
          + ", key='" + key + '\''
          + ", value='" + value + '\''
          + ", language='" + language + '\''
          + ", sharkApplicationId=" + sharkApplicationId
          + '}';
    }
  }
}
