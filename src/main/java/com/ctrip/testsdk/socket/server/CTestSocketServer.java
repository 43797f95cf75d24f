/*
 * A single shared instance starts a socket server on port 8800. It builds a ServerReceiver,
 * registers it with the OkSocket server manager for that port, gives the manager back to the
 * receiver, and then starts listening.
 */
package com.ctrip.testsdk.socket.server;

import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

public class CTestSocketServer {
    private static CTestSocketServer cTestSocketServer;
    private static final int DEFAULT_PORT = 8800;
    private CTestSocketServer(){
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static CTestSocketServer getInstance(){
        if(cTestSocketServer == null){
            synchronized (CTestSocketServer.class){
                if(cTestSocketServer == null){
                    cTestSocketServer = new CTestSocketServer();
                }
            }
        }
        return cTestSocketServer;
    }

    public void startServer(){
        ServerReceiver receiver = new ServerReceiver(8800);
        IServerManager iServerManager = OkSocket.server(8800).registerReceiver(receiver);
        // The receiver is handed its manager before listen() starts accepting clients.
        receiver.setServerManager(iServerManager);
        iServerManager.listen();
    }
}
