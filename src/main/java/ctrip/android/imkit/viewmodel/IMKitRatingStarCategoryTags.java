/*
 * One selectable tag made of an id string and display text. It also serves as an IMKitRatingTag,
 * whose value is that text. A handler from ASMUtils.getInterface, found by this class's key and
 * the method's index, takes any call it is installed for. Otherwise the accessor reads or writes
 * the field. Both fields start out null.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.dialog.IMKitRatingTag;

public class IMKitRatingStarCategoryTags implements IMKitRatingTag {
    private String serviceTagId;
    private String tagContent;

    public String getServiceTagId() {
        return ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 1) != null ? (String) ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 1).accessFunc(1, new Object[0], this) : this.serviceTagId;
    }

    public void setServiceTagId(String serviceTagId) {
        if (ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 2) != null) {
            ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 2).accessFunc(2, new Object[]{serviceTagId}, this);
        } else {
            // With a handler present this assignment is skipped, so getServiceTagId without a
            // handler keeps returning the earlier value.
            this.serviceTagId = serviceTagId;
        }
    }

    public String getTagContent() {
        return ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 3) != null ? (String) ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 3).accessFunc(3, new Object[0], this) : this.tagContent;
    }

    public void setTagContent(String tagContent) {
        if (ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 4) != null) {
            ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 4).accessFunc(4, new Object[]{tagContent}, this);
        } else {
            this.tagContent = tagContent;
        }
    }

    @Override // ctrip.android.imkit.widget.dialog.IMKitRatingTag
    public String getTagValue() {
        // Returns the same field as getTagContent but under its own index 5. A handler installed
        // only for index 3 therefore changes getTagContent but leaves getTagValue returning the
        // stored tagContent.
        return ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 5) != null ? (String) ASMUtils.getInterface("3ea5333d5a0ef32a474e06efcf392874", 5).accessFunc(5, new Object[0], this) : this.tagContent;
    }
}
