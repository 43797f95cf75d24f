/*
 * Has the same three-step flow as CTHTTPSOTPForPBSender, using its own ASMUtils key: support is
 * decided by the manager's TCP and size checks, cancel goes back to the manager, and send calls
 * the manager with the third argument false and adds nothing to the request's log info.
 */
package ctrip.android.network.tcphttp;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;

public class CTHTTPSOTPSender implements ICTSOTPSender {
    @Override // ctrip.android.httpv2.ICTSOTPSender
    public boolean checkSupported(CTHTTPClient.RequestDetail request) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 1).accessFunc(1, new Object[]{request}, this)).booleanValue();
        }
        // The size check runs only for URLs the manager has already marked for TCP; any other
        // request is reported as unsupported at once.
        if (!CtripAppHttpSotpManager.needHttpToTcpForSoa(request.url)) {
            return false;
        }
        return CtripAppHttpSotpManager.checkSizeHTTPtoSOTP(request.url, request.bodyBytes);
    }

    @Override // ctrip.android.httpv2.ICTSOTPSender
    public String send(CTHTTPClient.RequestDetail request, InnerHttpCallback callback) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 2) != null) {
            return (String) ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 2).accessFunc(2, new Object[]{request, callback}, this);
        }
        // The returned string is whatever the manager returns for this request; this sender leaves
        // extLogInfo untouched, even when it is null.
        return CtripAppHttpSotpManager.sendCTHTTPRequestBySOTP(request, callback, false);
    }

    @Override // ctrip.android.httpv2.ICTSOTPSender
    public void cancel(String reqid) {
        if (ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 3) != null) {
            ASMUtils.getInterface("883e14ac32decfc3e348f6fe70dfbb17", 3).accessFunc(3, new Object[]{reqid}, this);
        } else {
            CtripAppHttpSotpManager.cancelRequest(reqid);
        }
    }
}
