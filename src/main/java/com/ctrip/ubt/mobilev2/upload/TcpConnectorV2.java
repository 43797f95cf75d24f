/*
 * Sends a request over a reusable TCP socket and reads a framed reply: an 8-byte header of
 * big-endian version then big-endian body length, followed by the body. Each public send passes
 * through resetSocketIfNeed, which swaps in a fresh Socket when the held one is missing, closed or
 * unconnected. It then goes through connect, which reuses a live socket or connects to the given
 * address, else the IPManager address or a TCP debug override. Failures go through catchError,
 * which reports to IPManager and closes the socket so the next call starts fresh. A static counter
 * reports after 10 consecutive empty replies.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class TcpConnectorV2 {
    private static final String LOG_TAG = "UBTMobileAgent-" + TcpConnectorV2.class.getSimpleName();

    /**
     * These texts are matched as substrings of SocketException messages in sendTcpReq to pick a
     * clearer error text.
     */
    private static final String SOCKET_SEND_ERROR_BROKEN_PIPE = "Broken pipe";

    private static final String SOCKET_SEND_ERROR_RESET_BY_PEER = "Connection reset by peer";

    private static final String SOCKET_SEND_ERROR_RESET = "Connection reset";

    private static final int RESPONSE_LENGTH_MAX = 512 * 1024; // 设置最大长度512K
    private static final int CONNECT_TIMEOUT = 15 * 1000; // 设置连接超时时间为15秒

    private static final int READ_TIMEOUT = 30 * 1000; // 设置读数据超时时间为30秒

    /**
     * Static, so consecutive failures are counted across all instances; it changes only when a
     * reply was awaited without an exception being thrown.
     */
    private static int sendFailTimes = 0;

    /**
     * Held between calls so a connected socket is reused; resetSocketIfNeed replaces it once it is
     * closed.
     */
    private Socket mSocket;

    public boolean tcpConnect() {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 1) != null) {
            return (Boolean) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 1)
                    .accessFunc(1, new Object[0], this);
        }
        // Returns true at once if the held socket is still connected; otherwise a new socket is
        // connected to the default address.
        mSocket = resetSocketIfNeed(mSocket);
        return connect(mSocket, "");
    }

    /**
     * 发送数据到服务端
     *
     * @param dataToSend 原始数据
     */
    public byte[] sendData(byte[] dataToSend) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 2) != null) {
            return (byte[]) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 2)
                    .accessFunc(2, new Object[]{dataToSend}, this);
        }
        // Null both when the connection fails and when the reply is missing or malformed, so
        // callers cannot tell the two apart.
        if (tcpConnect()) {
            return sendTcpReq(mSocket, dataToSend);
        }
        return null;
    }

    public byte[] sendTCPData(byte[] dataToSend) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 3) != null) {
            return (byte[]) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 3)
                    .accessFunc(3, new Object[]{dataToSend}, this);
        }
        // Same steps as sendData, written out inline.
        mSocket = resetSocketIfNeed(mSocket);
        boolean shouldSend = connect(mSocket, "");
        if (shouldSend) {
            return sendTcpReq(mSocket, dataToSend);
        }
        return null;
    }

    public byte[] sendTCPDataByIpv6(byte[] dataToSend, String serverIp) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 4) != null) {
            return (byte[]) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 4)
                    .accessFunc(4, new Object[]{dataToSend, serverIp}, this);
        }
        // Rejects an empty payload or address before the socket is touched; the given serverIp is
        // used only if the held socket is not already connected.
        if (dataToSend == null || dataToSend.length <= 0 || TextUtils.isEmpty(serverIp)) {
            return null;
        }
        byte[] result = null;
        mSocket = resetSocketIfNeed(mSocket);
        boolean shouldSend = connect(mSocket, serverIp);
        if (shouldSend) {
            result = sendTcpReq(mSocket, dataToSend);
        }
        return result;
    }

    private boolean connect(Socket oldSocket, String serverIp) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 5) != null) {
            return (Boolean) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 5)
                    .accessFunc(5, new Object[]{oldSocket, serverIp}, this);
        }
        boolean shouldSend;
        // A live socket is reused as is and serverIp is ignored, even when the caller passed one.
        if (oldSocket != null && !oldSocket.isClosed() && oldSocket.isConnected()) {
            LogCatUtil.i(LOG_TAG, "socket is alive, so use it. socket hash is:" + oldSocket.hashCode());
            shouldSend = true;
        } else {
            // With no explicit address the IPManager address is used, and a non-empty TCP debug
            // address overrides it.
            if (TextUtils.isEmpty(serverIp)) {
                serverIp = IPManager.getInstance().getIP();
                String tcpDebugIP = DebugUtil.getTCPDebugIP();
                if (!TextUtils.isEmpty(tcpDebugIP)) {
                    serverIp = tcpDebugIP;
                }
            }
            shouldSend = socketConnect(oldSocket, serverIp);
            LogCatUtil.i(LOG_TAG, "socket is not alive, so will connect. connectIP is:" + serverIp);
        }
        return shouldSend;
    }

    /**
     * 连接Server端
     *
     * @return 是否连接成功
     */
    private boolean socketConnect(Socket socket, String connectIP) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 6) != null) {
            return (Boolean) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 6)
                    .accessFunc(6, new Object[]{socket, connectIP}, this);
        }
        try {
            // Returns false without reporting or closing the socket, so an empty address is not
            // counted as a server error.
            if (connectIP == null || connectIP.length() < 1) {
                LogCatUtil.i(LOG_TAG, "socketConnect server ip is null, so break.");
                return false;
            }
            Debug.getInstance().addLog("send tcp connect server:" + connectIP);
            // Options are set before connecting; the 30 second read timeout governs the later
            // reads in sendTcpReq.
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(READ_TIMEOUT);
            String ip;
            int port;
            // In bracketed IPv6 form, "[h]:p" splits on "]:" into "[h" and "p", and substring(1)
            // drops the bracket; other values use the first two colon-separated parts. A value
            // without a port throws ArrayIndexOutOfBoundsException, which the last catch reports.
            if (connectIP.contains("]:")) {
                ip = connectIP.split("]:")[0].substring(1);
                port = Integer.parseInt(connectIP.split("]:")[1]);
            } else {
                ip = connectIP.split(":")[0];
                port = Integer.parseInt(connectIP.split(":")[1]);
            }
            SocketAddress remoteAddr = new InetSocketAddress(ip, port);
            socket.connect(remoteAddr, CONNECT_TIMEOUT);
            return true;
        } catch (SecurityException e) { // 可能无法解析的域名
            catchError(socket, "Security issue in resolve hostname. Error occurred during socket connect", e,
                    connectIP);
        } catch (SocketTimeoutException e) { // 可能网络连接超时
            catchError(socket, "socket connect timeout 15s", e,
                    connectIP);
        } catch (ConnectException e) { // 可能服务器拒绝连接
            catchError(socket, "Connection refused. Error occurred during socket connect", e,
                    connectIP);
        } catch (Throwable e) { // 可能是其他网络错误
            catchError(socket, "Network is unreachable. Error occurred during socket connect", e,
                    connectIP);
        }
        return false;
    }

    /**
     * 发送数据到Server端，并获取返回的数据
     *
     * @param dataToSend 原始数据
     */
    private byte[] sendTcpReq(Socket socket, byte[] dataToSend) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 7) != null) {
            return (byte[]) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 7)
                    .accessFunc(7, new Object[]{socket, dataToSend}, this);
        }
        byte[] responseData = null;

        try {
            OutputStream os = socket.getOutputStream();
            os.write(dataToSend);
            os.flush();

            InputStream ps = socket.getInputStream();
            byte[] headByte = new byte[8];
            byte[] lengthByte = new byte[4];
            byte[] versionByte = new byte[4];
            // readFully returns -1 if the stream ends before any byte, so an immediate close also
            // lands in the short-header branch.
            int readBufLen = readFully(ps, headByte);
            // A count below 8 means the server closed the stream before a whole header; the
            // socket is closed and the call counts as a failure.
            if (readBufLen < headByte.length) {
                LogCatUtil.i(LOG_TAG, "sendTcpReq inputstream.read length is:" + readBufLen + ";socket hash is:"
                        + socket.hashCode());
                close(socket);
            } else {
                // Version comes first in the header and length second.
                System.arraycopy(headByte, 0, versionByte, 0, 4);
                System.arraycopy(headByte, 4, lengthByte, 0, 4);

                int length = NumberUtil.decodeIntBigEndian(lengthByte, 0);
                int version = NumberUtil.decodeIntBigEndian(versionByte, 0);
                LogCatUtil.d(LOG_TAG, "Response the data version is: " + version + " ,length is: " + length);

                // A zero or negative length leaves responseData null, so the call counts as a
                // failure but the socket stays open.
                if (length > 0) {
                    // The buffer is capped at 524288 bytes, so a larger length such as 600000
                    // never matches the bytes read and the response is dropped. A stream that ends
                    // before length bytes is dropped the same way; in both cases the socket is closed.
                    responseData = new byte[length < RESPONSE_LENGTH_MAX ? length : RESPONSE_LENGTH_MAX];
                    int readDataLength = readFully(ps, responseData);
                    if (readDataLength != length) {
                        LogCatUtil.e(LOG_TAG,
                                "error... readDataLength != bigEndianlength readDataLength:" + readDataLength + ";bigEndianlength:" + length);
                        responseData = null;
                        close(socket);
                    } else {
                        LogCatUtil.d(LOG_TAG, "Response the data readDataLength is: " + readDataLength);
                    }
                }
            }

            // For example, the tenth consecutive null reply calls catchError, which reports the
            // failure and closes the socket, and the counter restarts at 0; one good reply resets
            // it earlier.
            if (responseData == null) {
                sendFailTimes++;
                if (sendFailTimes >= 10) { // 连续10次都是上传失败，记录下来
                    catchError(socket, "responseData == null, continuously send fail times > 10", null, null);
                    sendFailTimes = 0;
                }
            } else {
                // 上传成功后，属性清空
                sendFailTimes = 0;
            }
        } catch (SocketTimeoutException e) { // read 可能读超时
            catchError(socket, "Socket sendData Read timeout 30s", e, null);
        } catch (SocketException socketException) {
            String errorMsg = socketException.getMessage();
            String message = "Socket Exception Error. Error occurred during socket send data";
            if (!TextUtils.isEmpty(errorMsg)) {
                // Reset by peer is tested before the plain reset text because the latter is a
                // substring of the former.
                if (errorMsg.contains(SOCKET_SEND_ERROR_RESET_BY_PEER)) {
                    message = "Socket Write error. Connection reset by peer";
                } else if (errorMsg.contains(SOCKET_SEND_ERROR_RESET)) {
                    message = "Socket Read error. Connection reset";
                } else if (errorMsg.contains(SOCKET_SEND_ERROR_BROKEN_PIPE)) {
                    message = "Socket Write error. Broken pipe";
                }
            }
            catchError(socket, message, socketException, null);
        } catch (IOException e) { // 可能网络错误
            catchError(socket, "Socke IO Error. Error occurred during socket send data", e, null);
        } catch (Throwable e) { // 可能网络错误
            catchError(socket, "Socket send data error. Error occurred during socket send data", e, null);
        }
        return responseData;
    }

    /**
     * Fills in the address from the socket when none was given, reports the error to IPManager,
     * then closes the socket; any failure inside is only printed, so the caller's error path
     * continues.
     */
    private void catchError(Socket socket, String errorMessage, Throwable err, String connectIP) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 8) != null) {
            ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 8)
                    .accessFunc(8, new Object[]{socket, errorMessage, err, connectIP}, this);
            return;
        }
        try {
            if (TextUtils.isEmpty(connectIP) && socket != null) {
                InetAddress inetAddress = socket.getInetAddress();
                if (inetAddress != null) {
                    if (inetAddress instanceof Inet6Address) {
                        // 如果是ipv6地址，这里取到ip地址太长，这里暂不处理
                        connectIP = "";
                    } else {
                        // getHostName may do a reverse lookup; the result is joined with the
                        // remote port as host:port.
                        String hostName = inetAddress.getHostName();
                        if (!TextUtils.isEmpty(hostName)) {
                            connectIP = hostName + ":" + socket.getPort();
                        }
                    }
                }
            }
            IPManager.getInstance().reportError(connectIP, new com.ctrip.ubt.mobilev2.common.Error("$.error.socket",
                    errorMessage, err, connectIP));
            close(socket);
            LogCatUtil.e(LOG_TAG, "catch socket Error, message:" + errorMessage + "; socketConnect server:"
                    + connectIP);
            if (err != null) {
                err.printStackTrace();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loops because a single read may return fewer bytes than asked. For example, a server that
     * sends 5 header bytes and closes gives 5, which sendTcpReq treats as short. A read timeout
     * surfaces as SocketTimeoutException rather than a count.
     */
    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) {
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }

    private Socket resetSocketIfNeed(Socket sock) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 9) != null) {
            return (Socket) ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 9)
                    .accessFunc(9, new Object[]{sock}, this);
        }
        // A closed Java Socket cannot be connected again, so a new unconnected one is created; a
        // live socket is returned unchanged.
        if (sock == null || sock.isClosed() || !sock.isConnected()) {
            sock = new Socket();
        }
        return sock;
    }

    private void close(Closeable... closeables) {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 10) != null) {
            ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 10)
                    .accessFunc(10, new Object[]{closeables}, this);
            return;
        }
        // Null entries are skipped, and an IOException on one closeable does not stop the rest
        // from being closed.
        if (closeables != null) {
            for (Closeable tempClose : closeables) {
                if (tempClose != null) {
                    try {
                        tempClose.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogCatUtil.e(LOG_TAG, e.getClass().getSimpleName() + "关闭失败："
                                + e.getMessage(), e);
                    }
                }
            }
        }
    }

    public void destoryAllSocket() {
        if (ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 11) != null) {
            ASMUtils.getInterface("7280860f8c821cc20a5eda2325da3ebd", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Closes the held socket; the next send creates and connects a new one through
        // resetSocketIfNeed.
        close(mSocket);
    }
}
