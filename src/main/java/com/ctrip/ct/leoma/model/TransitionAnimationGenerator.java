/*
 * Maps a navigation type to a pair of animator resource ids through a lazily created singleton.
 * generateAnimation turns every type into none when Config.Animated is off, then switches on the
 * constant returned by NavigationType.action(). Both methods defer to a patch dispatcher handler
 * first when one is registered, with the static getInstance passing null as the target.
 */
package com.ctrip.ct.leoma.model;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.leoma.R;
import com.miderel.patchdispatcher.ASMUtils;

public class TransitionAnimationGenerator {

    private static volatile TransitionAnimationGenerator instance;

    private TransitionAnimationGenerator() {
    }

    public static TransitionAnimationGenerator getInstance() {
        if(ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 1) != null){
            return (TransitionAnimationGenerator)ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 1).accessFunc(1, new Object[0], (Object)null);
        }

        // The volatile field makes a fully built instance visible to other threads, and the second
        // null check inside the lock stops two threads that both passed the first check from each
        // creating an instance.
        if (instance == null) {
            synchronized (TransitionAnimationGenerator.class) {
                if (instance == null) {
                    instance = new TransitionAnimationGenerator();
                }
            }
        }
        return instance;
    }

    public int[] generateAnimation(NavigationType transType) {
        if (ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 2) != null) {
            return (int[]) ASMUtils.getInterface("7a55665471afc95baa15a61442f8ff79", 2).accessFunc(2, new Object[]{transType}, this);
        }

        // With animation off, every call reaches the none case and returns null, whatever type was
        // passed in.
        NavigationType animateMode = (Config.Animated) ? transType : NavigationType.none;
        switch (animateMode.action()) {
            case push:
                return new int[] {R.animator.frame_anim_from_right, R.animator.frame_anim_to_left};
            case pushBack:
            case pushToIndex:
                return new int[] {R.animator.frame_anim_from_left, R.animator.frame_anim_to_right};
            case pushReverse:
                return new int[] {R.animator.frame_anim_from_left, R.animator.frame_anim_to_right};
            case pushImmediately:
                return new int[] {R.animator.frame_anim_from_right_immediately, R.animator.frame_anim_to_left_immediately};
            case modal:
                return new int[] {R.animator.frame_anim_from_bottom, R.animator.frame_anime_stay};
            case modalBack:
                return new int[] {R.animator.frame_anime_stay, R.animator.frame_anim_to_bottom};
            case tab:
                return new int[] {R.animator.frame_anime_stay, R.animator.frame_anime_stay};
            case none:
                return null;
            // Silent types and backRoot land here, e.g. silentPush 22 maps back to silentPush and
            // gets the two stay animators.
            default:
                return new int[] {R.animator.frame_anime_stay, R.animator.frame_anime_stay};
        }
    }
}
