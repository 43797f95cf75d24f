/*
 * Finds the broadcast receivers that match an intent and narrows an implicit broadcast to a single
 * receiving package. sendIntentExplicitly calls resolveBroadcast and returns a copy of the intent
 * bound to the package of the first non-null match. With no match, it returns the original intent
 * unchanged.
 */
package ctrip.android.basebusiness.badge;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Collections;
import java.util.List;

public class BroadcastHelper {
    @SuppressWarnings("all")
    public static List<ResolveInfo> resolveBroadcast(Context context, Intent intent) {
        // If ASMUtils.getInterface returns a handler for this key and index, it takes over the
        // call; both methods open with such a guard.
        if (ASMUtils.getInterface("e7d2fe6e9d7fafd62eebda6824755a83", 1) != null) {
            return (List<ResolveInfo>) ASMUtils.getInterface("e7d2fe6e9d7fafd62eebda6824755a83", 1).accessFunc(1, new Object[]{context, intent}, null);
        }
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> matches = pm.queryBroadcastReceivers(intent, 0);
        // A null result becomes an empty list, so callers can use size() and loop without a null
        // check.
        if (null == matches) {
            matches = Collections.emptyList();
        }
        return matches;
    }

    public static Intent sendIntentExplicitly(Context context, Intent original) {
        if (ASMUtils.getInterface("e7d2fe6e9d7fafd62eebda6824755a83", 2) != null) {
            return (Intent) ASMUtils.getInterface("e7d2fe6e9d7fafd62eebda6824755a83", 2).accessFunc(2, new Object[]{context, original}, null);
        }
        List<ResolveInfo> matches = resolveBroadcast(context, original);
        // With no receiver found, the intent goes out implicitly as given.
        if (matches.size() == 0) {
            return original;
        } else {
            for (ResolveInfo resolveInfo : matches) {
                // The copy keeps the caller's intent unchanged. Only the package is set, so any
                // receiver in that package matching the action still gets it.
                Intent intent = new Intent(original);
                if (null != resolveInfo) {
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    return intent;
                }
            }
        }
        return original;
    }
}
