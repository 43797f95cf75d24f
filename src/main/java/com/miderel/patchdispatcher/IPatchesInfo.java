package com.miderel.patchdispatcher;

import java.util.List;

/**
 * Entry class of a patch dex: lists the classes it fixes.
 */
public interface IPatchesInfo {
    List<PatchClassInfo> getPatches();
}
