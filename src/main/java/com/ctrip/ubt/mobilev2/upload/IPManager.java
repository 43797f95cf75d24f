/*
 * Keeps one shared, rotating list of upload server addresses and hands out the entry at its head.
 * getIP reloads the list from ConfigManager whenever it holds one entry or none, resolves the
 * configured host name by DNS, and moves the resolved address with its port to the front if the
 * list already holds it. Outside production on IPv6 Wi-Fi, getIP skips the list and returns a
 * bracketed IPv6 address instead. reportError rotates a failing address to the back, so the next
 * getIP returns another one. getIP and both reportError overloads synchronize on the single
 * instance, and addHostToIPList runs only from inside getIP.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.DebugUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.common.Error;
import com.ctrip.ubt.mobilev2.common.ErrorHandler;
import com.miderel.patchdispatcher.ASMUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;

public class IPManager {
    private static final String LOG_TAG = "IPManager";

    private static final IPManager INSTANCE = new IPManager();

    /**
     * Ordered candidate addresses, with the head as the current choice; it stays null until the
     * first getIP outside the IPv6 branch.
     */
    private ArrayDeque<String> ipList;

    private IPManager() {
    }

    public static IPManager getInstance() {

        // Each method starts with this check: when ASMUtils returns an interface for this key and
        // index, the call goes to its accessFunc and the body below is skipped.
        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 1) != null) {
            return (IPManager) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 1).accessFunc(1, new Object[0], null   );
        }
        return INSTANCE;
    }

    /**
     * 非生产环境且处于IPV6网络时：从DNS服务器获取IPV6地址，然后选择它
     * 否则：从配置文件获取IP列表，再从DNS服务器获取域名的IP，如该IP已在列表中，则把它移到第一位
     */
    public synchronized String getIP() {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 2) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 2).accessFunc(2, new Object[0], this);
        }
        if (UBTMobileAgent.getInstance().getCurrentEnv() != Environment.PRD
                && DebugUtil.isCtripIpV6Wifi()) {
            return getIpv6();
        }

        // With one entry or none, rotating cannot offer an alternative, so the list is rebuilt; a
        // list holding a single entry is therefore rebuilt on every call.
        if (ipList == null || ipList.size() <= 1) {
            ipList = ConfigManager.getInstance().getIPList();
            String hostIP = dns(ConfigManager.getInstance().getHostName());
            addHostToIPList(hostIP);
        }

        String ip = ipList.peekFirst();

        // peekFirst returns null on an empty list, so callers get an empty string rather than
        // null.
        ip = ip == null ? "" : ip;

        return ip.trim();
    }

    private synchronized void addFirst(String ip) {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 3) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 3).accessFunc(3, new Object[]{ip}, this);
            return;
        }
        ipList.addFirst(ip);
    }

    public synchronized void reportError(Error error) {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 4) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 4).accessFunc(4, new Object[]{error}, this);
            return;
        }

        // 把当前首位的IP移到末尾
        if (ipList != null && !ipList.isEmpty()) {
            // Rotation example: [a, b, c] becomes [b, c, a], so the next getIP returns b.
            ipList.addLast(ipList.pollFirst());
        }
        ErrorHandler.getInstance().logError(error);
    }

    public synchronized void reportError(String url, Error error) {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 5) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 5).accessFunc(5, new Object[]{url, error}, this);
            return;
        }

        String localIP=url;
        // Bracketed addresses containing "]:" come from getIpv6 and are not list entries, so they
        // are ignored; any other non-empty address is moved to the back, or appended if it was not
        // present.
        if (ipList != null && !TextUtils.isEmpty(localIP) && !localIP.contains("]:")) {
            ipList.remove(localIP);
            ipList.addLast(localIP);
        }
        ErrorHandler.getInstance().logError(error);
    }

    /**
     * 解析域名到IP
     *
     * @param hostName 域名
     * @return <ul>
     * <li><b>第一</b>不为空
     * <ul><li> - 解析成功</li></ul>
     * </li><li><b>第二</b>为空
     * <ul><li> - 解析失败</li></ul>
     * </li></ul>
     */
    private String dns(String hostName) {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 6) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 6).accessFunc(6, new Object[]{hostName}, this);
        }

        String ip = "";
        // Returns an empty string for an empty host name or a failed lookup, and callers test for
        // emptiness rather than null.
        if (!TextUtils.isEmpty(hostName)) {
            try {
                InetAddress inetAddress = InetAddress.getByName(hostName);
                ip = inetAddress.getHostAddress();
            } catch (UnknownHostException e) {
                LogCatUtil.e(LOG_TAG, e.getMessage());
            } catch (Exception e) {
                LogCatUtil.e(LOG_TAG, "Can't resolved hostName: " + hostName + " to IP." + e.getMessage());
            }
        }
        return ip;
    }

    public String getIpv6() {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 7) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 7).accessFunc(7, new Object[0], this);
        }

        String url = "";
        String host = dns(ConfigManager.getInstance().getIPV6HostName());
        if (!TextUtils.isEmpty(host)) {
            // For example, resolving to ::1 yields "[::1]:80"; the brackets separate the IPv6
            // colons from the port.
            url = String.format("[%s]:80", host);
        }
        return url;
    }

    private void addHostToIPList(String hostIP) {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 8) != null) {
            ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 8).accessFunc(8, new Object[]{hostIP}, this);
            return;
        }

        if (!TextUtils.isEmpty(hostIP)) {
            String ip = hostIP;
            if (Environment.PRD == UBTMobileAgent.getInstance().getCurrentEnv()) {
                ip += ":80";
            } else {
                ip += ":8080";
            }
            // This only reorders the list; a resolved address absent from the configured list is
            // not added.
            if (ipList.contains(ip)) {
                //当要加入的IP已经存在的时候，把IP移到第一位
                ipList.remove(ip);
                addFirst(ip);
            }
        }
    }

    @Override
    public String toString() {

        if (ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 9) != null) {
            return (String) ASMUtils.getInterface("b6ee914763976189781e037b3e70a28f", 9).accessFunc(9, new Object[0], this);
        }

        // Produces "[a],[b]," with a trailing comma; the loop runs without the instance lock.
        if (ipList != null) {
            StringBuilder builder = new StringBuilder();
            for (String ip : ipList) {
                builder.append('[').append(ip).append(']').append(',');
            }

            return builder.toString();
        } else {
            return super.toString();
        }
    }
}
