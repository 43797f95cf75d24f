/*
 * Extends Smack's XMPP TCP connection so that the app's own settings pick the server address. When
 * Smack asks for host addresses, the override reads host and port from IMXmppConfig. A configured
 * host becomes the single entry of the inherited hostAddresses list; its port is the configured
 * one or, if that is 0, the highest-weighted port from portWeights. With no host, the XMPP service
 * domain is resolved through DNS instead.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.db.util.IMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.HostAddress;

public class IMXMPPTcpConnection extends XMPPTCPConnection {

    private IMLogger logger = IMLogger.getLogger(IMXMPPTcpConnection.class);

    public IMXMPPTcpConnection(XMPPTCPConnectionConfiguration configuration) {
        super(configuration);
    }

    /**
     * 配置了host时直接使用配置的地址，否则通过DNS解析服务域名
     */
    @Override
    protected List<HostAddress> populateHostAddresses() {
        // When ASMUtils returns a handler for this key and index, the whole lookup is delegated to
        // it and the body below is skipped; getGoodPort opens with the same guard under index 2.
        if (ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6",1)!=null){
            return (List<HostAddress>)ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6",1).accessFunc(1,new Object[]{},this);
        }
        List<HostAddress> addrs = new LinkedList<>();
        //获取当前的配置
        String host = IMXmppConfig.getXmppHost();
        int port = IMXmppConfig.getXmppPort();

        logger.e("populateHostAddresses & host = %s, port = %d ", host, port);
        if (!TextUtils.isEmpty(host)) {
            hostAddresses = new ArrayList<HostAddress>(1);
            int validPort = this.getGoodPort();
            // Port 0 counts as unset: with the default weights, a configured host and port 0 give
            // an address of host:8080.
            HostAddress hostAddress = new HostAddress(host, (port != 0 ? port : validPort));
            hostAddresses.add(hostAddress);
        } else {
            hostAddresses = DNSUtil.resolveXMPPServiceDomain(getXMPPServiceDomain().toString(), addrs);
        }
        return addrs;
    }

    /**
     * 权重Key:端口号，权重Value：当前的权重
     */
    protected final Map<Integer, Integer> portWeights = new HashMap<Integer, Integer>() {
        {
            // Integer.MAX_VALUE lets 8080 outrank any port later added with a lower weight.
            put(8080, Integer.MAX_VALUE);
        }
    };

    /**
     * 返回权重最高的端口，没有时返回0
     */
    private int getGoodPort() {
        if (ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6",2)!=null){
            return (Integer)ASMUtils.getInterface("03b8fe58c1b92039c25d5b5c9c490dd6",2).accessFunc(2,new Object[]{},this);
        }
        logger.e("getGoodPort");
        int weight = 0;
        int goodPort = 0;
        for (Map.Entry<Integer, Integer> entry : portWeights.entrySet()) {

            // The comparison is strict and starts from 0, so a port weighted 0 or below is never
            // chosen and an empty map yields 0. On equal weights the first entry in HashMap
            // iteration order wins.
            if (entry.getValue() > weight) {
                weight = entry.getValue();
                goodPort = entry.getKey();
            }
        }
        return goodPort;
    }
}
