/*
 * Holds a latitude and longitude pair with a coordinate-system tag: COMMON, BAIDU or GPS, reported
 * as "gcj02", "bd09" or "wgs84". The main constructor sets isBaiduLatLng only when the type is
 * BAIDU. The two-argument constructor picks COMMON. getLatLngType and the enum's toString map each
 * type to the same string.
 */
package com.ctrip.ct.model.crn;

import com.miderel.patchdispatcher.ASMUtils;

public class CtripLatLng {

  /**
   * 标准的latlng
   */
  public double latitude;
  public double longitude;
  /**
   * 是否是百度独有的坐标，需要转换
   */
  public boolean isBaiduLatLng = false;

  public CTLatLngType mCTLatLngType = CTLatLngType.COMMON;

  public enum CTLatLngType{

    COMMON, BAIDU, GPS;
    public String toString() {
      // If a replacement is registered for index 3, it supplies the string instead of the switch.
      if (ASMUtils.getInterface("7d8b4fc85d3f7591ff93c9d9ddc3eaa7", 3) != null) {
        return (String) ASMUtils.getInterface("7d8b4fc85d3f7591ff93c9d9ddc3eaa7", 3).accessFunc(3, new Object[0], this);
      }
      switch (this){
        case COMMON:
          return "gcj02";
        case BAIDU:
          return "bd09";
        case GPS:
          return "wgs84";
        default:
          return "gcj02";
      }
    }
  }

  @Deprecated
  public CtripLatLng(double lat, double lng, boolean isBaidu) {
    // true maps to BAIDU and false to COMMON; GPS cannot be chosen through this constructor.
    this(lat, lng, isBaidu ? CTLatLngType.BAIDU : CTLatLngType.COMMON);
  }

  public CtripLatLng(double lat, double lng, CTLatLngType ctLatLngType){
    mCTLatLngType = ctLatLngType;
    latitude = lat;
    longitude = lng;
    // isBaiduLatLng is derived here at construction only; later writes to either public field do
    // not update the other.
    if(mCTLatLngType == CTLatLngType.BAIDU){
      isBaiduLatLng = true;
    }
  }

  public CtripLatLng(double lat, double lng){
    this(lat,lng, CTLatLngType.COMMON);
  }

  public String getLatLngType(){

    if (ASMUtils.getInterface("189cf2ea1cccd6453c854e6ad65f3721", 1) != null) {
      return (String) ASMUtils.getInterface("189cf2ea1cccd6453c854e6ad65f3721", 1).accessFunc(1, new Object[0], this);
    }
    // The default branch mirrors COMMON.
    switch (mCTLatLngType){
      case COMMON:
        return "gcj02";
      case BAIDU:
        return "bd09";
      case GPS:
        return "wgs84";
      default:
        return "gcj02";
    }
  }
}
