/*
 * Keeps a set of patch directories under the app's files directory and applies them through
 * PatchItem, keyed in a TreeMap by each directory's last-modified time so they run oldest first.
 * runPatch stores and applies one incoming patch; a build id ending in "_rst" instead rolls back a
 * stored one. Rollback only drops the item from the map and sets a SharedPreferences flag; the
 * next initPatches, called from runAllPatches, deletes that directory and clears the flag. Every
 * method first asks ASMUtils.getInterface for an object under a fixed string and index, and if one
 * is returned, hands the whole call to its accessFunc and skips its own body.
 */
package ctrip.android.common.instant_run_hotfix;

import android.os.Build;
import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class HotfixEngine {

    private File patchRootFile;
    private static final String PATCH_ROOT_FILE_NAME = "instant_run_hotfix";
    /**
     * Appended to a patch name to form the SharedPreferences key that marks the patch for deletion
     * on the next initPatches.
     */
    private static final String ROLLBACK_FLAG = "_has_rollback";

    public static final String SP_KEY_BUILDID = "BUILDID";

    private HotfixEngine(){

        patchRootFile = new File(FoundationContextHolder.getContext().getFilesDir(), PATCH_ROOT_FILE_NAME);

        // Orders keys ascending, so iteration runs patches from the least recently modified
        // directory to the newest.
        mPatchMap = new TreeMap<>(new Comparator<Long>() {
            public int compare(Long obj1, Long obj2) {
                if (ASMUtils.getInterface("35143da9ceca0f3aadad12e27069772a", 1) != null) {
                    return (int) ASMUtils.getInterface("35143da9ceca0f3aadad12e27069772a", 1).accessFunc(1, new Object[]{obj1, obj2}, this);
                }
                return obj1.compareTo(obj2);
            }
        });
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built engine to
     * other threads.
     */
    private volatile static HotfixEngine engine = null;
    private TreeMap<Long, PatchItem> mPatchMap;

    public static HotfixEngine getInstance(){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 1) != null) {
            return (HotfixEngine) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 1).accessFunc(1, new Object[0], null);
        }
        if(engine == null){
            synchronized(HotfixEngine.class){
                if (engine == null) {
                    engine = new HotfixEngine();
                }
            }
        }
        return engine;
    }

    /**
     * otherwise: the result of the patch or of the rollback
     * 1:  patch failed because hotfix is not supported for the os version
     * 2:  invalid patch file
     * 3:  failed to parse Patch File
     * 4:  ClassNotFoundException
     * 5:  IllegalAccessException or InstantiationException
     * 6:  other IOExceptions
     * 10: unknown exception
     */
    public int runPatch(String buildId, InputStream inputStream) {
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 2) != null) {
            return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 2).accessFunc(2, new Object[]{buildId, inputStream}, this);
        }
        int result;
        Log.i("instant-run hotfix", "================run patch start================");
        // The OS check comes before argument checks, so on API levels below 21 even a null stream
        // yields 1, with a metric logged.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            Map<String, Object> metricTags = new HashMap<>();
            metricTags.put("hotpatchFile", buildId);
            metricTags.put("error", "hotfix is not supported for current api version");
            LogUtil.logMetric("o_hotpatch_error", 1, metricTags);
            return 1;
        }

        if(StringUtil.emptyOrNull(buildId) || inputStream == null){
            return 2;
        }

        //create hotfix directory
        if(!patchRootFile.exists()){
            patchRootFile.mkdir();
        }

        try {
            Log.i("instant-run hotfix", "patchRootFile:" + patchRootFile.getAbsolutePath());
            //to see if the path needs to be reset....
            int resetIndex = isResetPatch(buildId);
            if(resetIndex > 0){
                return rollbackPatch(buildId.substring(0, resetIndex));
            }

            //create hotfix package directory
            File parentFile = new File(patchRootFile, buildId);
            // The separator is appended so a sibling such as "instant_run_hotfix2" cannot pass the
            // prefix test; a build id like "../x" resolves outside the root and returns 2.
            String rootPath = patchRootFile.getCanonicalPath() + File.separator;
            if(!parentFile.getCanonicalPath().startsWith(rootPath)){
                return 2;
            }
            if(!parentFile.exists()){
                parentFile.mkdirs();
            }
            Log.i("instant-run hotfix", "patchParentFile:" + parentFile.getAbsolutePath());

            PatchItem item = new PatchItem(buildId, parentFile, inputStream);
            // The item enters the map before its validity is checked; a directory with the same
            // modification time as an existing key replaces that entry.
            mPatchMap.put(parentFile.lastModified(), item);
            if(!item.isPatchValid()){
                return 3;
            }
            else{
                try {
                    result = item.patch();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exception types are checked most specific first and mapped to the codes
                    // listed above; anything else becomes 10.
                    if(e instanceof ClassNotFoundException){
                        return 4;
                    }
                    else if(e instanceof InstantiationException || e instanceof IllegalAccessException){
                        return 5;
                    }
                    else if(e instanceof IOException){
                        return 6;
                    }
                    else{
                        return 10;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Map<String, Object> metricTags = new HashMap<>();
            metricTags.put("hotpatchFile", buildId);
            metricTags.put("error", e.getMessage());
            LogUtil.logTrace("o_hotpatch_error", metricTags, null);
            return 3;
        }
        Log.i("instant-run hotfix", "================run patch ends=================");
        return result;
    }

    private int isResetPatch(String buildId){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 3) != null) {
            return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 3).accessFunc(3, new Object[]{buildId}, this);
        }
        if(!StringUtil.emptyOrNull(buildId)){
            // Returns 0 when "_rst" starts the id, which runPatch treats as a normal patch, and -1
            // when it is absent.
            return buildId.lastIndexOf("_rst");
        }
        return -1;
    }

    private int rollbackPatch(String buildId){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 4) != null) {
            return (int) ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 4).accessFunc(4, new Object[]{buildId}, this);
        }
        Log.i("instant-run hotfix", "================rollback patch start================");
        long key = 0;
        if (!mPatchMap.isEmpty()){
            for (Map.Entry<Long, PatchItem> entry : mPatchMap.entrySet()) {
                PatchItem item = entry.getValue();
                // Matching is a case-insensitive substring test, so the first item in ascending
                // time order whose name contains the id is chosen.
                if(item != null && item.getPatchName().toLowerCase().contains(buildId.toLowerCase())){
                    key = entry.getKey();
                    break;
                }
            }
        }
        // A key of 0 means no match was found; the directory stays on disk until initPatches sees
        // the flag.
        if(key > 0){
            PatchItem removedItem = mPatchMap.remove(key);
            SharedPreferenceUtil.putBoolean(removedItem.getPatchName() + ROLLBACK_FLAG, true);   //set sp flag
            return 0;
        }
        Log.i("instant-run hotfix", "================rollback patch end================");
        return -1;
    }

    public void runAllPatches(){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 5) != null) {
            ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 5).accessFunc(5, new Object[0], this);
            return;
        }
        Log.i("instant-run hotfix", "================run all patches start================");
        // Reloads directories from disk into the map first; entries already added by runPatch stay
        // unless a reloaded directory has the same key.
        initPatches();
        //run the added patch
        try {
            // A single failing patch throws out of the loop, so the patches after it in time order
            // are not run; the error is logged as a trace.
            if(!mPatchMap.isEmpty()){
                for(Map.Entry<Long, PatchItem> entry : mPatchMap.entrySet()){
                    PatchItem item = entry.getValue();
                    if(item != null && item.isPatchValid()){
                        item.patch();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> metricTags = new HashMap<>();
            metricTags.put("error", e.getMessage());
            LogUtil.logTrace("o_hotpatch_run_error", metricTags, null);
        }
        Log.i("instant-run hotfix", "================run all patches ends=================");
    }

    private void initPatches(){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 6) != null) {
            ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 6).accessFunc(6, new Object[0], this);
            return;
        }
        Log.i("instant-run hotfix", "================init patches start================");

        //create hotfix directory
        if(!patchRootFile.exists()){
            patchRootFile.mkdir();
        }

        // listFiles returns null if the root cannot be read, which the null check turns into an
        // empty load.
        File[] patchParents = patchRootFile.listFiles();
        if(patchParents != null && patchParents.length > 0){
            for(File pf : patchParents){
                if(pf.exists() && pf.isDirectory()){
                    String buildId = pf.getName();
                    //create patch items
                    PatchItem item = new PatchItem(buildId, pf);
                    // A flagged directory is deleted and its flag reset instead of being loaded,
                    // completing a rollback begun in rollbackPatch.
                    if(SharedPreferenceUtil.getBoolean(buildId + ROLLBACK_FLAG, false)){
                        item.removePatchDirectory();
                        SharedPreferenceUtil.putBoolean(buildId+ ROLLBACK_FLAG, false);
                    }
                    else{
                        mPatchMap.put(pf.lastModified(), item);
                    }
                }
            }
        }
        Log.i("instant-run hotfix", "================init patches ends=================");
    }

    public void clearPatches(){
        if (ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 7) != null) {
            ASMUtils.getInterface("b9eea1151dd88674720db398899d6bda", 7).accessFunc(7, new Object[0], this);
            return;
        }
        //delete hotfix directory
        if(patchRootFile.exists()){
            FileUtil.deleteDirectory(patchRootFile);
        }
    }
}
