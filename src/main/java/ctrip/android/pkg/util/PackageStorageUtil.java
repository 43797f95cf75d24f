/*
 * Persists the package map as JSON in the "package_pkg_sp" preferences, stamped with the app's
 * inner version code, and reads it back only while that stamp still matches. savePackages writes
 * on a background thread; loadPackages reads synchronously and returns null whenever there is no
 * usable cache.
 */
package ctrip.android.pkg.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class PackageStorageUtil {

    //存储离线包的信息
    public static void savePackages(final Map<String, PackageModel> packages) {
        if (ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 1) != null) {
            ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 1).accessFunc(1, new Object[]{packages}, null);
            return;
        }
        if(packages == null){
            return;
        }
        // The map is serialized only when this task runs, so the stored JSON reflects its contents
        // at that moment; apply() then commits to disk asynchronously.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("a8a801c9dd666720f660b5e913382a03", 1) != null) {
                    ASMUtils.getInterface("a8a801c9dd666720f660b5e913382a03", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                SharedPreferences pref =  FoundationContextHolder.getContext().getSharedPreferences("package_pkg_sp", Context.MODE_PRIVATE);
                // Written with JsonUtils but read back with fastjson in loadPackages, so both must
                // agree on the JSON form of PackageModel.
                pref.edit().putString("cachedPackages", JsonUtils.toJson(packages)).putString("cacheVersion", AppInfoConfig.getAppInnerVersionCode()).apply();
            }
        });
    }

    //加载本地的离线包
    public static HashMap<String, PackageModel> loadPackages() {
        if (ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 2) != null) {
            return (HashMap) ASMUtils.getInterface("b45e8bdf281820b53884d40f5fda7a54", 2)
                    .accessFunc(2, new Object[0], null);
        }
        SharedPreferences pref =  FoundationContextHolder.getContext().getSharedPreferences("package_pkg_sp", Context.MODE_PRIVATE);
        String version = pref.getString("cacheVersion", "");
        // A stored version that differs from the current one wipes the whole preferences file, so
        // a cache written by another app build is never parsed. The "" default on a first launch
        // takes this path too.
        if(!StringUtil.equalsIgnoreCase(AppInfoConfig.getAppInnerVersionCode(), version)){
            LogUtil.e("version is not right, delete");
            pref.edit().clear().apply();
            return null;
        }
        String adds = pref.getString("cachedPackages", "");

        if (TextUtils.isEmpty(adds)) {
            return null;
        }
        // The TypeReference keeps the generic value type, so entries come back as PackageModel
        // rather than as plain JSON objects.
        HashMap<String, PackageModel> cachedPackages = JSON.parseObject(adds, new TypeReference<HashMap<String, PackageModel>>() {
        });


        return cachedPackages;
    }
}
