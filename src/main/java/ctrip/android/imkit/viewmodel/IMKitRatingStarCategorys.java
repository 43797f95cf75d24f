/*
 * A named, numbered category that groups a list of IMKitRatingStarCategoryTags. As an
 * IMKitRatingTag, its value is the category name. It is the middle of a three-level tree:
 * IMKitRatingStarTags holds categories, and each category holds its tags. Each accessor hands the
 * call to the handler ASMUtils.getInterface returns for this class's key and the method's index,
 * and falls back to the field when there is none.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.dialog.IMKitRatingTag;

import java.util.ArrayList;

public class IMKitRatingStarCategorys implements IMKitRatingTag {
    private String categoryName;
    /**
     * This is a primitive int, so a category whose id was never set reads as 0, not null.
     */
    private int categoryId;
    private ArrayList<IMKitRatingStarCategoryTags> tags;

    public String getCategoryName() {
        return ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 1) != null ? (String) ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 1).accessFunc(1, new Object[0], this) : this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        if (ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 2) != null) {
            ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 2).accessFunc(2, new Object[]{categoryName}, this);
        } else {
            this.categoryName = categoryName;
        }
    }

    public int getCategoryId() {
        // The handler's result is unboxed with intValue, so it must be a non-null Integer.
        return ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 3) != null ? ((Integer) ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 3).accessFunc(3, new Object[0], this)).intValue() : this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        if (ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 4) != null) {
            // The id is boxed as an Integer before it is handed to the handler.
            ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 4).accessFunc(4, new Object[]{new Integer(categoryId)}, this);
        } else {
            this.categoryId = categoryId;
        }
    }

    public ArrayList<IMKitRatingStarCategoryTags> getTags() {
        return ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 5) != null ? (ArrayList) ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 5).accessFunc(5, new Object[0], this) : this.tags;
    }

    public void setTags(ArrayList<IMKitRatingStarCategoryTags> tags) {
        if (ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 6) != null) {
            ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 6).accessFunc(6, new Object[]{tags}, this);
        } else {
            // The list reference is kept as passed, so tags the caller adds to it later appear in
            // getTags.
            this.tags = tags;
        }
    }

    @Override // ctrip.android.imkit.widget.dialog.IMKitRatingTag
    public String getTagValue() {
        // Returns categoryName, the same field getCategoryName reads, but a handler registered
        // under index 7 can give a different value here than under index 1.
        return ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 7) != null ? (String) ASMUtils.getInterface("539842f836b0d409cef09b7fe307ddf2", 7).accessFunc(7, new Object[0], this) : this.categoryName;
    }
}
