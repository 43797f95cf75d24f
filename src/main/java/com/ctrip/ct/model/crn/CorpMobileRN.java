/*
 * A native module that lets React Native call named native handlers, either synchronously or with
 * a callback. Both entry points turn the incoming map into an RNInterActionBean through
 * processData, which reads "Handler", an "InterAction" number that defaults to 1, and a "Data"
 * value. callNativeMethod then builds a Leoma interaction from that bean, attaches log info marked
 * "CRN" with the raw source map as JSON, and hands it to the Leoma dispatcher. The sync path
 * returns the dispatcher's result as a string; the async path passes the callback on and returns
 * null. A static helper forwards named events with JSON arguments to the event center.
 */
package com.ctrip.ct.model.crn;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

/** Corp Model to react-native module */
public class CorpMobileRN extends ReactContextBaseJavaModule {

  /**
   * Also returned by getName as the module name.
   */
  private final String TAG = "CorpMobileRN";

  public CorpMobileRN(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 1) != null) {
      return (String) ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 1).accessFunc(1, new Object[0], this);
    }
    return TAG;
  }

  /**
   * JS waits for this call and receives the returned string directly; the result is null when the
   * dispatcher returns null.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String cropMobileRNInvokeSync(ReadableMap source) {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 2) != null) {
      return (String) ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 2).accessFunc(2, new Object[]{source}, this);
    }
    CorpLog.e(TAG, "cropMobileRNInvokeSync: source " + source);
    RNInterActionBean interActionBean = processData(source);
    Object dataResponse = callNativeMethod(interActionBean, null);
    return dataResponse != null ? dataResponse.toString() : null;
  }

  @ReactMethod
  public String cropMobileRNInvokeAsync(ReadableMap source, Callback callback) {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 3) != null) {
      return (String) ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 3).accessFunc(3, new Object[]{source, callback}, this);
    }
    CorpLog.e(TAG, "cropMobileRNInvokeAsync: source " + source);
    RNInterActionBean interActionBean = processData(source);
    callNativeMethod(interActionBean, callback);
    return null;
  }

  /**
   * process data from RN InterAction to RNInterActionBean
   */
  private RNInterActionBean processData(ReadableMap data) {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 4) != null) {
      return (RNInterActionBean) ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 4).accessFunc(4, new Object[]{data}, this);
    }

    // Handler is read without a hasKey check, unlike InterAction and Data.
    String handler = data.getString("Handler");
    int interAction = 1;
    if (data.hasKey("InterAction")) {
      interAction = data.getInt("InterAction");
    }
    Object dataParams = null;
    if (data.hasKey("Data")) {
      Dynamic obj = data.getDynamic("Data");
      // For a map, only its "NativeMap" member is kept, read by parsing the map's toString text as
      // JSON. If that key is missing, the JSONException is caught and dataParams stays null.
      if (obj.getType() == ReadableType.Map) {
        try {
          JSONObject jb = new JSONObject(obj.asMap().toString());
          String nativeMap = jb.getString("NativeMap");
          dataParams = nativeMap;
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if (obj.getType() == ReadableType.Array) {
        // Arrays become ArrayLists. Numbers always arrive as double, so 3 becomes 3.0. A null Data
        // leaves dataParams null.
        dataParams = obj.asArray().toArrayList();
      } else if (obj.getType() == ReadableType.Boolean) {
        dataParams = obj.asBoolean();
      } else if (obj.getType() == ReadableType.String) {
        dataParams = obj.asString();
      } else if (obj.getType() == ReadableType.Number) {
        dataParams = obj.asDouble();
      }
    }

    RNInterActionBean actionBean = new RNInterActionBean();
    actionBean.setHandler(handler);
    actionBean.setInterAction(interAction);
    actionBean.setData(dataParams);
    // The original map is kept so that callNativeMethod can log the raw request.
    actionBean.setSource(data);
    return actionBean;
  }

  /**
   * dispatch native method to leoma
   */
  private Object callNativeMethod(RNInterActionBean interActionBean, Callback callback) {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 5) != null) {
      return (Object) ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 5).accessFunc(5, new Object[]{interActionBean, callback}, this);
    }

    LeomaInteractionBean realParams = LeomaHandlerGenerator.getInstance().generateLeomaHandler(
            interActionBean.getHandler(),
            interActionBean.getInterAction(), interActionBean.getData()
    );

    LeomaInteractionBean.LogInfo logInfo = new LeomaInteractionBean.LogInfo();
    logInfo.setFrom("CRN");
    // The id is the hashCode of this LogInfo object.
    logInfo.setUUID(logInfo.hashCode());
    // The full original map is serialized with fastjson for the log.
    logInfo.setRawData(JSON.toJSONString(interActionBean.getSource().toHashMap()));
    realParams.setLogInfo(logInfo);
    // For sync calls the callback is null, and whatever the dispatcher returns becomes the sync
    // result.
    return Leoma.getInstance().CRNLeomaInterActionDispatcher(realParams, callback);
  }

  /**
   * RN receive native post event
   */
  public static void sendEventToCRN(String eventName, JSONObject args) {
    if (ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 6) != null) {
      ASMUtils.getInterface("d0b97349c40cdd9d2ffd0c64282068e0", 6).accessFunc(6, new Object[]{eventName, args}, null);
      return;
    }
    // Null or empty names are dropped before reaching the event center.
    if (TextUtils.isEmpty(eventName)) {
      return;
    }
    CtripEventCenter.getInstance().sendMessage(eventName, args);
  }
}
