/*
 * Sends an HTTP request detail over the SOTP channel through CtripAppHttpSotpManager.
 * checkSupported decides whether a request qualifies, send hands it to the manager with the third
 * argument true and returns the manager's string result, and cancel passes a request id back to
 * the manager. Each method first asks ASMUtils for a handler under this class's key and the
 * method's own index; if one exists, the arguments go to its accessFunc and the method's own body
 * is skipped.
 */
package ctrip.android.network.tcphttp;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.ICTSOTPSender;
import ctrip.android.httpv2.InnerHttpCallback;

import java.util.HashMap;

public class CTHTTPSOTPForPBSender implements ICTSOTPSender {
    @Override
    public boolean checkSupported(CTHTTPClient.RequestDetail request) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 1).accessFunc(1, new Object[]{request}, this)).booleanValue();
        }
        // A request qualifies only if the manager says its URL should go over TCP and the URL and
        // body then pass the manager's size check; the size check is not run when the first test
        // fails.
        if (!CtripAppHttpSotpManager.needHttpToTcpForSoa(request.url)) {
            return false;
        }
        return CtripAppHttpSotpManager.checkSizeHTTPtoSOTP(request.url, request.bodyBytes);
    }

    @Override // ctrip.android.httpv2.ICTSOTPSender
    public String send(CTHTTPClient.RequestDetail request, InnerHttpCallback callback) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 2) != null) {
            return (String) ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 2).accessFunc(2, new Object[]{request, callback}, this);
        }
        // The log map is created when it is null, so the put below works on requests that arrived
        // without log info.
        if (request.extLogInfo == null) {
            request.extLogInfo = new HashMap<>();
        }
        request.extLogInfo.put("useSOTPPipeV2", "1");
        // Passing true is what sets this sender apart from CTHTTPSOTPSender, which sends the same
        // request with false.
        return CtripAppHttpSotpManager.sendCTHTTPRequestBySOTP(request, callback, true);
    }

    @Override // ctrip.android.httpv2.ICTSOTPSender
    public void cancel(String reqid) {
        if (ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 3) != null) {
            ASMUtils.getInterface("af0d2cf316634276b44b4613ddec052d", 3).accessFunc(3, new Object[]{reqid}, this);
        } else {
            CtripAppHttpSotpManager.cancelRequest(reqid);
        }
    }
}
