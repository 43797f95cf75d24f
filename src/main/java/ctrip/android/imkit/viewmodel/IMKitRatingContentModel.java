/*
 * Holds three lists of IMKitRatingStarTags, named agent, robot and vender, each with a getter and
 * a setter. Every accessor sends the call to the handler that ASMUtils.getInterface returns for
 * this class's key and the method's index, and uses the field only when no handler exists. No
 * field is initialised, so each getter returns null until its setter runs or a handler supplies a
 * value.
 */
package ctrip.android.imkit.viewmodel;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class IMKitRatingContentModel {
    private ArrayList<IMKitRatingStarTags> agent;
    private ArrayList<IMKitRatingStarTags> robot;
    private ArrayList<IMKitRatingStarTags> vender;

    public ArrayList<IMKitRatingStarTags> getRobot() {
        // The handler's result is cast to ArrayList without any element check, so wrong element
        // types only fail later, when the elements are read.
        return ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 1) != null ? (ArrayList) ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 1).accessFunc(1, new Object[0], this) : this.robot;
    }

    public void setRobot(ArrayList<IMKitRatingStarTags> robot) {
        if (ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 2) != null) {
            ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 2).accessFunc(2, new Object[]{robot}, this);
        } else {
            // The list reference is kept as passed in, so this model and the caller share one
            // list.
            this.robot = robot;
        }
    }

    public ArrayList<IMKitRatingStarTags> getAgent() {
        return ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 3) != null ? (ArrayList) ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 3).accessFunc(3, new Object[0], this) : this.agent;
    }

    public void setAgent(ArrayList<IMKitRatingStarTags> agent) {
        if (ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 4) != null) {
            ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 4).accessFunc(4, new Object[]{agent}, this);
        } else {
            this.agent = agent;
        }
    }

    public ArrayList<IMKitRatingStarTags> getVender() {
        return ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 5) != null ? (ArrayList) ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 5).accessFunc(5, new Object[0], this) : this.vender;
    }

    public void setVender(ArrayList<IMKitRatingStarTags> vender) {
        if (ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 6) != null) {
            ASMUtils.getInterface("edb22f72e0b42c9df25b3e09653413a0", 6).accessFunc(6, new Object[]{vender}, this);
        } else {
            this.vender = vender;
        }
    }
}
