/*
 * Holds the data of one page-render watch: start, render-start, resume and finish timestamps, page
 * identity and type, raw and shortened URLs, error type, view counts, memory readings, edge
 * margins and a pending timeout. Every method first calls ASMUtils.getInterface with a fixed key
 * and its own index. When that returns a handler, the call goes to the handler's accessFunc with
 * the arguments boxed and this entry, and the local body is skipped. Otherwise the getters and
 * setters work on plain fields, and getTime, getStartRenderTime, getInitialPage, getFormatUrl and
 * isSuccess derive their results from them. reset restores the defaults so one instance can be
 * reused, and scheduleTimeout and cancelTimeout pair up around a runnable posted through
 * ThreadUtils.
 */
package com.ctrip.apm.uiwatch;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Map;

import org.json.JSONObject;

public class WatchEntry {
    /**
     * Start of the watch. getTime subtracts it from finishTime, and getStartRenderTime returns it
     * while startRenderTime is still -1.
     */
    private long startTime;
    /**
     * -1 means no render start has been recorded. reset puts it back to -1, which makes
     * getStartRenderTime fall back to startTime.
     */
    private long startRenderTime = -1;
    private long resumedTime;
    private long finishTime;
    private String pageId;
    private String pageName;
    private String className;//当前打开的页面
    /**
     * url and formatUrl start as empty strings rather than null, and reset restores them to empty.
     * This lets setUrl's isEmpty/equals check and the StringBuilder in getFormatUrl work before
     * any URL is set.
     */
    private String url = "";
    private String formatUrl = "";
    /**
     * Public and volatile so code outside this class can update it directly. Here it is only read
     * by getCheckTimes and toString and set to 0 by reset.
     */
    public volatile int checkTimes;

    /**
     * Default matches PageType.Native, which is also the value reset restores.
     */
    private String pageType = "Native";
    private String productName;
    private String exceptionPage;
    private String errorType;

    private boolean isBackground;
    /**
     * Written by setInitialPage and reset and printed by toString. getInitialPage does not read
     * it; it parses its value from url instead.
     */
    private String initialPage = "defaultPage";
    private boolean isActive;
    /**
     * drawTime, postAndDrawTime and both view counts use -1 for "not measured yet", and reset
     * restores -1.
     */
    private long drawTime = -1;
    private long postAndDrawTime = -1;
    private int textViewsCount = -1;
    private int directViewsCount = -1;
    /**
     * Remembers the runnable posted by scheduleTimeout so that cancelTimeout can remove the same
     * instance.
     */
    private Runnable timeoutRunnable = null;
    private long pkgLoadTime;
    /**
     * Built up by setExtParams. reset only drops it when clearUpload is true.
     */
    private Map<String, String> extParams;
    private long timeOffset = 0;
    /**
     * Three states: null means isSuccess derives the outcome from errorType, while a non-null
     * value overrides that.
     */
    private Boolean success;
    /**
     * reset never changes this flag, so it keeps its value across reuse of the entry.
     */
    private boolean isFirstPage = true;//是否是第一个页面标识
    /**
     * Both heap readings stay -1 until their setters run. reset does not touch them.
     */
    private long currentUsedMemForJavaHeap = -1;
    private long currentUsedMemForNativeHeap = -1;
    /**
     * Both pre-render delays use -1 for unset, and reset restores -1.
     */
    private long mPreRenderDelayMs = - 1;
    private long mRealPreRenderDelayMs = - 1;
    /**
     * Neither the sender nor the memory collector is cleared by reset.
     */
    private CTUIWatch.LogRenderSender logRenderSender;
    private CTUIWatch.LogRenderMemCollector logRenderMemCollector;
    /**
     * Fractions kept in the range 0 to 1 by their setters. reset restores 0.3 and 0.15.
     */
    private float edgeIgnoreTop = 0.3f;
    private float edgeIgnoreBottom = 0.15f;
    private boolean customWatch = false;
    private JSONObject h5Options = null;
    /**
     * When ASMUtils.getInterface returns a handler for index 1, its accessFunc result, cast to
     * long, is returned instead of the field. Every method below follows the same pattern with its
     * own index.
     */
    public long getStartTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 1) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 1).accessFunc(1, new Object[0], this);
        }
        return startTime;
    }

    /**
     * Only the first runnable is stored, and later calls repost that stored runnable until
     * cancelTimeout clears it. For example, scheduleTimeout(500, a) followed by
     * scheduleTimeout(800, b) posts a both times, and b is never posted.
     */
    void scheduleTimeout(long delay, Runnable runnable) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 2) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 2).accessFunc(2, new Object[]{new Long(delay), runnable}, this);
            return;
        }
        // Stores the runnable only while the field is empty, so the same instance stays available
        // for ThreadUtils.removeCallback in cancelTimeout.
        if (timeoutRunnable == null) {
            timeoutRunnable = runnable;
        }
        ThreadUtils.postDelayed(timeoutRunnable, delay);
    }

    /**
     * Removes the posted runnable and clears the field, so the next scheduleTimeout stores the
     * runnable it is given. reset only drops the reference and does not call removeCallback.
     */
    void cancelTimeout() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 3) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Must run before the field is nulled; otherwise the reference needed to unpost the
        // callback is gone.
        ThreadUtils.removeCallback(timeoutRunnable);
        timeoutRunnable = null;
    }

    /**
     * String constants for pageType. reset uses Native.
     */
    public interface PageType {
        String CRN = "CRN";
        String Native = "Native";
        String H5 = "H5";
    }

    /**
     * Values for errorType. When success is null, any non-empty errorType makes isSuccess return
     * false.
     */
    public interface ErrorType {
        String CHECK_TIME_OUT = "check-time-out";
        String CRN_LOAD_FAIL = "crn-load-fail";
        String H5_LOAD_FAIL = "h5-load-fail";
        String USER_STOP_WATCH = "user-stop-watch";
        String USER_LEAVE_PAGE = "user-leave-page";
    }

    /**
     * Passing -1 makes getStartRenderTime report startTime again.
     */
    public void setStartRenderTime(long startRenderTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 4) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 4).accessFunc(4, new Object[]{new Long(startRenderTime)}, this);
            return;
        }
        this.startRenderTime = startRenderTime;
    }

    public void setStartTime(long startTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 5) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 5).accessFunc(5, new Object[]{new Long(startTime)}, this);
            return;
        }
        this.startTime = startTime;
    }

    public long getResumedTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 6) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 6).accessFunc(6, new Object[0], this);
        }
        return resumedTime;
    }

    public void setResumedTime(long resumedTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 7) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 7).accessFunc(7, new Object[]{new Long(resumedTime)}, this);
            return;
        }
        this.resumedTime = resumedTime;
    }

    public long getFinishTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 8) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 8).accessFunc(8, new Object[0], this);
        }
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 9) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 9).accessFunc(9, new Object[]{new Long(finishTime)}, this);
            return;
        }
        this.finishTime = finishTime;
    }

    public String getPageId() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 10) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 10).accessFunc(10, new Object[0], this);
        }
        return pageId;
    }

    public void setPageId(String pageId) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 11) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 11).accessFunc(11, new Object[]{pageId}, this);
            return;
        }
        this.pageId = pageId;
    }

    public String getClassName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 12) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 12).accessFunc(12, new Object[0], this);
        }
        return className;
    }

    public void setClassName(String className) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 13) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 13).accessFunc(13, new Object[]{className}, this);
            return;
        }
        this.className = className;
    }

    /**
     * Parses the value after "initialPage=" out of url up to the next "&" or the end. For
     * "a?initialPage=home&y=1" the key is found at 2, the value starts at 2+12=14, the "&" is at
     * 18, and the result is "home". With "a?initialPage=&x" the result is "". A key found at index
     * 0, or a null or empty url, gives the literal "defaultPage", not the initialPage field.
     */
    public String getInitialPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 14) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 14).accessFunc(14, new Object[0], this);
        }
        if (!TextUtils.isEmpty(url)) {
            int lastIndexOf = url.indexOf("initialPage=");
            // The check is strictly greater than 0, so a url that begins with "initialPage=" falls
            // through to "defaultPage".
            if (lastIndexOf > 0) {
                int index = url.indexOf("&", lastIndexOf);
                if (index < 0) {
                    index = url.length();
                }
                return url.substring(lastIndexOf + "initialPage=".length(), index);
            }
        }
        return "defaultPage";
    }

    public void setInitialPage(String initialPage) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 15) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 15).accessFunc(15, new Object[]{initialPage}, this);
            return;
        }
        this.initialPage = initialPage;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 16) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 16).accessFunc(16, new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 17) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 17).accessFunc(17, new Object[]{url}, this);
            return;
        }
        // formatUrl only takes the new url while it is still empty or already equal to it. After
        // setUrl("A"), a later setUrl("B") leaves formatUrl as "A" until reset empties it. This is
        // what lets getFormatUrl's shortened value stick.
        if (TextUtils.isEmpty(formatUrl) || formatUrl.equals(url)) {
            formatUrl = url;
        }
        this.url = url;

    }

    public boolean isBackground() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 18) != null) {
            return (boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 18).accessFunc(18, new Object[0], this);
        }
        return isBackground;
    }

    /**
     * Booleans reach the handler boxed as Byte 1 or 0, as in the other boolean setters here.
     */
    public void setBackground(boolean background) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 19) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 19).accessFunc(19, new Object[]{new Byte(background ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isBackground = background;
    }

    /**
     * Plain difference of the two fields with no check that either was set. For example, start
     * 1000 and finish 1850 give 850, and after reset both are -1, giving 0.
     */
    public long getTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 20) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 20).accessFunc(20, new Object[0], this);
        }
        return finishTime - startTime;
    }

    public String getErrorType() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 21) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 21).accessFunc(21, new Object[0], this);
        }
        return errorType;
    }

    public void setErrorType(String errorType) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 22) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 22).accessFunc(22, new Object[]{errorType}, this);
            return;
        }
        this.errorType = errorType;
    }

    public String getPageType() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 23) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 23).accessFunc(23, new Object[0], this);
        }
        return pageType;
    }

    public void setPageType(String pageType) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 24) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 24).accessFunc(24, new Object[]{pageType}, this);
            return;
        }
        this.pageType = pageType;
    }

    public String getProductName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 25) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 25).accessFunc(25, new Object[0], this);
        }
        return productName;
    }

    public void setProductName(String productName) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 26) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 26).accessFunc(26, new Object[]{productName}, this);
            return;
        }
        this.productName = productName;
    }

    /**
     * Shortens formatUrl in place. A query string is cut down to its initialPage pair, and
     * everything up to and including the path tag, plus the one segment after it, is removed. For
     * "x/TAG/bundle/sub/index.html?a=1&initialPage=list&b=2", where TAG is the tag below, the
     * result is "sub/index.html?initialPage=list". The result is written back to formatUrl, so a
     * second call starts from the shortened form. For that example a second call gives the same
     * string.
     */
    public String getFormatUrl() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 27) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 27).accessFunc(27, new Object[0], this);
        }
        StringBuilder fUrl = new StringBuilder(formatUrl);
        int lastIndex = fUrl.indexOf("?");
        // A "?" at position 0 is left alone, and so is a string without one.
        if (lastIndex > 0) {
            String initStr = null;
            try {
                // Searches for "initialPage" without "=", and the kept substring includes the key
                // itself, for example "initialPage=list".
                int initIndex = fUrl.indexOf("initialPage");
                if (initIndex > 0) {
                    int lastIdx = fUrl.indexOf("&", initIndex);
                    if (lastIdx < 0) {
                        lastIdx = fUrl.length();
                    }
                    initStr = fUrl.substring(initIndex, lastIdx);
                }
            } catch (Exception e) {
                // Failures inside the query parsing are swallowed and only logged when Watch.DEBUG
                // is set. The URL is still cut at the "?".
                if (Watch.DEBUG) {
                    LogUtil.i("CTUIWatch", "WatchEntry::====未发现initialPage参数:" + e.getMessage());
                }
            }
            // Drops the "?" and everything after it before the initialPage pair, if one was found,
            // is put back alone.
            fUrl.delete(lastIndex, fUrl.length());//干掉问号后的所有字符
            if (!TextUtils.isEmpty(initStr)) {
                fUrl.append("?").append(initStr);
            }
        }

        // 去掉包名路径及其后的第一段目录
        String tag = "/ctrip.android.view/";
        int startIndex = fUrl.indexOf(tag);
        // Again strictly greater than 0, so a string starting with the tag is not shortened.
        if (startIndex > 0) {
            startIndex += tag.length();
            try {
                fUrl.delete(0, startIndex);
                // After the prefix is removed, this finds the end of the first remaining segment.
                // If no "/" follows, or the string starts with "/", nothing more is removed.
                startIndex = fUrl.indexOf("/");
                if (startIndex > 0) {
                    fUrl.delete(0, startIndex + 1);
                }
            } catch (Exception e) {
                if (Watch.DEBUG) {
                    LogUtil.i("CTUIWatch", "WatchEntry::====url 解析异常:" + e.getMessage());
                }
            }
        }
        // Storing the result means later getFormatUrl calls and toString see the shortened string.
        formatUrl = fUrl.toString();
        return formatUrl;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 28) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 28).accessFunc(28, new Object[0], this);
        }
        // Prints raw fields. startRenderTime can therefore show -1, initialPage shows the stored
        // field rather than the value parsed from url, and formatUrl shows whatever getFormatUrl
        // last stored. pageName, success, timeOffset, the memory readings, edge margins,
        // pre-render delays, customWatch, isFirstPage and h5Options are not included.
        return "WatchEntry{" +
                "startTime=" + startTime +
                ", startRenderTime=" + startRenderTime +
                ", resumedTime=" + resumedTime +
                ", finishTime=" + finishTime +
                ", checkTimes=" + checkTimes +
                ", pageType='" + pageType + '\'' +
                ", productName='" + productName + '\'' +
                ", pageId='" + pageId + '\'' +
                ", className='" + className + '\'' +
                ", url='" + url + '\'' +
                ", formatUrl='" + formatUrl + '\'' +
                ", exceptionPage='" + exceptionPage + '\'' +
                ", errorType='" + errorType + '\'' +
                ", isBackground=" + isBackground +
                ", initialPage='" + initialPage + '\'' +
                ", isActive=" + isActive +
                ", drawTime=" + drawTime +
                ", postAndDrawTime=" + postAndDrawTime +
                ", textViewsCount=" + textViewsCount +
                ", directViewsCount=" + directViewsCount +
                ", timeoutRunnable=" + timeoutRunnable +
                ", pkgLoadTime=" + pkgLoadTime +
                ", extParams=" + extParams +
                '}';
    }


    /**
     * An explicit success value wins. Otherwise an entry counts as successful exactly when
     * errorType is null or empty. For example, with success null and errorType "check-time-out"
     * the result is false, and after setSuccess(true) it is true whatever errorType holds.
     */
    public boolean isSuccess() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 29) != null) {
            return (boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 29).accessFunc(29, new Object[0], this);
        }
        return success != null ? success.booleanValue() : TextUtils.isEmpty(errorType);
    }

    /**
     * Passing null returns isSuccess to deriving the outcome from errorType.
     */
    public void setSuccess(Boolean success) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 30) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 30).accessFunc(30, new Object[]{success}, this);
            return;
        }
        this.success = success;
    }

    public String getExceptionPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 31) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 31).accessFunc(31, new Object[0], this);
        }
        return exceptionPage;
    }

    public void setExceptionPage(String exceptionPage) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 32) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 32).accessFunc(32, new Object[]{exceptionPage}, this);
            return;
        }
        this.exceptionPage = exceptionPage;
    }

    public int getCheckTimes() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 33) != null) {
            return (int) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 33).accessFunc(33, new Object[0], this);
        }
        return checkTimes;
    }

    public boolean isActive() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 34) != null) {
            return (boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 34).accessFunc(34, new Object[0], this);
        }
        return isActive;
    }

    public void setActive(boolean active) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 35) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 35).accessFunc(35, new Object[]{new Byte(active ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isActive = active;
    }

    public void setDrawTime(long drawTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 36) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 36).accessFunc(36, new Object[]{new Long(drawTime)}, this);
            return;
        }
        this.drawTime = drawTime;
    }

    public long getDrawTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 37) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 37).accessFunc(37, new Object[0], this);
        }
        return drawTime;
    }

    public void setPostAndDrawTime(long postAndDrawTime) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 38) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 38).accessFunc(38, new Object[]{new Long(postAndDrawTime)}, this);
            return;
        }
        this.postAndDrawTime = postAndDrawTime;
    }

    public long getPostAndDrawTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 39) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 39).accessFunc(39, new Object[0], this);
        }
        return postAndDrawTime;
    }

    /**
     * The text count comes first in the parameters even though it is assigned second.
     */
    public void setViewsCount(int texts, int views) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 40) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 40).accessFunc(40, new Object[]{new Integer(texts), new Integer(views)}, this);
            return;
        }
        directViewsCount = views;
        textViewsCount = texts;
    }

    public int getDirectViewsCount() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 41) != null) {
            return (int) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 41).accessFunc(41, new Object[0], this);
        }
        return directViewsCount;
    }

    public int getTextViewsCount() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 42) != null) {
            return (int) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 42).accessFunc(42, new Object[0], this);
        }
        return textViewsCount;
    }

    /**
     * The first map given is kept by reference, and later maps are merged into it with putAll, so
     * that first map itself is mutated and must accept puts. On a duplicate key the later value
     * wins. A null argument while nothing is stored leaves the field null, and a null argument
     * after a map is stored is ignored.
     */
    public void setExtParams(Map<String, String> params) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 43) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 43).accessFunc(43, new Object[]{params}, this);
            return;
        }
        if (this.extParams == null) {
            this.extParams = params;
        } else if (params != null) {
            this.extParams.putAll(params);
        }
    }

    public Map<String, String> getExtParams() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 44) != null) {
            return (Map<String, String>) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 44).accessFunc(44, new Object[0], this);
        }
        return extParams;
    }

    public void setTimeOffset(long offset) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 45) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 45).accessFunc(45, new Object[]{new Long(offset)}, this);
            return;
        }
        timeOffset = offset;
    }

    public long getTimeOffset() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 46) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 46).accessFunc(46, new Object[0], this);
        }
        return timeOffset;
    }

    public void setPageName(String pageName) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 47) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 47).accessFunc(47, new Object[]{pageName}, this);
            return;
        }
        this.pageName = pageName;
    }

    public String getPageName() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 48) != null) {
            return (String) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 48).accessFunc(48, new Object[0], this);
        }
        return pageName;
    }

    /**
     * With startTime 1000 and no render start recorded, the result is 1000. After
     * setStartRenderTime(1200), the result is 1200.
     */
    public long getStartRenderTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 49) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 49).accessFunc(49, new Object[0], this);
        }
        if (startRenderTime == -1) {//兼容不调用render的情况
            return startTime;
        }
        return startRenderTime;
    }

    public void setPkgLoadTime(long time) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 50) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 50).accessFunc(50, new Object[]{new Long(time)}, this);
            return;
        }
        pkgLoadTime = time;
    }

    public long getPkgLoadTime() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 51) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 51).accessFunc(51, new Object[0], this);
        }
        return pkgLoadTime;
    }

    /**
     * Values above 1 or below 0 are ignored without notice, and the previous fraction is kept. For
     * example, setEdgeIgnoreTop(1.2f) leaves 0.3.
     */
    public void setEdgeIgnoreTop(float top) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 52) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 52).accessFunc(52, new Object[]{new Float(top)}, this);
            return;
        }
        if (top > 1 || top < 0) {
            return;
        }
        this.edgeIgnoreTop = top;
    }

    public float getEdgeIgnoreTop() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 53) != null) {
            return (float) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 53).accessFunc(53, new Object[0], this);
        }
        return edgeIgnoreTop;
    }

    /**
     * Same range rule as the top margin: only values from 0 to 1 inclusive replace the stored
     * fraction.
     */
    public void setEdgeIgnoreBottom(float edgeIgnoreBottom) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 54) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 54).accessFunc(54, new Object[]{new Float(edgeIgnoreBottom)}, this);
            return;
        }
        if (edgeIgnoreBottom > 1 || edgeIgnoreBottom < 0) {
            return;
        }
        this.edgeIgnoreBottom = edgeIgnoreBottom;
    }

    public float getEdgeIgnoreBottom() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 55) != null) {
            return (float) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 55).accessFunc(55, new Object[0], this);
        }
        return edgeIgnoreBottom;
    }

    /**
     * Returns the entry to its defaults for reuse. The timestamps become -1, not the 0 a fresh
     * instance starts with. When clearUpload is false, extParams and pageName survive.
     * isFirstPage, the heap readings, the sender and the memory collector are never touched here.
     */
    public void reset(boolean clearUpload) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 56) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 56).accessFunc(56, new Object[]{new Byte(clearUpload ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // All four timestamps become -1, so getTime returns 0 and getStartRenderTime returns -1
        // until new times are set.
        this.startTime = -1;
        this.startRenderTime = -1;
        this.resumedTime = -1;
        this.finishTime = -1;
        this.checkTimes = 0;
        this.pageType = PageType.Native;
        this.productName = "";
        this.pageId = "";
        this.className = "";
        this.url = "";
        this.formatUrl = "";
        this.exceptionPage = "";
        // An empty errorType together with a null success makes isSuccess report true right after
        // reset.
        this.errorType = "";
        this.success = null;
        this.isBackground = false;
        this.initialPage = "defaultPage";
        this.isActive = false;
        this.drawTime = -1;
        this.postAndDrawTime = -1;
        this.textViewsCount = -1;
        this.directViewsCount = -1;
        this.mPreRenderDelayMs = - 1;
        this.mRealPreRenderDelayMs = - 1;
        this.timeOffset = 0;
        // Only drops the reference. A runnable already posted through scheduleTimeout is not
        // removed from ThreadUtils here.
        this.timeoutRunnable = null;
        //手动添加的参数，仅在clearUpload时重置
        if (clearUpload) {
            this.extParams = null;
            this.pageName = "";
        }

        //去掉顶部标题，底部tab
        this.edgeIgnoreTop = 0.3f;
        this.edgeIgnoreBottom = 0.15f;
        // customWatch and h5Options are cleared whatever clearUpload is.
        customWatch = false;
        h5Options = null;
    }

    /**
     * Besides storing the value, logs it at error level with className as the prefix. The two heap
     * setters are the only setters here that log.
     */
    public void setCurrentUsedMemForJavaHeap(long currentUsedMemForJavaHeap) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 57) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 57).accessFunc(57, new Object[]{new Long(currentUsedMemForJavaHeap)}, this);
            return;
        }
        this.currentUsedMemForJavaHeap = currentUsedMemForJavaHeap;
        LogUtil.e("UIWatch-END", this.className + ":当前Java Heap Use:" + currentUsedMemForJavaHeap);
    }

    /**
     * Same as the Java heap setter: the reading is stored, then logged with className as the
     * prefix.
     */
    public void setCurrentUsedMemForNativeHeap(long currentUsedMemForNativeHeap) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 58) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 58).accessFunc(58, new Object[]{new Long(currentUsedMemForNativeHeap)}, this);
            return;
        }
        this.currentUsedMemForNativeHeap = currentUsedMemForNativeHeap;
        LogUtil.e("UIWatch-END", this.className + ":当前Native Heap Use:" + currentUsedMemForNativeHeap);
    }

    public long getCurrentUsedMemForJavaHeap() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 59) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 59).accessFunc(59, new Object[0], this);
        }
        return currentUsedMemForJavaHeap;
    }

    public long getCurrentUsedMemForNativeHeap() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 60) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 60).accessFunc(60, new Object[0], this);
        }
        return currentUsedMemForNativeHeap;
    }

    /**
     * Cleared to false by every reset.
     */
    public void setCustomWatch(boolean custom) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 61) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 61).accessFunc(61, new Object[]{new Byte(custom ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.customWatch = custom;
    }

    public boolean isCustomWatch() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 62) != null) {
            return (boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 62).accessFunc(62, new Object[0], this);
        }
        return customWatch;
    }

    /**
     * Starts true on a new instance, and reset leaves it unchanged, so only this setter changes
     * it.
     */
    public void setFirstPage(boolean first) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 63) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 63).accessFunc(63, new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isFirstPage = first;
    }

    public boolean isFirstPage() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 64) != null) {
            return (boolean) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 64).accessFunc(64, new Object[0], this);
        }
        return isFirstPage;
    }

    /**
     * The JSONObject is stored by reference and set back to null by every reset.
     */
    public void setH5Options(JSONObject options) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 65) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 65).accessFunc(65, new Object[]{options}, this);
            return;
        }
        this.h5Options = options;
    }

    public JSONObject getH5Options() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 66) != null) {
            return (JSONObject) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 66).accessFunc(66, new Object[0], this);
        }
        return h5Options;
    }

    /**
     * Returns -1 until setPreRenderDelayMs runs, and again after reset.
     */
    public long getPreRenderDelayMs() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 67) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 67).accessFunc(67, new Object[0], this);
        }
        return mPreRenderDelayMs;
    }

    public void setPreRenderDelayMs(long mPreRenderDelayMs) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 68) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 68).accessFunc(68, new Object[]{new Long(mPreRenderDelayMs)}, this);
            return;
        }
        this.mPreRenderDelayMs = mPreRenderDelayMs;
    }

    /**
     * Same -1 convention as the pre-render delay above.
     */
    public long getRealPreRenderDelayMs() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 69) != null) {
            return (long) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 69).accessFunc(69, new Object[0], this);
        }
        return mRealPreRenderDelayMs;
    }

    public void setRealPreRenderDelayMs(long mRealPreRenderDelayMs) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 70) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 70).accessFunc(70, new Object[]{new Long(mRealPreRenderDelayMs)}, this);
            return;
        }
        this.mRealPreRenderDelayMs = mRealPreRenderDelayMs;
    }

    public CTUIWatch.LogRenderSender getLogRenderSender() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 71) != null) {
            return (CTUIWatch.LogRenderSender) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 71).accessFunc(71, new Object[0], this);
        }
        return logRenderSender;
    }

    /**
     * Kept across reset calls. Only this setter replaces it.
     */
    public void setLogRenderMemCollector(CTUIWatch.LogRenderMemCollector logRenderMemCollector) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 72) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 72).accessFunc(72, new Object[]{logRenderMemCollector}, this);
            return;
        }
        this.logRenderMemCollector = logRenderMemCollector;
    }

    public CTUIWatch.LogRenderMemCollector getLogRenderMemCollector() {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 73) != null) {
            return (CTUIWatch.LogRenderMemCollector) ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 73).accessFunc(73, new Object[0], this);
        }
        return logRenderMemCollector;
    }

    /**
     * Whatever sender was held, the field ends up equal to the argument, and reset does not clear
     * it.
     */
    public void setLogRenderSender(CTUIWatch.LogRenderSender logRenderSender) {
        if (ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 74) != null) {
            ASMUtils.getInterface("f323711d5a54857884818a6bf1f12e5d", 74).accessFunc(74, new Object[]{logRenderSender}, this);
            return;
        }
        if (this.logRenderSender != null) {
            this.logRenderSender = null;
        }
        this.logRenderSender = logRenderSender;
    }
}
