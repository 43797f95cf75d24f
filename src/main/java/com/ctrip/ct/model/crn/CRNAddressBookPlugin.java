/*
 * Exposes a contact-selection call to React Native screens and returns the chosen contact through
 * the event bus. doSelectContact stores the script callback under a generated id and asks the
 * screen's CRN fragment to request a contact. When an OnChooseContactEvent arrives on the main
 * thread, onEvent converts the contact to a map, passes it with the callback stored under the
 * event's id to CRNPluginManager.gotoCallback, and then drops that entry. getPluginName is where
 * the plugin registers with the bus, so events reach it only after that call.
 */
package com.ctrip.ct.model.crn;

import android.app.Activity;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.util.ContactUtil;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.events.OnChooseContactEvent;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录CRN通用组件插件
 *
 */

public class CRNAddressBookPlugin implements CRNPlugin {

    /**
     * Pending callbacks keyed by request id; an entry stays until an event with that id arrives.
     */
    private Map<String, Callback> readContactCallbacks = new HashMap<>();

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 1) != null) {
            return (String) ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 1).accessFunc(1, new Object[0], this);
        }
        CtripEventBus.register(this);
        return "AddressBook";
    }

    @CRNPluginMethod("selectContact")
    private void doSelectContact(Activity activity, String callId, ReadableMap map, Callback callback) {
        if (ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 2) != null) {
            ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 2).accessFunc(2, new Object[]{activity, callId, map, callback}, this);
            return;
        }
        // Example id: "CRNAddressBookPlugin_1234567890123". Two requests in one millisecond share
        // an id, and the later callback replaces the earlier.
        String id = "CRNAddressBookPlugin_" + System.currentTimeMillis();
        CRNBaseFragment crnBaseFragment = CRNBaseFragment.getCRNBaseFragment(activity);
        // Without a CRN fragment nothing is stored or requested, so this callback is never
        // reached.
        if (crnBaseFragment != null) {
            readContactCallbacks.put(id, callback);
            crnBaseFragment.requestContanct(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnChooseContactEvent event) {
        if (ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 3) != null) {
            ASMUtils.getInterface("d5410ac9bca0ae0ea7526a4e925ab0b1", 3).accessFunc(3, new Object[]{event}, this);
            return;
        }
        WritableNativeMap responseMap = null;
        // A failed event leaves the map null, and that null is what goes to the callback.
        if (event.success) {
            org.json.JSONObject res = ContactUtil.wrapContactJson(CorpContextHolder.getContext(), event.contactUri);
            responseMap = ReactNativeJson.convertJsonToMap(res);
        }
        CRNPluginManager.gotoCallback(readContactCallbacks.get(event.id), null, responseMap);
        readContactCallbacks.remove(event.id);
    }

}
