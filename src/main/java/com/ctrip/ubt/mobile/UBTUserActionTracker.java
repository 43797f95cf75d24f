/*
 * Turns a finger tap on an Android window into a click event that is reported in the background.
 * The tracker's after method watches each touch event for an Activity and treats a press and
 * release within 5 pixels as a tap. It then sends the window's root view and the event to a
 * background task. That task walks down the view tree to the view under the finger and builds a
 * slash-separated path of view classes. It reports that path with page, title and label data
 * through UBTMobileAgent and records the tap position.
 */
package com.ctrip.ubt.mobile;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.FlowInfo;
import com.ctrip.ubt.mobile.common.IRecordCaseListener;
import com.ctrip.ubt.mobile.metric.SensorCheck;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.PxDipUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.ctrip.ubt.mobile.util.TaskUtils;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class UBTUserActionTracker implements MethodWrapper {

    private static final String tag = "UBTUserActionTracker";
    /**
     * The raw screen position of the last ACTION_DOWN and ACTION_UP; after compares them, so one
     * tracker instance must see the whole press and release sequence.
     */
    private float startTouchX = 0, startTouchY = 0;
    private float touchX = 0, touchY = 0;
    /**
     * Time in milliseconds of the last tap handed on for reporting. A release less than 5 ms after
     * it is dropped.
     */
    private long latestTS = 0;
    /**
     * Root segment of every reported path. A path equal to this alone means no view was resolved,
     * and doInBackground then sends nothing.
     */
    public static final String userActionPrefixPath = "//CTRIP_ANDROID_VIEW/PhoneWindow";
    /**
     * Maximum length of a title or custom label. Longer text is cut to its first 60 characters.
     */
    private static final int tagKeyValueLength = 60;


    @Override
    public Map<String, Object> before(Object o, Object... objects) {
        // Each method below first asks ASMUtils.getInterface for a dispatcher under this class key
        // and method index. When one is returned, the call and its arguments go to it, its result
        // is returned, and the body below does not run.
        IChangeDispatcher ipa = ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 1);
        if (ipa != null) {
            return (Map<String, Object>) ipa.accessFunc(1, new Object[]{o, objects}, this);
        }
        LogCatUtil.i(tag, "invoke before method.");
        return null;
    }

    @Override
    public void after(Map<String, Object> context, Object o, Object object, Object... objects) {
        IChangeDispatcher ipa = ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 2);
        if (ipa != null) {
            ipa.accessFunc(2, new Object[]{context, o, object, objects}, this);
            return;
        }
        try {
            // The third argument must be an Activity and objects[0] a MotionEvent. A wrong type
            // throws ClassCastException, which the catch below only logs.
            final Activity activity = (Activity)object;
            final WeakReference<Activity> weakActivity = new WeakReference<>(
                    (Activity) object);
            if (activity == null
                    || weakActivity.get() == null) {
                LogCatUtil.d(tag, "Activity is null, so break.");
                return;
            }
            // MotionEvent.obtain copies the incoming event, so its coordinates stay fixed when the
            // copy is later read by the background task.
            MotionEvent ev = MotionEvent.obtain((MotionEvent) objects[0]);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startTouchX = ev.getRawX();
                    startTouchY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchX = ev.getRawX();
                    touchY = ev.getRawY();
                    // A release within 5 pixels of the press on both axes counts as a tap. For
                    // example, a press at (100,200) and a release at (103,198) give offsets of 3
                    // and 2, so it is reported. A release at (110,200) is treated as a drag.
                    if (Math.abs(touchX - startTouchX) < 5 && Math.abs(touchY - startTouchY) < 5) {
                        if((System.currentTimeMillis() - latestTS)<5){
                            return;
                        }
                        final View decorView = activity.getWindow().getDecorView();
                        ubtUserActionTracker(decorView, ev);
                        // The timestamp is set only after the hand-off, so a second release within
                        // 5 ms of this one is skipped.
                        latestTS = System.currentTimeMillis();
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable throwable) {
            LogCatUtil.e(tag, throwable.getLocalizedMessage(), throwable);
        }
    }

    /**
     * Reports a click on the given window asynchronously.
     */
    public void ubtUserActionTracker(final View decorView, MotionEvent event) {
        IChangeDispatcher ipa = ASMUtils.getInterface("efc48c9a933c4a13a6329201d7f3b7ab", 3);
        if (ipa != null) {
            ipa.accessFunc(3, new Object[]{decorView, event}, this);
            return;
        }
        try {
            // The root view and event are bundled so they can be passed as the single parameter
            // type of TrackerTask.
            TrackerModle modle = new TrackerModle(decorView, event);
            TaskUtils.executeAsyncTask(new TrackerTask(), modle);
        } catch (Throwable e) {
            LogCatUtil.e(tag, SystemUtil.getStackTrace(e));
        }
    }

    /**
     * Holds the view and event handed from the touch thread to TrackerTask.
     */
    private static class TrackerModle {
        private View view;
        private MotionEvent event;

        private TrackerModle(View _view, MotionEvent _event) {
            view = _view;
            event = _event;
        }

        public View getView() {
            IChangeDispatcher ipa = ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 1);
            if (ipa != null) {
                return (View) ipa.accessFunc(1, new Object[0], this);
            }
            return view;
        }

        public MotionEvent getMotionEvent() {
            IChangeDispatcher ipa = ASMUtils.getInterface("7b21f40b9038a929f19ec9188546b6b9", 2);
            if (ipa != null) {
                return (MotionEvent) ipa.accessFunc(2, new Object[0], this);
            }
            return event;
        }
    }

    /**
     * One level of the resolved click path: the view, its index among its siblings (0 means no
     * index is written), and, for the result only, the full path, title and custom label.
     */
    private static class ViewInfo {
        public View view;
        public int viewIndex;
        public String viewPath = "";
        public String viewTitle = "";
        public String viewcustomLabel= "";
        public ViewInfo(View _view, int _index) {
            this.view = _view;
            this.viewIndex = _index;
        }
        public ViewInfo(View _view, int _index, String _path) {
            this.view = _view;
            this.viewIndex = _index;
            this.viewPath = _path;
        }
    }

    /**
     * Does the lookup and reporting off the calling thread. It returns false only when an
     * exception escapes. It returns true even when tracking is switched off or no view was found.
     */
    private static class TrackerTask extends AsyncTask<TrackerModle, Void, Boolean> {

        @Override
        protected Boolean doInBackground(TrackerModle... params) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 1);
            if (ipa != null) {
                return (Boolean) ipa.accessFunc(1, new Object[]{params}, this);
            }
            try {
                if (params.length >= 1) {
                    // Nothing is looked up or sent unless DispatcherContext reports action
                    // tracking as enabled.
                    if (DispatcherContext.getInstance().switchActionTrack()) {
                        View decorView = params[0].getView();
                        MotionEvent ev = params[0].getMotionEvent();
                        ViewInfo viewinfo = getClickXPath(decorView, ev);
                        String clickpath = viewinfo.viewPath;

                        Map<String, Object> map = new HashMap<>(8);
                        // A report needs both a resolved view and a path longer than the bare
                        // prefix. getClickXPath leaves the path as the prefix when no view stack
                        // was found.
                        if (!UBTUserActionTracker.userActionPrefixPath.equals(clickpath) && viewinfo.view != null) {
                            map.put("path", clickpath);
                            map.put("page", getPage());
                            // The path text marks the source of the view: React root views tag the
                            // event "crn", an H5WebView tags it "hybrid", and other views carry no
                            // log_from key.
                            if (clickpath.contains("/ReactRootView") || clickpath.contains("/RNGestureHandlerEnabledRootView")) {
                                map.put("log_from", "crn");
                            } else if (clickpath.contains("/H5WebView")) {
                                map.put("log_from", "hybrid");
                            }
                            if(!TextUtils.isEmpty(viewinfo.viewTitle)){
                                map.put("title", viewinfo.viewTitle);
                            }
                            // A custom label on the clicked view replaces the default event type
                            // and is also sent as customLabel.
                            String actionType = "ubt.action";
                            if (!TextUtils.isEmpty(viewinfo.viewcustomLabel)) {
                                actionType = viewinfo.viewcustomLabel;
                                map.put("customLabel", viewinfo.viewcustomLabel);
                            }
                            LogCatUtil.d(tag, map.toString());
                            UBTMobileAgent.getInstance().sendEvent(actionType, "", "auto", map);

                            // The tap is stored as whole screen pixels. A raw position of 540.7 by
                            // 1200.2 is saved as "(540,1200)".
                            FlowInfo.getInstance().saveFlowInfo("actionFlow", String.format("(%s,%s)",
                                    String.valueOf((int) ev.getRawX()),
                                    String.valueOf((int) ev.getRawY())));

                            SensorCheck.getInstance().setClickActionTs(System.currentTimeMillis());
                        }
                    }
                }
            } catch (Exception e) {
                LogCatUtil.e(tag, e.getMessage(), e);
                return false;
            }
            return true;
        }

        private ViewInfo getClickXPath(View decorView, MotionEvent event) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 2);
            if (ipa != null) {
                return (ViewInfo) ipa.accessFunc(2, new Object[]{decorView, event}, this);
            }
            // The path starts as the prefix. If anything fails before the final assignment, the
            // returned ViewInfo keeps that prefix and a null view.
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(userActionPrefixPath);
            ViewInfo viewinfo = new ViewInfo(null, 0, strBuilder.toString());
            try {
                int[] point = new int[2];
                int x, y;
                // Only a release event is resolved. For any other action the prefix-only result is
                // returned.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    // The search starts at the parent of the content view, not at the whole decor
                    // view. If none is found, the decor view is used.
                    View contentView = filterUnuseView(decorView);
                    if (contentView == null) {
                        LogCatUtil.e(tag, "Can't find the content view, so using decorView instead!");
                        contentView = decorView;
                    }
                    // "/DecorView" is added only when the search root differs from the decor view.
                    // If the content view's parent is the decor view itself, the segment is left
                    // out.
                    if (contentView != decorView) {
                        strBuilder.append("/DecorView");
                    }
                    Stack<ViewInfo> viewStack = new Stack<>();
                    // A null stack means no ViewGroup under the touch point was found from the
                    // search root.
                    viewStack = searchClickView(contentView, event, viewStack, 0);
                    if (viewStack != null) {
                        // The top of the stack is the deepest view kept by the search, and it is
                        // the one reported as clicked.
                        View target = viewStack.peek().view;
                        strBuilder.append(stackViewInfoToString(viewStack));
                        viewinfo.view = target;
                        viewinfo.viewTitle = getViewTitle(target);
                        viewinfo.viewcustomLabel = getClickViewCustomTag(target);
                        if (target != null) {
                            // Coordinates are written in dip. The rx and ry values are measured
                            // from the target's top-left corner. For example, a tap at x 300 px on
                            // a view whose left edge is at 200 px gives an rx of 100 px, then
                            // converted.
                            target.getLocationOnScreen(point);
                            // @X=pointx @Y=pointy
                            strBuilder.append(String.format("[@x=%d][@y=%d][@rx=%d][@ry=%d]",
                                    PxDipUtil.formatPxToDip(x),
                                    PxDipUtil.formatPxToDip(y),
                                    PxDipUtil.formatPxToDip(x - point[0]),
                                    PxDipUtil.formatPxToDip(y - point[1])));
                            // A registered record listener receives the target view and the full
                            // path, including the coordinates.
                            IRecordCaseListener tempListener = RecordCaseManager.getInstance().getRecordCaseListener();
                            if (tempListener != null) {
                                tempListener.startNativeRecord(target, strBuilder.toString());
                            }
                        }
                        viewinfo.viewPath =  strBuilder.toString();
                    }
                }
            } catch (Throwable e) {
                LogCatUtil.e(tag, e.getMessage());
            }
            return viewinfo;
        }

        /**
         * Tests whether the raw touch point falls inside the view's on-screen rectangle. Both
         * edges count as inside, so a view at x=100 with width 50 accepts x values from 100
         * through 150.
         */
        private boolean isInView(View v, MotionEvent event) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 3);
            if (ipa != null) {
                return (Boolean) ipa.accessFunc(3, new Object[]{v, event}, this);
            }
            if (v == null) {
                return false;
            }
            // Invisible and gone views never match, so the search skips them and their children.
            if ((v.getVisibility() == View.INVISIBLE) ||
                    (v.getVisibility() == View.GONE)) {
                return false;
            }
            try {
                float x = event.getRawX(), y = event.getRawY();
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int tarX = location[0], tarY = location[1];
                int width = v.getWidth(), height = v.getHeight();
                if (x < tarX || x > tarX + width) {
                    return false;
                }
                if (y < tarY || y > tarY + height) {
                    return false;
                }
            } catch (Throwable throwable) {
                LogCatUtil.e(tag, throwable.getMessage());
                return false;
            }
            return true;
        }

        /**
         * Searches breadth-first from the decor view and returns the parent of the first child
         * whose id is android.R.id.content. It returns null if no such child exists.
         */
        private View filterUnuseView(View decorView) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 4);
            if (ipa != null) {
                return (View) ipa.accessFunc(4, new Object[]{decorView}, this);
            }
            List<View> viewList = new ArrayList<>();
            viewList.add(decorView);
            while (!viewList.isEmpty()) {
                View tempView = viewList.remove(0);
                if (tempView instanceof ViewGroup) {
                    ViewGroup tempViewGr = (ViewGroup) tempView;
                    for (int i = 0, goupCnt = tempViewGr.getChildCount(); i < goupCnt; i++) {
                        View childView = tempViewGr.getChildAt(i);
                        //find out the contentView by android.R.Id.content
                        if (childView.getId() == android.R.id.content) {
                            return (View) childView.getParent();
                        }
                        viewList.add(childView);
                    }
                }
            }
            return null;
        }

        /**
         * An EditText yields its hint and any other TextView yields its text; other views yield
         * "". EditText is checked first because it is also a TextView.
         */
        public String getViewTitle(View target) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 5);
            if (ipa != null) {
                return (String) ipa.accessFunc(5, new Object[]{target}, this);
            }
            String viewTitle= "";
            if (target instanceof EditText) {
                EditText btn = (EditText) target;
                viewTitle = String.valueOf(btn.getHint());
            } else if (target instanceof TextView || target instanceof Button) {
                viewTitle = String.valueOf(((TextView) target).getText());
            }
            // An empty title is returned as "". A non-empty one is cut to 60 characters.
            if (viewTitle != null && viewTitle.length() > 0) {
                if (viewTitle.length() > tagKeyValueLength) {
                    viewTitle = viewTitle.substring(0, tagKeyValueLength);
                }
            } else {
                viewTitle = "";
            }
            return viewTitle;
        }

        private String getPage() {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 6);
            if (ipa != null) {
                return (String) ipa.accessFunc(6, new Object[0], this);
            }
            Map<String, String> page = UBTMobileAgent.getInstance().getCurrentPage();
            // With no current page map the page is "". Otherwise it is whatever the map holds
            // under "page", which may be null.
            return page != null ? page.get("page") : "";
        }

        /**
         * A depth-first search that pushes each view containing the touch point onto one shared
         * stack. Only a ViewGroup under the touch returns the stack. A leaf under the touch is
         * pushed but returns null, and a view not under the touch returns null without being
         * pushed.
         */
        private Stack<ViewInfo> searchClickView(View targetView,
                                                MotionEvent event,
                                                Stack<ViewInfo> viewStack,
                                                int viewIndex) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 7);
            if (ipa != null) {
                return (Stack<ViewInfo>) ipa.accessFunc(7, new Object[]{targetView, event, viewStack, viewIndex}, this);
            }
            if (targetView == null) {
                return null;
            }
            if (isInView(targetView, event)) {
                ViewInfo viewinfo = new ViewInfo(targetView, viewIndex);
                viewStack.push(viewinfo);
                if (targetView instanceof ViewGroup) {
                    ViewGroup tempViewGr = (ViewGroup) targetView;
                    // Children are scanned from last to first, so views drawn later, on top, are
                    // tried before those beneath them.
                    int childCnt = tempViewGr.getChildCount();
                    // @nodename=/Button[0]/
                    for (int i = childCnt - 1; i >= 0; i--) {
                        View childView = tempViewGr.getChildAt(i);
                        // The index written in the path is 1-based when the parent has more than
                        // one child. For a sole child it is 0, which stackViewInfoToString leaves
                        // out.
                        int childIndex = childCnt > 1 ? tempViewGr.indexOfChild(childView) + 1 : 0;
                        Stack<ViewInfo> tempStack = searchClickView(childView, event, viewStack, childIndex);
                        if (tempStack != null) {
                            ViewInfo headElemt = tempStack.peek();
                            if (headElemt != null) {
                                // The search stops as soon as the view on top of the shared stack
                                // has a click listener, is clickable, or is a TextView. The whole
                                // stack is then returned up through every caller.
                                if (headElemt.view.hasOnClickListeners()
                                        || headElemt.view.isClickable()
                                        || headElemt.view instanceof TextView) {
                                    return viewStack;
                                }
                                // Otherwise the top entry is popped so the next sibling can be
                                // tried. Views whose class name starts with com.facebook.react are
                                // kept on the stack instead.
                                if (!(headElemt.view.getClass().getName().startsWith("com.facebook.react"))) {
                                    viewStack.pop();
                                }
                            }
                        }
                    }
                    // When no child ends the search early, the stack is still returned, with this
                    // group or a kept descendant on top.
                    return viewStack;
                }
            }
            return null;
        }

        private String stackViewInfoToString(Stack<ViewInfo> viewStack) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 8);
            if (ipa != null) {
                return (String) ipa.accessFunc(8, new Object[]{viewStack}, this);
            }
            StringBuilder strBuilder = new StringBuilder();
            // @nodename=/Button[0]/
            if (viewStack != null) {
                // Iterating a Stack walks it from the bottom, so the outermost view comes first.
                for (ViewInfo viewinfo : viewStack) {
                    strBuilder.append("/");
                    strBuilder.append(viewinfo.view.getClass().getSimpleName());
                    if (viewinfo.viewIndex != 0) {
                        strBuilder.append(String.format("[%d]", viewinfo.viewIndex));
                    }
                    String customTag = getClickViewCustomTag(viewinfo.view);
                    if (!TextUtils.isEmpty(customTag)) {
                        strBuilder.append(String.format("[@customLabel=\"%s\"]", customTag));
                    }
                    String viewTitle = getViewTitle(viewinfo.view);
                    if (!TextUtils.isEmpty(viewTitle)) {
                        strBuilder.append(String.format("[@title=\"%s\"]", viewTitle));
                    }

                }
            }
            return strBuilder.toString();
        }

        /**
         * Reads a custom label from the view's tag under a key from UBTInitiator. It returns ""
         * for a null view, for a key id of 0, or when no tag is set.
         */
        private String getClickViewCustomTag(View target) {
            IChangeDispatcher ipa = ASMUtils.getInterface("67285812594fb1c1b950c5d19f7dc725", 9);
            if (ipa != null) {
                return (String) ipa.accessFunc(9, new Object[]{target}, this);
            }
            String customTag = "";
            if (target != null) {
                // 如果是RN的页面上面的view，还是从setTag中取
                if (target.getClass().getName().startsWith("com.facebook.react")) {
                    // React view classes use the key set aside for React Native pages. All other
                    // views use the general key below.
                    int tagKeyId = UBTInitiator.getInstance().getUBTActionTagKeyIdRN();
                    if (tagKeyId != 0) {
                        if (target.getTag(tagKeyId) != null) {
                            customTag = String.valueOf(target.getTag(tagKeyId));
                            if (customTag != null && customTag.length() > 0) {
                                // A long label is cut to 60 characters, the same limit used for
                                // titles.
                                if (customTag.length() > tagKeyValueLength) {
                                    customTag = customTag.substring(0, tagKeyValueLength);
                                }
                            }
                        }
                    }
                } else {
                    // A key id of 0 means no key is configured, so no tag is read.
                    int tagKeyId = UBTInitiator.getInstance().getUBTActionTagKeyId();
                    if (tagKeyId != 0) {
                        if (target.getTag(tagKeyId) != null) {
                            customTag = String.valueOf(target.getTag(tagKeyId));
                            if (customTag != null && customTag.length() > 0) {
                                if (customTag.length() > tagKeyValueLength) {
                                    customTag = customTag.substring(0, tagKeyValueLength);
                                }
                            }
                        }
                    }
                }
            }
            return customTag;
        }
    }
}
