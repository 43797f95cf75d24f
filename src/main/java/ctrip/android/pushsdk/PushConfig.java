/*
 * Keeps the push SDK's settings in one private SharedPreferences file, resolves the app id from
 * manifest meta-data, picks a server address from a whitelist, and manages a folder on external
 * storage whose log files can be wiped. Every method first asks ASMUtils.getInterface for a
 * handler under a fixed key and its own index. When one is returned, the call and its arguments,
 * with primitives boxed, go to accessFunc and the local body is skipped. Setters write one key and
 * commit it, and getters read it back with a fixed default, so a read before any write yields that
 * default. The static appID field is shared state: getAppID fills it, setACID can set it, and
 * getPushFolder builds paths from it.
 */
package ctrip.android.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class PushConfig {

    /**
     * Serves two roles: isCtripApp uses it to recognise the main app, and getAppID caches it as
     * the fallback whenever the manifest yields no appID.
     */
    public static final String CTRIP_APP_ID = "1";
    /**
     * Default server whitelist for checkServerIp, used when the push.server.whitelist system
     * property is unset or blank. Arrays.asList gives a fixed-size list that can be read but not
     * grown.
     */
    private static List<String> DEFAULT_IP_ARRAY =
            Arrays.asList(new String[]{"203.0.113.1", "203.0.113.2", "203.0.113.3"});
    public static List<String> TEST_PUSH_IP = Arrays.asList(new String[]{"10.2.25.125", "10.2.9.158"});

    public static boolean API26;

    /**
     * Name of the private preferences file that every getter and setter here reads and writes;
     * commit writes synchronously and its boolean result is ignored throughout.
     */
    private static final String PUSH_CFG_NAME = "push_cfg_v1";
    /**
     * Base folder on external storage, assigned once in the static initializer below.
     */
    private static String PUSH_FOLDER;
    /**
     * Cached app id. It stays null until getAppID resolves it, or setACID sets it for the main
     * app, and is then reused for the life of the process.
     */
    private static String appID;

    public static String getPushFolder() {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 1) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 1).accessFunc(1, new Object[0], null);
        }
        // Reads the cached appID field directly rather than calling getAppID, so the folder name
        // reflects the id only after it has been resolved. For example, base
        // "/sdcard/CtripPushSDK" with appID "5" gives "/sdcard/CtripPushSDK/5". The folder is
        // created on demand, and the result of mkdirs is not checked.
        String dir = PushConfig.PUSH_FOLDER + "/" + appID;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir;
    }

    static void deletePushLogFile() {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 2) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 2).accessFunc(2, new Object[0], null);
            return;
        }
        // Clears two places: the logs folder under the per-app folder, which getPushFolder creates
        // if missing, and a logs folder directly under the base folder.
        String dir = PushConfig.getPushFolder() + "/logs";
        doDeleteFile(new File(dir));
        String oldPath = PUSH_FOLDER + "/logs";
        doDeleteFile(new File(oldPath));
    }

    /**
     * Deletes a file, or a directory tree depth-first. A path that is neither a file nor a
     * directory, such as one that does not exist, is left alone. The results of delete are not
     * checked, so a partial failure passes silently.
     */
    static void doDeleteFile(File f) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 3) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 3).accessFunc(3, new Object[]{f}, null);
            return;
        }
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            // listFiles returns null when the directory cannot be listed. Both null and an empty
            // listing mean the directory itself can be removed straight away.
            File[] files = f.listFiles();
            if (files == null || files.length == 0) {
                f.delete();
                return;
            }
            // Children go first because File.delete only removes empty directories. Once the loop
            // has emptied it, the delete below can succeed.
            for (int i = 0, imax = files.length; i < imax; i++) {
                File temp = files[i];
                doDeleteFile(temp);
            }
            f.delete();
        }
    }

    static {
        // Runs once when the class loads. If reading external storage throws, the exception is
        // swallowed and PUSH_FOLDER keeps its null value.
        try {
            PUSH_FOLDER = Environment.getExternalStorageDirectory().getPath() + "/CtripPushSDK";
        } catch (Exception e) {
        }
    }

    public static void setACID(Context context, String acid) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 4) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 4).accessFunc(4, new Object[]{context, acid}, null);
            return;
        }
        // The do/while(false) is a block that break can leave. For the main app, appID is set to
        // CTRIP_APP_ID and acid is stored as given. Otherwise the app id is prefixed, so app id
        // "5" and acid "abc" store "5_abc".
        do {
            if (isCtripApp(context)) {
                appID = CTRIP_APP_ID;
                break;
            }
            acid = getAppID(context) + "_" + acid;
        } while (false);
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putString("acid", acid);
        e.commit();
    }

    public static String getACID(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 5) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 5).accessFunc(5, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Returns the empty string when no ACID has been stored.
        return shared.getString("acid", "");
    }

    public static void setEnableLog(Context context, boolean enable) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 6) != null) {
            // The boolean is forwarded as a Byte, with 1 for true and 0 for false.
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 6).accessFunc(6, new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putBoolean("EnableLog", enable);
        e.commit();
        // Turning logging off deletes the existing log files, and this happens only after the flag
        // has been committed. Turning it on leaves the files untouched.
        if (enable == false) {
            deletePushLogFile();
        }
    }

    public static boolean getEnableLog(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 7) != null) {
            return (Boolean) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 7).accessFunc(7, new Object[]{context}, null);
        }
        // A null context yields false without touching preferences, so logging checks are harmless
        // before a context exists.
        if (context == null) {
            return false;
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        return shared.getBoolean("EnableLog", false);
    }

    public static void setServerIP(Context context, String serverIp) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 8) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 8).accessFunc(8, new Object[]{context, serverIp}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putString("ServerIP", serverIp);
        e.commit();
    }

    public static String getServerIP(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 9) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 9).accessFunc(9, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Falls back to the host name "push.example" until a server has been stored.
        return shared.getString("ServerIP", "push.example");
    }

    public static String checkServerIp(InetAddress[] addresses) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 10) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 10).accessFunc(10, new Object[]{addresses}, null);
        }
        // Returns the first resolved address, in array order, that is in DEFAULT_IP_ARRAY. A null
        // or empty array goes straight to the random fallback.
        // The whitelist is a setting: the "push.server.whitelist" property (comma-separated) replaces the default.
        String setting = System.getProperty("push.server.whitelist");
        List<String> whitelist = setting != null && setting.trim().length() > 0
                ? Arrays.asList(setting.trim().split("\\s*,\\s*")) : DEFAULT_IP_ARRAY;
        if (addresses != null && addresses.length > 0) {
            for (int i = 0; i < addresses.length; i++) {
                // Compared as textual host addresses, so whitelist entries must be written exactly
                // as getHostAddress formats them.
                String ipString = addresses[i].getHostAddress();
                if (whitelist.contains(ipString)) {
                    return ipString;
                }
            }
        }
        // No resolved address matched, so one whitelist entry is chosen uniformly at random. A new
        // Random is made on each call, so repeated calls may return different entries.
        int cnt = whitelist.size();
        Random r = new Random();
        int index = r.nextInt(cnt);
        return whitelist.get(index);
    }

    public static void setServerPort(Context context, int serverPort) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 11) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 11).accessFunc(11, new Object[]{context, new Integer(serverPort)}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putInt("ServerPort", serverPort);
        e.commit();
    }

    public static int getServerPort(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 12) != null) {
            return (Integer) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 12).accessFunc(12, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Defaults to port 80 until a port has been stored.
        return shared.getInt("ServerPort", 80);
    }

    public static boolean isCtripApp(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 13) != null) {
            return (Boolean) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 13).accessFunc(13, new Object[]{context}, null);
        }
        if (context == null) {
            return false;
        }
        // Goes through getAppID, which caches its result, so the first isCtripApp call also fixes
        // appID for the rest of the process.
        return CTRIP_APP_ID.equals(getAppID(context));
    }

    public static String getAppID(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 14) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 14).accessFunc(14, new Object[]{context}, null);
        }
        // Once set, the cached value wins, even if a later call passes a different context.
        if (appID != null) {
            return appID;
        }
        // With nothing cached, a null context returns null and caches nothing, so a later call
        // that has a context can still resolve the id.
        if (context == null) {
            return null;
        }
        try {
            // GET_META_DATA is required for metaData to be filled in; without it, the lookup would
            // always take the default branch.
            ApplicationInfo appInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                if (appInfo.metaData.containsKey("appID")) {
                    Object obj = appInfo.metaData.get("appID");
                    // toString normalises the value, so numeric meta-data such as 5, which the
                    // platform stores as an Integer, becomes "5".
                    appID = obj.toString();
                } else {
                    appID = CTRIP_APP_ID;
                    Log.d("getAppID", "没有找到AppID配置，赋默认值：" + appID);
                }
            } else {
                appID = CTRIP_APP_ID;
                Log.d("getAppID", "没有找到AppID配置:metaData is null，赋默认值：" + appID);
            }
            Log.d("dana", appID);
            return appID;
        } catch (PackageManager.NameNotFoundException notFoundExceptione) {
            // The package lookup failed, so the default is cached just as in the missing meta-data
            // case.
            appID = CTRIP_APP_ID;
            Log.d("getAppID", "没有找到AppID配置:NameNotFoundException，赋默认值：" + appID);

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure also falls back to, and caches, CTRIP_APP_ID, so this method
            // returns null only in the null-context case above.
            appID = CTRIP_APP_ID;
            Log.d("getAppID", "没有找到AppID配置:Exception，赋默认值：" + appID);
        }
        return appID;
    }

    static void setHeartbeatSuccessCount(Context context, int rs) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 15) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 15).accessFunc(15, new Object[]{context, new Integer(rs)}, null);
            return;
        }
        // Overwrites the stored heartbeat success count with the given value; nothing here
        // increments it.
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putInt("HeartbeatSuccessCount", rs);
        e.commit();
    }

    static int getHeartbeatSuccessCount(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 16) != null) {
            return (Integer) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 16).accessFunc(16, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Reads 0 until a count has been stored.
        return shared.getInt("HeartbeatSuccessCount", 0);
    }

    static void setHeartbeatFailCount(Context context, int count) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 17) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 17).accessFunc(17, new Object[]{context, new Integer(count)}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        // Overwrites the stored heartbeat failure count; any counting is left to callers.
        e.putInt("HeartbeatFailCount", count);
        e.commit();
    }

    static int getHeartbeatFailCount(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 18) != null) {
            return (Integer) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 18).accessFunc(18, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Reads 0 until a failure count has been stored.
        return shared.getInt("HeartbeatFailCount", 0);
    }

//==============================UBT配置==================================

    static void setUBTEnv(Context context, String env) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 19) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 19).accessFunc(19, new Object[]{context, env}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        // Stores the UBT environment string as given, without validation.
        e.putString("UBTEnv", env);
        e.commit();
    }

    static String getUBTEnv(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 20) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 20).accessFunc(20, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Defaults to "PRD" when no environment has been stored.
        return shared.getString("UBTEnv", "PRD");
    }

    static void setUBTClientId(Context context, String id) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 21) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 21).accessFunc(21, new Object[]{context, id}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        // Stores the UBT client id; a null value is passed straight to the editor.
        e.putString("UBTClientId", id);
        e.commit();
    }

    static String getUBTClientId(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 22) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 22).accessFunc(22, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Returns the empty string until a client id has been stored.
        return shared.getString("UBTClientId", "");
    }

    static void setUBTAppId(Context context, String appId) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 23) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 23).accessFunc(23, new Object[]{context, appId}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        // Stores the UBT app id, which is kept separately from the manifest-derived appID field.
        e.putString("UBTAppId", appId);
        e.commit();
    }

    static String getUBTAppId(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 30) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 30).accessFunc(30, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // Returns the empty string until a UBT app id has been stored.
        return shared.getString("UBTAppId", "");
    }


    /**
     * This setter and the two below each store one notification text value under its own key,
     * which the matching getter reads back.
     */
    static void setIconName(Context context, String value) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 24) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 24).accessFunc(24, new Object[]{context, value}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putString("IconName", value);
        e.commit();
    }

    static void setContentTitle(Context context, String value) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 25) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 25).accessFunc(25, new Object[]{context, value}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putString("ContentTitle", value);
        e.commit();
    }

    static void setContentText(Context context, String value) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 26) != null) {
            ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 26).accessFunc(26, new Object[]{context, value}, null);
            return;
        }
        Editor e = context.getSharedPreferences(PUSH_CFG_NAME, Context.MODE_PRIVATE).edit();
        e.putString("ContentText", value);
        e.commit();
    }

    static String getIconName(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 27) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 27).accessFunc(27, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        // This getter and the two after it return the empty string until their setter has run.
        return shared.getString("IconName", "");
    }

    static String getContentTitle(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 28) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 28).accessFunc(28, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        return shared.getString("ContentTitle", "");
    }

    static String getContentText(Context context) {
        if (ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 29) != null) {
            return (String) ASMUtils.getInterface("5892c763cb38362f74d510ab70d3308b", 29).accessFunc(29, new Object[]{context}, null);
        }
        SharedPreferences shared = context.getSharedPreferences(
                PUSH_CFG_NAME,
                Context.MODE_PRIVATE
        );
        return shared.getString("ContentText", "");
    }

}
