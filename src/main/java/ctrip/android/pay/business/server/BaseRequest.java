/*
 * Base for requests: request() runs the subclass's build() unless a handler returned by ASMUtils
 * takes the call instead.
 */
package ctrip.android.pay.business.server;

import com.miderel.patchdispatcher.ASMUtils;

public abstract class BaseRequest {

    public void request() {
        if (ASMUtils.getInterface("341ecc6eb350f20a073c450577c16411", 1) != null) {
            ASMUtils.getInterface("341ecc6eb350f20a073c450577c16411", 1).accessFunc(1, new Object[0], this);
            return;
        }
        build();
    }

    abstract protected void build();
}
