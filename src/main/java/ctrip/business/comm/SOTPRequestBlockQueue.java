/*
 * Holds requests, each paired with its callback, while a block flag is on, and later sends them
 * through the SOTPClient instance. putIntoBlockQueue only records a request when needBlock() is
 * true; otherwise the call does nothing and the request is not sent from here. swipeBlockQueue
 * sends a snapshot of the queue in insertion order and then removes just those items. One shared
 * instance comes from a lazily initialized holder, and each method can be taken over by an
 * ASMUtils dispatcher.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.BusinessRequestEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SOTPRequestBlockQueue {

    private List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList<RequestBlockItem>();

    /**
     * Starts false, so putIntoBlockQueue drops every request until setNeedBlock(true) has been
     * called.
     */
    private boolean needBlock = false;

    public static SOTPRequestBlockQueue getInstance() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 1) != null) {
            return (SOTPRequestBlockQueue) ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 1).accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public final static SOTPRequestBlockQueue instance = new SOTPRequestBlockQueue();
    }

    public void setNeedBlock(boolean needBlock) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 2) != null) {
            // The boolean is boxed as a Byte, 1 or 0, for the dispatcher's argument array.
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 2).accessFunc(2, new Object[]{new Byte(needBlock ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.needBlock = needBlock;
    }

    public boolean needBlock() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 3) != null) {
            return (Boolean) ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 3).accessFunc(3, new Object[0], this);
        }
        return needBlock;
    }

    public void putIntoBlockQueue(BusinessRequestEntity businessRequestEntity, SOTPClient.SOTPCallback sotpCallback) {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 4) != null) {
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 4).accessFunc(4, new Object[]{businessRequestEntity, sotpCallback}, this);
            return;
        }
        // Reads the flag through needBlock() rather than the field, so a dispatched override of
        // that getter is honoured here as well.
        if (needBlock()) {
            requestBlockItems.add(new RequestBlockItem(businessRequestEntity, sotpCallback));
        }
    }

    /**
     * Does not check or reset the flag. If blocking is still on, requests queued after this swipe
     * wait for the next one.
     */
    public void swipeBlockQueue() {
        if (ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 5) != null) {
            ASMUtils.getInterface("0db5830be1aa9cc840abaf040e9cd1a9", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // removeAll matches by equals, and RequestBlockItem does not override it, so only these
        // exact item objects are removed. A second item for the same request that was queued
        // during the loop survives.
        List<RequestBlockItem> sent = new ArrayList<RequestBlockItem>(requestBlockItems);
        for (RequestBlockItem requestBlockItem : sent) {
            SOTPClient.getInstance().sendSOTPRequest(requestBlockItem.request, requestBlockItem.callback);
        }
        // If sendSOTPRequest throws, this removal is not reached, and every item stays queued, sent
        // or not. Items queued while sending stay for the next swipe.
        requestBlockItems.removeAll(sent);
    }

    /**
     * Plain pair of a request and its callback, with identity equality.
     */
    public static class RequestBlockItem {

        final BusinessRequestEntity request;
        final SOTPClient.SOTPCallback callback;

        public RequestBlockItem(BusinessRequestEntity request, SOTPClient.SOTPCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }

}
