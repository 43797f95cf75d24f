/*
 * Pairs an ExposureViewInfo with the visibility seen at the last check; ExposurePageBullet keeps a
 * set of these on each watched view. Equality and hash use only the watch id, so the set holds one
 * entry per id, and remove followed by add replaces an old entry with a fresh one.
 */
package ctrip.android.service.exposure;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.util.Objects;

public class ExposureVisibleInfo {

    /**
     * Rewritten by the view's listeners after every check; a start or end fires only when the new
     * visibility differs from this value.
     */
    public boolean            oldVisible;

    public ExposureViewInfo exposureViewInfo;

    public ExposureVisibleInfo(boolean oldVisible, ExposureViewInfo exposureViewInfo) {
        this.oldVisible = oldVisible;
        this.exposureViewInfo = exposureViewInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (ASMUtils.getInterface("be6a6b101a2303cb456bf2eeecd8432f", 1) != null) {
            return (boolean) ASMUtils.getInterface("be6a6b101a2303cb456bf2eeecd8432f", 1).accessFunc(1, new Object[]{o}, this);
        }
        if (this == o) return true;
        if (!(o instanceof ExposureVisibleInfo)) return false;
        ExposureVisibleInfo that = (ExposureVisibleInfo) o;
        // Both sides must have a non-null exposureViewInfo, since its watchId is read here and in
        // hashCode.
        return StringUtil.equals(that.exposureViewInfo.watchId, this.exposureViewInfo.watchId);
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("be6a6b101a2303cb456bf2eeecd8432f", 2) != null) {
            return (int) ASMUtils.getInterface("be6a6b101a2303cb456bf2eeecd8432f", 2).accessFunc(2, new Object[]{}, this);
        }
        return Objects.hash(exposureViewInfo.watchId);
    }
}
