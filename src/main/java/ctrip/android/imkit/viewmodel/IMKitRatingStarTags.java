/*
 * One rating level, holding an index, a name, a description and a list of
 * IMKitRatingStarCategorys. It is the element type of the agent, robot and vender lists in
 * IMKitRatingContentModel, and so sits at the top of the level, category and tag tree. Each getter
 * and setter first looks up a handler through ASMUtils.getInterface, using this class's key and
 * indices 1 to 8. It forwards the call when a handler is found, and otherwise reads or writes the
 * field directly.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class IMKitRatingStarTags {
    private ArrayList<IMKitRatingStarCategorys> categories;
    private String desc;
    /**
     * A primitive int, so it reads as 0 when never set. That is indistinguishable from a level
     * explicitly given index 0.
     */
    private int index;
    private String name;

    public int getIndex() {
        // The handler must return a non-null Integer, because the result is unboxed.
        return ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 1) != null ? ((Integer) ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 1).accessFunc(1, new Object[0], this)).intValue() : this.index;
    }

    public void setIndex(int index) {
        if (ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 2) != null) {
            // The index is boxed as an Integer for the handler call.
            ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 2).accessFunc(2, new Object[]{new Integer(index)}, this);
        } else {
            this.index = index;
        }
    }

    public String getName() {
        return ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 3) != null ? (String) ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 3).accessFunc(3, new Object[0], this) : this.name;
    }

    public void setName(String name) {
        if (ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 4) != null) {
            ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 4).accessFunc(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getDesc() {
        return ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 5) != null ? (String) ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 5).accessFunc(5, new Object[0], this) : this.desc;
    }

    public void setDesc(String desc) {
        if (ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 6) != null) {
            ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 6).accessFunc(6, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public ArrayList<IMKitRatingStarCategorys> getCategories() {
        // Without a handler this returns the stored list itself, so changes a caller makes to it
        // also change this model.
        return ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 7) != null ? (ArrayList) ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 7).accessFunc(7, new Object[0], this) : this.categories;
    }

    public void setCategories(ArrayList<IMKitRatingStarCategorys> categories) {
        if (ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 8) != null) {
            ASMUtils.getInterface("1a729217d84810cb8a2f92d6e7e7dc61", 8).accessFunc(8, new Object[]{categories}, this);
        } else {
            // The reference is stored directly. Passing null clears the categories, and
            // getCategories then returns null.
            this.categories = categories;
        }
    }
}
