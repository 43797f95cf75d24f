/*
 * Carries a route's distance and duration as floats set through the constructor. Getters and
 * setters check ASMUtils for a handler at indexes 1 to 4 before touching the fields.
 */
package ctrip.android.map.model;

import com.miderel.patchdispatcher.ASMUtils;

public class PathInfo {
    /**
     * Assigning duration here works although its field is declared further down, because
     * declaration order only matters for field initializers; no unit or range is checked.
     */
    public PathInfo(float distance,float duration){
        this.distance = distance;
        this.duration = duration;
    }
    private float distance;

    public float getDistance() {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 1) != null) return (float) ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 1).accessFunc(1, new Object[]{}, this);
        return distance;
    }

    public void setDistance(float distance) {
        // The float is boxed into a Float for the argument array; while a handler is present the
        // field is not updated.
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 2) != null) {ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 2).accessFunc(2, new Object[]{new Float(distance)}, this);
        return;}
        this.distance = distance;
    }

    public float getDuration() {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 3) != null) return (float) ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 3).accessFunc(3, new Object[]{}, this);
        return duration;
    }

    public void setDuration(float duration) {
        if (ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 4) != null) {ASMUtils.getInterface("f2d4c83af6baf55fe1aff54477dee084", 4).accessFunc(4, new Object[]{new Float(duration)}, this);
        return;}
        this.duration = duration;
    }

    private float duration;

}
