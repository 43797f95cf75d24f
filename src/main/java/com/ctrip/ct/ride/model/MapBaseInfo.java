/*
 * Stores 23 independent values as a mutable bean, with getter and setter pairs and a toString that
 * prints every field. Every method first asks ASMUtils.getInterface for a handler, using this
 * class's fixed key and the method's own index, 1 to 47. When a handler is returned, the method
 * passes its index, its arguments and this to accessFunc, and returns that result instead of
 * touching the field. Only when the lookup gives null does the plain body run. Two pairs of fields
 * differ only in letter case, and each field of a pair is stored, read and written separately.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;

public class MapBaseInfo {
    /**
     * Getters pass an empty argument array. The handler's result is cast to Integer and unboxed,
     * so a handler returning null or a non-Integer makes this throw NullPointerException or
     * ClassCastException.
     */
    public int getMapFrame() {
        // getInterface is called once to test for a handler and again to fetch it. The plain field
        // read runs only when the test finds null.
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 1) != null) {
            return (Integer) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 1).accessFunc(1, new Object[0], this);
        }
        // Reports 1, from the field initializer, until something sets it.
        return mapFrame;
    }

    /**
     * The int is autoboxed to Integer inside a one-element array before it reaches the handler.
     */
    public void setMapFrame(int mapFrame) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 2) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 2).accessFunc(2, new Object[]{mapFrame}, this);
            // Returning early leaves mapFrame at its old value, so only the handler decides what a
            // delegated set does.
            return;
        }
        this.mapFrame = mapFrame;
    }

    public ProgressFetchBean getProgressFetch() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 3) != null) {
            return (ProgressFetchBean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 3).accessFunc(3, new Object[0], this);
        }
        // Returns the stored reference itself, so the caller and this bean share one object. It is
        // null until set.
        return progressFetch;
    }

    public void setProgressFetch(ProgressFetchBean progressFetch) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 4) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 4).accessFunc(4, new Object[]{progressFetch}, this);
            return;
        }
        // Stores the reference as given, with no null check. Passing null clears the value.
        this.progressFetch = progressFetch;
    }

    public ProgressCancelBean getProgressCancel() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 5) != null) {
            return (ProgressCancelBean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 5).accessFunc(5, new Object[0], this);
        }
        return progressCancel;
    }

    public void setProgressCancel(ProgressCancelBean progressCancel) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 6) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 6).accessFunc(6, new Object[]{progressCancel}, this);
            return;
        }
        this.progressCancel = progressCancel;
    }

    public String getProgressOut() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 7) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 7).accessFunc(7, new Object[0], this);
        }
        return progressOut;
    }

    public void setProgressOut(String progressOut) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 8) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 8).accessFunc(8, new Object[]{progressOut}, this);
            return;
        }
        this.progressOut = progressOut;
    }

    public String getDeltaHB() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 9) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 9).accessFunc(9, new Object[0], this);
        }
        // Defaults to the String "4000". No parsing happens here, so any text that is set is
        // stored and returned unchanged.
        return deltaHB;
    }

    public void setDeltaHB(String deltaHB) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 10) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 10).accessFunc(10, new Object[]{deltaHB}, this);
            return;
        }
        this.deltaHB = deltaHB;
    }

    public boolean isReverse() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 11) != null) {
            // The Boolean result is unboxed, so a handler returning null would throw
            // NullPointerException here.
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 11).accessFunc(11, new Object[0], this);
        }
        return reverse;
    }

    public void setReverse(boolean reverse) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 12) != null) {
            // Booleans reach the handler as a Byte, not a Boolean. For example, true arrives as
            // (byte) 1 and false as (byte) 0, so a handler must read this argument as a byte.
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 12).accessFunc(12, new Object[]{(byte) (reverse ? 1 : 0)}, this);
            return;
        }
        this.reverse = reverse;
    }

    public MultipleThreadInfo getMultipleThread() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 13) != null) {
            return (MultipleThreadInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 13).accessFunc(13, new Object[0], this);
        }
        // Reads the capitalised MultipleThread field. The lowercase multipleThread field, reached
        // through indices 15 and 16, is never updated by this pair.
        return MultipleThread;
    }

    public void setMultipleThread(MultipleThreadInfo MultipleThread) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 14) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 14).accessFunc(14, new Object[]{MultipleThread}, this);
            return;
        }
        this.MultipleThread = MultipleThread;
    }

    /**
     * Writes only the lowercase multipleThread field. After setmultipleThread(a),
     * getMultipleThread() still returns whatever setMultipleThread last stored, or null.
     */
    public void setmultipleThread(MultipleThreadInfo multipleThread) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 15) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 15).accessFunc(15, new Object[]{multipleThread}, this);
            return;
        }
        this.multipleThread = multipleThread;
    }

    public MultipleThreadInfo getmultipleThread() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 16) != null) {
            return (MultipleThreadInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 16).accessFunc(16, new Object[0], this);
        }
        // Returns the lowercase field, which only setmultipleThread writes.
        return multipleThread;
    }

    public boolean isBackToRoot() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 17) != null) {
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 17).accessFunc(17, new Object[0], this);
        }
        // Starts as true, so a new bean reports true until it is explicitly set false.
        return backToRoot;
    }

    public void setBackToRoot(boolean backToRoot) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 18) != null) {
            // Same Byte encoding as setReverse: true is sent as 1 and false as 0.
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 18).accessFunc(18, new Object[]{(byte) (backToRoot ? 1 : 0)}, this);
            return;
        }
        this.backToRoot = backToRoot;
    }

    public boolean isFromCRN() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 19) != null) {
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 19).accessFunc(19, new Object[0], this);
        }
        return isFromCRN;
    }

    public void setFromCRN(boolean fromCRN) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 20) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 20).accessFunc(20, new Object[]{(byte) (fromCRN ? 1 : 0)}, this);
            return;
        }
        isFromCRN = fromCRN;
    }

    public String getOrderNumber() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 21) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 21).accessFunc(21, new Object[0], this);
        }
        // Reads the capitalised OrderNumber field, which only setOrderNumber writes.
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 22) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 22).accessFunc(22, new Object[]{orderNumber}, this);
            return;
        }
        OrderNumber = orderNumber;
    }

    /**
     * getoderNumber, spelled as it stands, reads the lowercase orderNumber. setorderNumber is the
     * only writer of that field.
     */
    public String getoderNumber() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 23) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 23).accessFunc(23, new Object[0], this);
        }
        return orderNumber;
    }

    public void setorderNumber(String orderNumber) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 24) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 24).accessFunc(24, new Object[]{orderNumber}, this);
            return;
        }
        // Only the lowercase field changes. A later getOrderNumber() still returns the capitalised
        // value.
        this.orderNumber = orderNumber;
    }

    public CancelTipInfo getCancel() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 25) != null) {
            return (CancelTipInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 25).accessFunc(25, new Object[0], this);
        }
        return Cancel;
    }

    public void setCancel(CancelTipInfo cancel) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 26) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 26).accessFunc(26, new Object[]{cancel}, this);
            return;
        }
        Cancel = cancel;
    }

    public int getStatus() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 27) != null) {
            return (Integer) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 27).accessFunc(27, new Object[0], this);
        }
        // Defaults to 1 when never set. Any int is accepted and returned unchanged.
        return Status;
    }

    public void setStatus(int status) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 28) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 28).accessFunc(28, new Object[]{status}, this);
            return;
        }
        Status = status;
    }

    public CarBaseInfo getBaseInfo() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 29) != null) {
            return (CarBaseInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 29).accessFunc(29, new Object[0], this);
        }
        return BaseInfo;
    }

    public void setBaseInfo(CarBaseInfo baseInfo) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 30) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 30).accessFunc(30, new Object[]{baseInfo}, this);
            return;
        }
        BaseInfo = baseInfo;
    }

    public SiteInfo getSiteInfo() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 31) != null) {
            return (SiteInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 31).accessFunc(31, new Object[0], this);
        }
        // Inside this class the bare name SiteInfo here means the field, because Java prefers a
        // variable over a type of the same name.
        return SiteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 32) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 32).accessFunc(32, new Object[]{siteInfo}, this);
            return;
        }
        SiteInfo = siteInfo;
    }

    public WaitReplyInfo getWaitReply() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 33) != null) {
            return (WaitReplyInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 33).accessFunc(33, new Object[0], this);
        }
        return WaitReply;
    }

    public void setWaitReply(WaitReplyInfo waitReply) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 34) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 34).accessFunc(34, new Object[]{waitReply}, this);
            return;
        }
        WaitReply = waitReply;
    }

    /**
     * A raw HashMap, so keys and values come back as Object and callers must cast them. The map
     * itself is returned, not a copy.
     */
    public HashMap getCarList() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 35) != null) {
            return (HashMap) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 35).accessFunc(35, new Object[0], this);
        }
        return CarList;
    }

    public void setCarList(HashMap carList) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 36) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 36).accessFunc(36, new Object[]{carList}, this);
            return;
        }
        // Keeps the caller's map, so later changes the caller makes to it show through getCarList.
        CarList = carList;
    }

    public boolean isRedraw() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 37) != null) {
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 37).accessFunc(37, new Object[0], this);
        }
        // Defaults to false.
        return IsRedraw;
    }

    public void setRedraw(boolean redraw) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 38) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 38).accessFunc(38, new Object[]{(byte) (redraw ? 1 : 0)}, this);
            return;
        }
        IsRedraw = redraw;
    }

    public PriorAuthInfo getPriorAuth() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 39) != null) {
            return (PriorAuthInfo) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 39).accessFunc(39, new Object[0], this);
        }
        // The same PriorAuthInfo instance is handed out on every call, so callers can modify its
        // fields in place.
        return PriorAuth;
    }

    public void setPriorAuth(PriorAuthInfo priorAuth) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 40) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 40).accessFunc(40, new Object[]{priorAuth}, this);
            return;
        }
        PriorAuth = priorAuth;
    }

    public boolean isSecurity() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 41) != null) {
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 41).accessFunc(41, new Object[0], this);
        }
        // Defaults to false.
        return Security;
    }

    public void setSecurity(boolean security) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 42) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 42).accessFunc(42, new Object[]{(byte) (security ? 1 : 0)}, this);
            return;
        }
        Security = security;
    }

    public String getNotBoardedKey() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 43) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 43).accessFunc(43, new Object[0], this);
        }
        return notBoardedKey;
    }

    public void setNotBoardedKey(String notBoardedKey) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 44) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 44).accessFunc(44, new Object[]{notBoardedKey}, this);
            return;
        }
        this.notBoardedKey = notBoardedKey;
    }

    public boolean isClaimOpen() {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 45) != null) {
            return (Boolean) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 45).accessFunc(45, new Object[0], this);
        }
        // Starts as true, like backToRoot.
        return isClaimOpen;
    }

    public void setClaimOpen(boolean claimOpen) {
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 46) != null) {
            ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 46).accessFunc(46, new Object[]{(byte) (claimOpen ? 1 : 0)}, this);
            return;
        }
        isClaimOpen = claimOpen;
    }

    /**
     * A freshly built bean reports mapFrame 1, deltaHB "4000", backToRoot true, Status 1 and
     * isClaimOpen true. Every other field starts as null or false.
     */
    private int mapFrame = 1;
    private ProgressFetchBean progressFetch;
    private ProgressCancelBean progressCancel;
    private String progressOut;
    private String deltaHB = "4000";
    private boolean reverse;
    /**
     * Independent of MultipleThread below: each field has its own getter and setter and holds its
     * own value.
     */
    private MultipleThreadInfo multipleThread;
    //  注意： 不要改成 multipleThread
    private MultipleThreadInfo MultipleThread;
    private boolean backToRoot = true;
    private boolean isFromCRN;
    /**
     * OrderNumber and orderNumber are two fields. toString prints both, so any difference between
     * them shows in its output.
     */
    private String OrderNumber;
    private String orderNumber;
    private CancelTipInfo Cancel;
    private int Status = 1;
    private CarBaseInfo BaseInfo;
    /**
     * The field shares its type's name. Where a bare SiteInfo could mean either, Java picks this
     * field, so static members of the SiteInfo type need a qualified name inside this class.
     */
    private SiteInfo SiteInfo;
    private WaitReplyInfo WaitReply;
    private HashMap CarList;
    private boolean IsRedraw;
    private PriorAuthInfo PriorAuth;
    private boolean Security;
    private String notBoardedKey;
    private boolean isClaimOpen = true;

    /**
     * Uses index 47, the highest one, after the 46 accessor indices.
     */
    @Override
    public String toString() {
        // When a handler exists, its String is returned as is, even null.
        if (ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 47) != null) {
            return (String) ASMUtils.getInterface("d2822a19256c055e2c65e605c6462970", 47).accessFunc(47, new Object[0], this);
        }
        // progressOut, deltaHB and both order numbers are printed in single quotes, while
        // notBoardedKey and the object fields are not. Null fields print as null, and nested
        // MultipleThreadInfo and PriorAuthInfo values add their own toString text.
        return "MapBaseInfo{" +
                "mapFrame=" + mapFrame +
                ", progressFetch=" + progressFetch +
                ", progressCancel=" + progressCancel +
                ", progressOut='" + progressOut + '\'' +
                ", deltaHB='" + deltaHB + '\'' +
                ", reverse=" + reverse +
                ", multipleThread=" + multipleThread +
                ", MultipleThread=" + MultipleThread +
                ", backToRoot=" + backToRoot +
                ", isFromCRN=" + isFromCRN +
                ", OrderNumber='" + OrderNumber + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", Cancel=" + Cancel +
                ", Status=" + Status +
                ", BaseInfo=" + BaseInfo +
                ", SiteInfo=" + SiteInfo +
                ", WaitReply=" + WaitReply +
                ", CarList=" + CarList +
                ", IsRedraw=" + IsRedraw +
                ", priorAuth=" + PriorAuth +
                ", Security=" + Security +
                ", notBoardedKey=" + notBoardedKey +
                ", isClaimOpen=" + isClaimOpen +
                '}';
    }

}
