package ctrip.android.httpv2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds HTTP requests while blocking is on and sends them when swipeBlockQueue is called, like
 * SOTPRequestBlockQueue does for SOTP.
 */
public class CTHTTPRequestBlockQueue {

    private final List<Object[]> items = new CopyOnWriteArrayList<>();
    private volatile boolean needBlock = false;

    private static class InstanceHolder {
        static final CTHTTPRequestBlockQueue instance = new CTHTTPRequestBlockQueue();
    }

    public static CTHTTPRequestBlockQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void setNeedBlock(boolean needBlock) {
        this.needBlock = needBlock;
    }

    public boolean needBlock() {
        return needBlock;
    }

    public <M> void putIntoBlockQueue(CTHTTPRequest<M> request, CTHTTPCallback<M> callback) {
        if (needBlock) {
            items.add(new Object[]{request, callback});
        }
    }

    @SuppressWarnings("unchecked")
    public void swipeBlockQueue() {
        List<Object[]> sent = new ArrayList<>(items);
        for (Object[] item : sent) {
            CTHTTPClient.getInstance().sendRequestInner((CTHTTPRequest<Object>) item[0], (CTHTTPCallback<Object>) item[1]);
        }
        items.removeAll(sent);
    }
}
