/*
 * Forwards listener registration and action broadcasts for a server manager to one
 * ServerActionDispatcher, which initDispatcher builds around that manager. Every other method
 * hands its call straight to that dispatcher, so initDispatcher has to run first.
 */
package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.iocore.interfaces.IStateSender;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.action.ServerActionDispatcher;

import java.io.Serializable;

public class AbsServerRegisterProxy implements IStateSender,IRegister<IServerActionListener,IServerManager> {

    /**
     * Created only by initDispatcher and null until then, so registering, unregistering or
     * broadcasting before that call throws a NullPointerException.
     */
    protected ServerActionDispatcher dispatcher;
    private IServerManager<OkServerOptions> mManager;

    /**
     * Keeps the manager and wraps it in a new dispatcher; calling it again makes every later call
     * go to the newer dispatcher.
     */
    protected void initDispatcher(IServerManager<OkServerOptions> manager){
        mManager = manager;
        dispatcher = new ServerActionDispatcher(mManager);
    }

    @Override
    public IServerManager<OkServerOptions> registerReceiver(IServerActionListener listener) {
        return dispatcher.registerReceiver(listener);
    }

    @Override
    public IServerManager<OkServerOptions> unRegisterReceiver(IServerActionListener listener) {
        return dispatcher.unRegisterReceiver(listener);
    }

    @Override
    public void sendBroadcast(String action, Serializable serializable) {
        dispatcher.sendBroadcast(action,serializable);
    }

    @Override
    public void sendBroadcast(String action) {
        dispatcher.sendBroadcast(action);
    }
}
