/*
 * Pairs a list of Integer biztype values with an IMKitRatingContentModel that carries the agent,
 * robot and vender tag lists. Its getters and setters follow the same rule as the other view
 * models: a handler from ASMUtils.getInterface, looked up by this class's key and indices 1 to 4,
 * takes the call when present, and otherwise the field is used. Both fields start out null.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class IMKitRatingInfoModel {
    private ArrayList<Integer> biztype;
    private IMKitRatingContentModel tags;

    public ArrayList<Integer> getBiztype() {
        return ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 1) != null ? (ArrayList) ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 1).accessFunc(1, new Object[0], this) : this.biztype;
    }

    public void setBiztype(ArrayList<Integer> biztype) {
        if (ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 2) != null) {
            ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 2).accessFunc(2, new Object[]{biztype}, this);
        } else {
            // The list reference is stored as given, so the caller and this model share one list.
            this.biztype = biztype;
        }
    }

    public IMKitRatingContentModel getTags() {
        return ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 3) != null ? (IMKitRatingContentModel) ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 3).accessFunc(3, new Object[0], this) : this.tags;
    }

    public void setTags(IMKitRatingContentModel ratingContentModel) {
        if (ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 4) != null) {
            ASMUtils.getInterface("3e566ee0d2989dea71aa461a8dff456f", 4).accessFunc(4, new Object[]{ratingContentModel}, this);
        } else {
            // The parameter name differs, but the value is stored in the tags field that getTags
            // returns.
            this.tags = ratingContentModel;
        }
    }
}
