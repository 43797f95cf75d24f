/*
 * Keeps a process-wide static list of H5PageObject entries, each pairing a page name with the
 * H5Fragment showing it. The list is used as a stack with the newest entry at the end.
 * pushH5PageToList renames the entries of a fragment already in the list or appends a new one, and
 * popH5PageFromList removes the newest entry for a closed fragment. Each method can be handed to
 * an ASMUtils-registered replacement. getH5PageList returns the live list, so callers share and
 * can change this state.
 */
package ctrip.android.view.h5.plugin;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.view.H5Fragment;

import java.util.ArrayList;

public class H5PageManager {

    private static ArrayList<H5PageObject> h5PageList;

    static {
        // Created in the static initializer, so the list exists before any method runs.
        h5PageList = new ArrayList<>();
    }

    /**
     * 以list为栈推入页面数据
     * @param pageName 本次的pagename
     * @param h5Container 当前h5页面的fragment
     */
    public static void pushH5PageToList(String pageName, H5Fragment h5Container) {
        if (ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 1) != null) {
            // The receiver passed is null because these are static methods.
            ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 1).accessFunc(1, new Object[]{pageName, h5Container}, null);
            return;
        }

        boolean isFound = false;
        // The loop does not break, so every entry holding this exact container (compared with ==)
        // gets the new name. The set call stores back the same object.
        for (int i = h5PageList.size() - 1; i >= 0; i--) {
            H5PageObject h5PageObject = h5PageList.get(i);
            if (h5PageObject.h5Container == h5Container) {
                // 同一个container
                h5PageObject.pageName = pageName;
                h5PageList.set(i, h5PageObject);
                isFound = true;
            }
        }

        // For example, [A(f1)] followed by push("B", f1) gives [B(f1)], and then push("C", f2)
        // gives [B(f1), C(f2)].
        if (!isFound){
            // container是新的
            h5PageList.add(new H5PageObject(pageName, h5Container));
        }
    }

    /**
     * 从堆栈中移除关闭的fragment
     * */
    public static void popH5PageFromList(H5Fragment h5Fragment) {
        if (ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 2) != null) {
            ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 2).accessFunc(2, new Object[]{h5Fragment}, null);
            return;
        }

        // The search runs from the end and compares with equals. Only the newest match is removed,
        // and a fragment that is not in the list leaves it unchanged.
        for (int i = h5PageList.size() - 1; i >= 0; i--) {
            H5PageObject pageObject = h5PageList.get(i);
            if (pageObject.h5Container.equals(h5Fragment)) {
                h5PageList.remove(i);
                break;
            }
        }
    }

    public static int getPageListSize(){
        if (ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 3) != null) {
            // The replacement's Object result is cast to int.
            return (int)ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 3).accessFunc(3, new Object[]{}, null);
        }
        return h5PageList != null ? h5PageList.size() : 0;
    }

    public static ArrayList<H5PageObject> getH5PageList(){
        if (ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 4) != null) {
            return (ArrayList<H5PageObject>)ASMUtils.getInterface("7c370a6fa7e87d0895f0dac7d5aa98b5", 4).accessFunc(4, new Object[]{}, null);
        }
        // Returns the shared list instance itself, not a snapshot.
        return h5PageList;
    }

}
