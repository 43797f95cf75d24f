/*
 * Opens a TCP connection to a host and port with the configured connect and read timeouts and
 * fixed socket options. It reports each attempt as a monitor event carrying the elapsed time,
 * network type, target, task trace id and current IP weights. On IOException it logs the failure,
 * closes the socket and rethrows the same exception. getInstance is double-checked locking on a
 * volatile field, but createSocket is static and does not use that instance.
 */
package ctrip.business.comm;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ipstrategyv2.AkamaiManager;
import ctrip.business.ipstrategyv2.IPWeightManager;
import ctrip.foundation.util.ExceptionUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;

/**
 * 负责通讯的SOCKET连接工厂
 */
public class SocketFactory {

    private static final String socket_factory_log_tag = "AsyncConnection";

    private SocketFactory() {

    }

    /**
     * volatile makes the double-checked lock in getInstance publish a fully built object to
     * threads that skip the synchronized block.
     */
    private static volatile SocketFactory socketFactory;

    public static SocketFactory getInstance() {
        if (ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 1) != null) {
            return (SocketFactory) ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 1).accessFunc(1, new Object[0], null);
        }
        if (socketFactory == null) {
            synchronized (SocketFactory.class) {
                if (socketFactory == null) {
                    socketFactory = new SocketFactory();
                }
            }
        }
        return socketFactory;
    }

    public static Socket createSocket(String url, int port, Task task) throws IOException {
        if (ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 2) != null) {
            return (Socket) ASMUtils.getInterface("eec831bbbeac7e8f35d804d3ab82492b", 2).accessFunc(2, new Object[]{url, new Integer(port), task}, null);
        }
        // Timing starts before the log parameters and name resolution, so the reported cost covers
        // both the DNS lookup and the connect, not the connect alone.
        long startTime = System.currentTimeMillis();
        String networkInfo = NetworkStateUtil.getNetworkTypeInfo();
        HashMap<String, String> params = new HashMap<>();
        params.put("networkInfo", networkInfo);
        params.put("serverIP", url);
        params.put("serverPort", String.valueOf(port));
        // With a null task, the trace id is left out and the real IP is not recorded, but the
        // connect still goes ahead.
        if (task != null) {
            params.put("taskTraceId", task.getSerialNumberString());
        }
        params.put("akamai", AkamaiManager.isAkamaiIP(url) ? "1" : "0");
        params.put("connectionWeights", IPWeightManager.getInstance().getCurrentWeightLogParams());
        Socket socket = null;
        try {
            socket = new Socket();
            // Resolves a host name, or parses a literal address. UnknownHostException is an
            // IOException, so a failed lookup takes the failure path below.
            InetAddress inetAddress = InetAddress.getByName(url);
            InetSocketAddress socketAddress = new InetSocketAddress(inetAddress, port);
            // Blocks for at most the configured number of milliseconds and throws
            // SocketTimeoutException when that runs out.
            socket.connect(socketAddress, CommConfig.getConnectTimeOut());
            // Gives the task the numeric address actually dialled, for example the IP a host name
            // resolved to.
            if (socketAddress.getAddress() != null && task != null) {
                task.setRealIpForLog(socketAddress.getAddress().getHostAddress());
            }
            // Any later read on this socket that waits longer than this many milliseconds throws
            // SocketTimeoutException.
            socket.setSoTimeout(CommConfig.getReadTimeoutInterval());
            // Disables Nagle buffering so small writes go out at once. Linger off keeps close()
            // using the default behaviour, and keep-alive probes idle connections.
            socket.setTcpNoDelay(true);
            socket.setSoLinger(false, 0);
            socket.setKeepAlive(true);
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            // Milliseconds become seconds as a float; for example, 1250 ms becomes 1.25.
            float costTimeSeconds = costTime / 1000f;
            // The socket's hash code is logged as a connection id so later events about this
            // socket can be matched to this one.
            params.put("connectionID", socket.hashCode() + "");
            params.put("exception", "");
            CommLogUtil.logMonitor("o_connection_success", costTimeSeconds, params);
            return socket;
        } catch (IOException e) {
            long endTime = System.currentTimeMillis();
            long costTime = endTime - startTime;
            float costTimeSeconds = costTime / 1000f;
            // The failure event adds the exception detail and the Class.toString of its type, for
            // example "class java.net.SocketTimeoutException".
            params.put("exception", ExceptionUtil.getExceptionDetailInfor(e));
            params.put("reason", e.getClass().toString());
            CommLogUtil.logMonitor("o_connection_fail", costTimeSeconds, params);
            CommLogUtil.e(socket_factory_log_tag, "获取连接失败：" + e);
            // Closing releases the unconnected or partly configured socket before rethrowing. A
            // failure to close is only logged and does not replace the original exception.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    CommLogUtil.e(socket_factory_log_tag, "关闭连接失败：" + e2);
                }
            }
            // Rethrows the original exception, so callers see the same type and message that were
            // logged.
            throw e;
        }
    }

}
