/*
 * Keeps, for each page id, a map from watch id to ExposureViewInfo, and drives each watched view's
 * exposure from Android view-tree callbacks. Maps are created lazily by initExposureMaps, which
 * bindExposureView relies on having run; bindings made before the first switchPage go into a
 * default-key map that the first switchPage re-files under the real page id. bindExposureView
 * keeps its state in tags on the view and registers, once per view, a pre-draw listener that
 * starts the first exposure, a scroll listener that then starts and ends exposures as visibility
 * flips, and an attach listener that ends a running exposure on detach.
 */
package ctrip.android.service.exposure;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps one set of watched exposure views per page id.
 */
public class ExposurePageBullet {

    /**
     * Key for the map that holds bindings made before any page id is known; the first switchPage
     * removes this key and files the same map under the real page id.
     */
    private static final String defaultPagePageId = "_default_page_";

    // Current watch point set
    private Map<String, ExposureViewInfo> currentExposure;

    // Currently exposed pages
    private String currentPageId;

    // Whether it has been initialized
    private boolean initialized;

    // Exposure status per page
    private Map<String, Map<String, ExposureViewInfo>> targetExposureWithPageId;

    /**
     * Handed to every ExposureViewInfo this class creates, which reports start, pause and end
     * events to it.
     */
    private ViewExposureWeapon.ViewExposureListener viewExposureListener;

    /**
     * Only stores the listener; the maps stay null until initExposureMaps runs.
     */
    public ExposurePageBullet(ViewExposureWeapon.ViewExposureListener viewExposureListener) {
        this.viewExposureListener = viewExposureListener;
    }


    /**
     * action: Switches to the target page; the first page takes over the default set,
     *        later switches pause the current page's exposures and resume the target page's.
     * @param targetPageId Identity of the target page
     */
    void switchPage(String targetPageId) {
        // When ASMUtils.getInterface returns a handler for this key and index, the call is passed
        // to it and the body below is skipped; most methods in these files open the same way.
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 1) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 1).accessFunc(1,new Object[]{targetPageId},this);
            return;
        }
        // Also makes sure the default-key map exists on the very first call, so the branch below
        // has a currentExposure to re-file.
        initExposureMaps();
        // An empty currentPageId means no page has been entered yet, so every binding made so far
        // belongs to this first page and nothing is paused.
        if (TextUtils.isEmpty(currentPageId)) {
            //If it is empty, it means that the default exposure view is currently used.
            currentPageId = targetPageId;
            // The same map object moves keys, so views bound earlier keep their state; e.g. a view
            // bound before switchPage("home") is afterwards found under "home".
            targetExposureWithPageId.remove(defaultPagePageId);
            targetExposureWithPageId.put(currentPageId, currentExposure);
        } else {
            //Pause all the exposure views on the current screen
            pauseAllExposure();
            // pauseAllExposure above has already acted on the outgoing page's currentExposure,
            // which is swapped only now; switching to the page that is already current pauses and
            // then restarts its own running exposures.
            currentPageId = targetPageId;
            //Extracting exposure data of corresponding pages
            currentExposure = targetExposureWithPageId.get(targetPageId);
            // A page seen for the first time gets an empty map, and it is registered so that
            // returning to this page later finds the same bindings.
            if(currentExposure == null){
                currentExposure = new HashMap<>();
                targetExposureWithPageId.put(targetPageId, currentExposure);
            }
            //Resume all exposure views on the current screen
            resumeAllExposure();
        }
    }

    /**
     * action Initialize related Map
     */
    void initExposureMaps() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 2) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 2).accessFunc(2,new Object[]{},this);
            return;
        }
        // switchPage calls this on every switch, so the guard keeps the existing maps instead of
        // discarding all bindings.
        if(initialized){
            return;
        }
        initialized = true;
        targetExposureWithPageId = new HashMap<>();
        currentExposure = new HashMap<>();
        // The default-key entry and currentExposure are the same map, which is what lets
        // switchPage re-file it under the first page id.
        targetExposureWithPageId.put(defaultPagePageId, currentExposure);
    }

    /**
     * Prefixes the caller's id with the view's hashCode so one id used on two views makes two
     * watch points; e.g. hashCode 123456 and id "banner" give "123456_banner", which
     * ExposureViewInfo.parseWatchId splits back. With a null view the id is returned unchanged.
     */
    private String generateWatchId(View view, String watchId) {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 3) != null) {
            return (String) ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 3).accessFunc(3, new Object[]{view, watchId}, this);
        }
        return view != null ? view.hashCode() + "_" + watchId : watchId;
    }

    /**
     * action: Initialize/bind exposure view
     * @param watchId ID
     */
    void bindExposureView(View view, String watchId, Map<String, String> userData) {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 4) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 4).accessFunc(4, new Object[]{view, watchId, userData}, this);
            return;
        }
        // From here on watchId is the composed id, and it is also stored on the view under
        // DELEGATE_TAG_ID.
        watchId = generateWatchId(view, watchId);
        view.setTag(DELEGATE_TAG_ID, watchId);
        // An id already on this page reuses its ExposureViewInfo, keeping its count and status;
        // only a new id creates one, so userData passed on a repeat bind of the same id is not
        // stored.
        if (!currentExposure.containsKey(watchId)) {
            //There are no such exposure views on the current page, and the data are called back to initialize
            ExposureViewInfo exposureViewInfo = new ExposureViewInfo(watchId, view, userData, viewExposureListener);
            currentExposure.put(watchId, exposureViewInfo);
        }

        //Obtain exposure view information
        final ExposureViewInfo exposureViewInfo = currentExposure.get(watchId);
        // The tag holds every binding made on this view, so a view rebound to a new id can still
        // end its earlier binding's exposure; CopyOnWriteArraySet lets the scroll listener remove
        // entries while iterating.
        Set<ExposureVisibleInfo> visibleInfoSet = (Set<ExposureVisibleInfo>) view.getTag(DELEGATE_TAG_VIEW_INFO);
        if (visibleInfoSet == null) {
            visibleInfoSet = new CopyOnWriteArraySet<>();
            view.setTag(DELEGATE_TAG_VIEW_INFO, visibleInfoSet);
        }
        // ExposureVisibleInfo equality is by watch id, so a plain add would keep the old entry;
        // removing first swaps in a fresh one with oldVisible false that is also the object tagged
        // as latest below.
        ExposureVisibleInfo newExposureVisibleInfo = new ExposureVisibleInfo(false, exposureViewInfo);
        visibleInfoSet.remove(newExposureVisibleInfo); // Remove and add again
        visibleInfoSet.add(newExposureVisibleInfo); // New reference
        // Marks the latest binding; the listeners treat only this entry as live and retire every
        // other entry in the set.
        view.setTag(DELEGATE_TAG_VIEW_INFO_LASTEDT, newExposureVisibleInfo);
        // The scroll listener is stored under this tag right after, so listeners are registered
        // once per view; later binds only change the tags that those listeners read.
        if (view.getTag(DELEGATE_TAG_PRE_DRAW) == null) {

            ViewTreeObserver.OnScrollChangedListener changedListener = new ViewTreeObserver.OnScrollChangedListener() {

                @Override
                public void onScrollChanged() {
                    if (ASMUtils.getInterface("91d5ad70748fe6ee7ec07994b92e84ca", 1) != null) {
                        ASMUtils.getInterface("91d5ad70748fe6ee7ec07994b92e84ca", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // Scroll events are ignored until the pre-draw listener has seen the view
                    // visible and set this tag, so the view's first exposure starts from pre-draw.
                    if(view.getTag(DELEGATE_TAG_OLD_VISIBILITY) == null){
                        return;
                    }
                    Set<ExposureVisibleInfo> visibleInfoSet = (Set<ExposureVisibleInfo>) view.getTag(DELEGATE_TAG_VIEW_INFO);
                    ExposureVisibleInfo lastExposureVisibleInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    for (final ExposureVisibleInfo visibleInfo : visibleInfoSet) {
                        boolean old = visibleInfo.oldVisible;
                        boolean newVisibility = visible(view);
                        // oldVisible is updated for every entry before branching, so a start or
                        // end fires only when visibility changes between two checks.
                        visibleInfo.oldVisible = newVisibility;
                        // The exposure of the last-call data
                        if (lastExposureVisibleInfo == visibleInfo) {
                            // Only transitions act: visible to hidden ends the exposure, hidden to
                            // visible starts it, and old=true with new=true does nothing.
                            if (old && !newVisibility) {
                                // The log text is built inside the Runnable, so the string
                                // concatenation happens only when logging is enabled.
                                ExposureUtils.runIfLogEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("903a368aa91453b8744d43c1d98a6206", 1) != null) {
                                            ASMUtils.getInterface("903a368aa91453b8744d43c1d98a6206", 1).accessFunc(1, new Object[]{}, this);
                                            return;
                                        }
                                        LogUtil.e("VISIABLE_CHAGE-用户看不见了", visibleInfo.exposureViewInfo.watchId + "  OLD:" + old + ", NEW:" + newVisibility);
                                    }
                                });
                                visibleInfo.exposureViewInfo.endExposure();
                            } else if (!old && newVisibility) {
                                ExposureUtils.runIfLogEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("41d266dd84eba446f25d42af65f2bbd0", 1) != null) {
                                            ASMUtils.getInterface("41d266dd84eba446f25d42af65f2bbd0", 1).accessFunc(1, new Object[]{}, this);
                                            return;
                                        }
                                        LogUtil.e("VISIABLE_CHAGE-用户曝光了", visibleInfo.exposureViewInfo.watchId + "  OLD:" + old + ", NEW:" + newVisibility);
                                    }
                                });
                                visibleInfo.exposureViewInfo.startExposure();
                            }

                        } else {
                            // Older bindings of this view: end a running exposure and drop them
                            if (visibleInfo.exposureViewInfo.isExposing()) {
                                ExposureUtils.runIfLogEnabled(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("f3ac5156f01ea6fd6df78b202aa8ad83", 1) != null) {
                                            ASMUtils.getInterface("f3ac5156f01ea6fd6df78b202aa8ad83", 1).accessFunc(1, new Object[]{}, this);
                                            return;
                                        }
                                        LogUtil.e("VISIABLE_CHAGE-用户看不见了 old", visibleInfo.exposureViewInfo.watchId + "  OLD:" + old + ", NEW:" + newVisibility);
                                    }
                                });
                                visibleInfo.exposureViewInfo.endExposure();
                            }
                            // Removal during the for-each works because the CopyOnWriteArraySet
                            // iterator walks a snapshot; the retired entry gets no further scroll
                            // checks.
                            visibleInfoSet.remove(visibleInfo);
                        }
                    }

                }
            };
            // Exposure view listener
            view.setTag(DELEGATE_TAG_PRE_DRAW, changedListener);
            // The attach listener below re-adds this listener on every attach, removing it first
            // so it is never registered twice on the same observer.
            view.getViewTreeObserver().addOnScrollChangedListener(changedListener);
            // Stays registered until a draw finds the view visible, then starts the latest
            // binding's exposure, removes itself and sets the tag that unlocks the scroll
            // listener; returning true never cancels the draw.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (ASMUtils.getInterface("f248959ecb3019c261d711f951dfa515", 1) != null) {
                        return (boolean) ASMUtils.getInterface("f248959ecb3019c261d711f951dfa515", 1).accessFunc(1, new Object[]{}, this);
                    }
                    // Read at draw time, so a rebind before the first visible draw starts the
                    // newest binding rather than the one current when this listener was added.
                    ExposureVisibleInfo lastExposureVisibleInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    boolean newVisibility = visible(view);
                    lastExposureVisibleInfo.oldVisible = newVisibility;
                    if (newVisibility) {
                        ExposureUtils.runIfLogEnabled(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("9876ec74d4e08af9ff88cfe3ef5b22db", 1) != null) {
                                    ASMUtils.getInterface("9876ec74d4e08af9ff88cfe3ef5b22db", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }
                                LogUtil.e("VISIABLE_CHAGE-用户曝光了", lastExposureVisibleInfo.exposureViewInfo.watchId + "  OLD:" + false + ", NEW:" + newVisibility);
                            }
                        });
                        lastExposureVisibleInfo.exposureViewInfo.startExposure();
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        view.setTag(DELEGATE_TAG_OLD_VISIBILITY, true);
                    }
                    return true;
                }
            });

            // attach状态变化用来获取已经曝光view的消失事件，并终止曝光
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    if (ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 1) != null) {
                        ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Removing first keeps the listener from being added twice when it is already
                    // on this observer, e.g. on the first attach of a view that was bound before
                    // it was attached.
                    view.getViewTreeObserver().removeOnScrollChangedListener(changedListener);
                    view.getViewTreeObserver().addOnScrollChangedListener(changedListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 2) != null) {
                        ASMUtils.getInterface("57943f8ebdacb6526dd453fe58cdc8c7", 2).accessFunc(2, new Object[]{v}, this);
                        return;
                    }
                    final ExposureVisibleInfo lastExposureVisibleInfo = (ExposureVisibleInfo) view.getTag(DELEGATE_TAG_VIEW_INFO_LASTEDT);
                    // Only a running exposure is ended; a view detached while hidden or paused
                    // sends no event.
                    if (lastExposureVisibleInfo != null && lastExposureVisibleInfo.exposureViewInfo != null && lastExposureVisibleInfo.exposureViewInfo.isExposing()) {
                        ExposureUtils.runIfLogEnabled(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("269d106c5240741f410ff6b4a291ab86", 1) != null) {
                                    ASMUtils.getInterface("269d106c5240741f410ff6b4a291ab86", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }
                                LogUtil.e("VISIABLE_CHAGE-用户看不见了 onViewDetachedFromWindow:", lastExposureVisibleInfo.exposureViewInfo.watchId);
                            }
                        });
                        lastExposureVisibleInfo.exposureViewInfo.endExposure();
                        // Seen as hidden, so a scroll after reattaching starts the exposure again.
                        lastExposureVisibleInfo.oldVisible = false;
                    }
                    // The scroll listener leaves the window's observer until the view is attached
                    // again; this listener stays registered for later detaches.
                    view.getViewTreeObserver().removeOnScrollChangedListener(changedListener);
                }
            });
        }
    }

    /**
     *action: Pause all exposure views (and set variables)
     */
    void pauseAllExposure() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 5) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        // currentExposure is null until initExposureMaps runs, and then nothing happens; only
        // IN_EXPOSURE entries are paused, so resumeAllExposure later restarts them along with any
        // left paused from before.
        if(currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                if (entry.getValue()
                        .isExposing()) {
                    LogUtil.e("VISIABLE_CHAGE_E-暂停曝光", entry.getKey());
                    entry.getValue()
                            .pauseExposure();
                }
            }
        }
    }

    /**
     * action Set the running variable to resume all exposure views (and set it)
     */
    void resumeAllExposure() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 6) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 6).accessFunc(6, new Object[]{}, this);
            return;
        }
        // Resumes go through startExposure, so each one resets the start time and adds one to the
        // count; e.g. a view shown, switched away from and returned to reports count 2.
        if(currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                if (entry.getValue()
                        .isExposurePaused()) {
                    LogUtil.e("VISIABLE_CHAGE_E-恢复曝光", entry.getKey());
                    entry.getValue()
                            .startExposure();
                }
            }
        }
    }

    /***
     *action End all exposure views (and modify the exposure state)
     */
    void endAllExposure() {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 7) != null) {
            ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 7).accessFunc(7, new Object[]{}, this);
            return;
        }
        // Acts on the current page only: paused entries stay paused and other pages' maps are
        // untouched.
        if(currentExposure != null) {
            for (Map.Entry<String, ExposureViewInfo> entry : currentExposure.entrySet()) {
                if (entry.getValue()
                        .isExposing()) {
                    LogUtil.e("VISIABLE_CHAGE_E-结束曝光", entry.getKey());
                    entry.getValue()
                            .endExposure();
                }
            }
        }
    }

    /**
     * action:Determine whether the target element is in the current visible state
     */
    private boolean visible(View view) {
        if (ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 8) != null) {
            return (boolean) ASMUtils.getInterface("1d587193d8a9070c2f9aa1775e9e6bc1", 8).accessFunc(8, new Object[]{view}, this);
        }
        // A view hidden by its own visibility flag, or with no parent, counts as unseen before any
        // geometry check.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        // getGlobalVisibleRect returns false when no part of the view remains after clipping by
        // its ancestors, so a view with any part on screen counts as visible.
        return view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Set once the view was first seen in the pre-draw listener; the scrolling change listener waits for it
     */
    private static final int DELEGATE_TAG_OLD_VISIBILITY = R.id.ctrip_exposure_delegate_visibility;

    /**
     * Tag holding the composed watch id of the latest bind on the view.
     */
    private static final int DELEGATE_TAG_ID = R.id.ctrip_exposure_delegate_id;

    /***
     *Scrolling change listener of the view; marks that its listeners are registered
     */
    private static final int DELEGATE_TAG_PRE_DRAW = R.id.ctrip_exposure_delegate_pre_draw;
    /**
     * Tag holding the view's set of ExposureVisibleInfo, one per watch id bound to it and not yet
     * retired by a scroll.
     */
    private static final int DELEGATE_TAG_VIEW_INFO = R.id.ctrip_exposure_delegate_view_info;

    /**
     * Tag holding the ExposureVisibleInfo from the latest bind, the one entry the listeners treat
     * as live.
     */
    private static final int DELEGATE_TAG_VIEW_INFO_LASTEDT = R.id.ctrip_exposure_delegate_view_info_lastest;
}
