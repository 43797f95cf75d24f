/*
 * Turns stored analytics messages into protobuf MobData packets and sends them over TCP. Both send
 * and directlySendMsg call makeUBTPackageList, which asks makeUBTMobData for a packet covering a
 * range of messages and halves the range while the serialized packet is larger than the configured
 * maximum. Each message becomes a Payload through addInfoInPayload or, for messages without a
 * stored payload, makePayloadFromSubPack. Each accepted packet is serialized, gzipped and
 * AES-encrypted, framed with an 8-byte header by makeTCPData, and written through the one shared
 * TcpConnectorV2. send updates the database for each packet according to the reply, while the
 * direct path only reports success or failure.
 */
package com.ctrip.ubt.mobilev2.upload;

import android.text.TextUtils;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.Flag;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTPackage;
import com.ctrip.ubt.mobile.common.UBTPriorityType;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.util.AESCipherUtil;
import com.ctrip.ubt.mobile.util.Debug;
import com.ctrip.ubt.mobile.util.GzipUtil;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NumberUtil;
import com.ctrip.ubt.mobile.util.SystemUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.common.ConfigManager;
import com.ctrip.ubt.mobilev2.store.DBManager;
import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.MobData;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.util.ArrayList;
import java.util.List;

public class SendDataUtils {
    private static final String LOG_TAG = "UBTMobileAgent-SendDataUtils";

    /**
     * One connector per instance, used by send, directlySendMsg and closeSocket. directlySend may
     * reach it from a pool thread as well as the caller's thread.
     */
    private TcpConnectorV2 tcpConnector = new TcpConnectorV2();

    public boolean send(List<Message> list, UBTPriorityType priority) {
        // When ASMUtils returns a registered handler for this key and index, the call is passed to
        // it and the body below is skipped. Every method in this class starts with the same check,
        // each under its own index.
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 1) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 1).accessFunc(1, new Object[]{list, priority}, this);
        }

        // Starts as true and is set to false by any packet whose connect or reply fails, so one
        // bad packet makes the whole call report false while later packets are still tried.
        boolean result = true;
        List<UBTPackage> packageList;
        MobData mobData;
        byte[] bytes;
        byte[] reply;

        try {
            if (list != null && !list.isEmpty()) {
                // The full inclusive range 0..size-1 is handed over, and makeUBTPackageList splits
                // it into packets that fit the size limit.
                packageList = makeUBTPackageList(list, 0, list.size() - 1);
                if (packageList != null) {
                    for (UBTPackage packageObj : packageList) {
                        // Only OK packets carry data. Anything else only has its ids deleted from
                        // the store for this priority.
                        if (packageObj.getFlag() == Flag.OK) {
                            mobData = packageObj.getMobData();
                            bytes = null;
                            if (mobData != null) {
                                // A null result from compressAndEncrypt or a packet with no
                                // MobData is skipped without touching the database, so those rows
                                // stay stored.
                                bytes = compressAndEncrypt(mobData);
                            }

                            if (bytes != null) {
                                // The connection is checked before each packet. If it fails, the
                                // call reports false and the packet's rows are left unchanged in
                                // the database, not even marked as retried.
                                if (tcpConnector.tcpConnect()) {
                                    reply = tcpConnector.sendData(makeTCPData(bytes));
                                    // A reply of at least one byte counts as delivery. Only then
                                    // are the packet's message ids removed from the store.
                                    if (reply != null && reply.length >= 1) {
                                        Debug.getInstance().addLog("send succeed. " + priority.toString() + "--" + packageObj.getIds().size());
                                        DBManager.deleteMessages(packageObj.getIds(), priority);
                                    } else {
                                        Debug.getInstance().addLog("send fail, increase msg retry count. " + priority.toString() + "--" + packageObj.getIds().size());
                                        // A missing or empty reply keeps the rows and raises their
                                        // retry count, which addInfoInPayload later writes into
                                        // the retry_times agent entry.
                                        DBManager.increaseMessageRetryCount(packageObj.getIds(), priority);
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                        } else {
                            DBManager.deleteMessages(packageObj.getIds(), priority);
                        }
                    }
                }
            }
        }catch (Throwable e){
            // Any throwable stops the loop, so the packets after it are neither sent nor updated.
            // The result keeps whatever value it had before the failure.
            LogCatUtil.e(LOG_TAG, priority.toString()+" send messagelist error! list size is:" + list.size(), e);
        }

        return result;
    }

    public void closeSocket() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 2) != null) {
            com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        // Closes every socket the connector holds. The next send reopens a connection through
        // tcpConnect.
        if (tcpConnector != null) {
            tcpConnector.destoryAllSocket();
        }
    }

    public boolean directlySend(List<Message> list) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 3) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 3).accessFunc(3, new Object[]{list}, this);
        }

        // An empty address makes directlySendMsg use the plain TCP path, not the IPv6 one.
        return directlySend(list, "");
    }

    public boolean directlySend(final List<Message> messages, final String ipv6Address) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 4) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 4).accessFunc(4, new Object[]{messages, ipv6Address}, this);
        }

        boolean result = true;
        // On the main thread the work is handed to UBTThreadPool and true is returned at once,
        // before the outcome is known. On any other thread the send runs inline and its real
        // result is returned.
        if(UBTThreadPool.isMainThread()){
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    if (com.miderel.patchdispatcher.ASMUtils.getInterface("fd155a46ac8a015ee725fee9e847fa76", 1) != null) {
                        com.miderel.patchdispatcher.ASMUtils.getInterface("fd155a46ac8a015ee725fee9e847fa76", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    // The result of the pooled send is dropped, because the caller has already
                    // returned.
                    directlySendMsg(messages, ipv6Address);
                }
            });
        }else {
            result = directlySendMsg(messages, ipv6Address);
        }

        return result;
    }

    private boolean directlySendMsg(List<Message> list, String ipv6Address){
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 5) != null) {
            return (boolean) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 5).accessFunc(5, new Object[]{list, ipv6Address}, this);
        }

        // Unlike send, this path never reads or writes the database, so messages sent here are
        // neither deleted nor retried. The boolean is the only outcome.
        boolean result = true;
        List<UBTPackage> packageList;
        MobData mobData;
        byte[] bytes;
        byte[] reply;

        try{
            if (list != null && !list.isEmpty()) {
                packageList = makeUBTPackageList(list, 0, list.size() - 1);
                if (packageList != null) {
                    for (UBTPackage packageObj : packageList) {
                        if (packageObj.getFlag() == Flag.OK) {
                            mobData = packageObj.getMobData();
                            bytes = null;
                            if (mobData != null) {
                                bytes = compressAndEncrypt(mobData);
                            }

                            if (bytes != null) {
                                // An empty or null address selects sendTCPData; otherwise the
                                // frame goes to the given IPv6 address. tcpConnect is not called
                                // first here.
                                if(TextUtils.isEmpty(ipv6Address)) {
                                    reply = tcpConnector.sendTCPData(makeTCPData(bytes));
                                } else {
                                    reply = tcpConnector.sendTCPDataByIpv6(makeTCPData(bytes), ipv6Address);
                                }

                                // Any packet with no reply or an empty one turns the result false.
                                // Later packets are still sent.
                                if (reply == null || reply.length < 1) {
                                    Debug.getInstance().addLog("directlySend messageList, size is:" + list.size());
                                    result = false;
                                }
                            }
                        }
                    }
                }
            }
        }catch (Throwable e){
            LogCatUtil.e(LOG_TAG, "directlySend send messagelist error! list size is:" + list.size(), e);
        }

        return result;
    }

    /**
     * Splits messages [l, r] (inclusive) in halves until each package fits the max packet length.
     */
    private List<UBTPackage> makeUBTPackageList(List<Message> list, int l, int r) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 6) != null) {
            return (List<UBTPackage>) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 6).accessFunc(6, new Object[]{list, new Integer(l), new Integer(r)}, this);
        }

        // A null or empty list yields null, which callers treat as nothing to send. Any other
        // input yields a list, possibly empty.
        if (list == null || list.isEmpty())
            return null;

        List<UBTPackage> list2 = new ArrayList<UBTPackage>();

        // An empty range (l > r) adds nothing. makeUBTMobData would return null for it anyway.
        if (l <= r) {
            UBTPackage mobPack = makeUBTMobData(list, l, r);
            if (mobPack != null) {
                if (mobPack.getFlag() == Flag.FAIL) {
                    // Example: l=0, r=9 gives m=4, so the halves are [0,4] and [5,9]. Each half
                    // recurses until it fits or shrinks to one message, which makeUBTMobData
                    // always accepts.
                    int m = (l + r) / 2;
                    List<UBTPackage> list1 = makeUBTPackageList(list, l, m);
                    List<UBTPackage> list2_ = makeUBTPackageList(list, m + 1, r);

                    // The left half is appended before the right, so packets keep the messages in
                    // list order.
                    list2.addAll(list1);
                    list2.addAll(list2_);
                } else if (mobPack.getFlag() == Flag.OK) {
                    list2.add(mobPack);
                }
            }
        }

        return list2;
    }

    /**
     * Builds a package from messages [l, r].
     * If the MobData is longer than the max packet length:
     * 1. a single message: flag=OK
     * 2. several messages: flag=FAIL, so the caller splits them
     * others: flag=OK
     */
    private UBTPackage makeUBTMobData(List<Message> list, int l, int r) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 7) != null) {
            return (UBTPackage) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 7).accessFunc(7, new Object[]{list, new Integer(l), new Integer(r)}, this);
        }

        // Guards the empty range that can reach this method through the split in
        // makeUBTPackageList.
        if (l > r)
            return null;

        UBTPackage packageObj = new UBTPackage();

        // The capacity is the whole list size, not r-l+1. This only affects the initial
        // allocation.
        List<Payload> payloadList = new ArrayList<Payload>(list.size());
        for (int i = l; i <= r; i++) {
            Message message = list.get(i);
            Payload payload = addInfoInPayload(message);
            // A message that yields no payload is left out of both the packet and its id list, so
            // send neither deletes it nor raises its retry count.
            if (payload != null) {
                payloadList.add(payload);
                packageObj.addId(message.getId());
            }
        }

        MobData mobData = null;

        // If no message in the range converts, mobData stays null. The package is still flagged OK
        // below, with an empty id list.
        if (!payloadList.isEmpty()) {
            mobData = makeMobData(payloadList);
        }

        // The limit is read from ConfigManager on each call and compared against the uncompressed
        // protobuf size, before gzip and encryption.
        int maxPacketLength = ConfigManager.getInstance().getMaxPacketLength();

        if (mobData != null && mobData.toByteArray().length > maxPacketLength) {//too big: split unless it is a single message
            // A single oversized message cannot be split further, so it is accepted as it is and
            // sent above the limit.
            if (l == r) {
                packageObj.setFlag(Flag.OK);
                packageObj.setMobData(mobData);
            } else {
                packageObj.setFlag(Flag.FAIL);
                // The ids are cleared because the caller discards this package and rebuilds both
                // halves from scratch.
                packageObj.clearIds();
            }
        } else {
            packageObj.setFlag(Flag.OK);
            packageObj.setMobData(mobData);
        }

        return packageObj;
    }

    private static Payload addInfoInPayload(Message message) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 9) != null) {
            return (Payload) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 9).accessFunc(9, new Object[]{message}, null);
        }

        Payload result = null;
        if (message == null) {
            return result;
        }

        // The message id becomes the sequence of the event built below.
        long clientTimeStamp = message.getId();
        int key = message.getTypeId();
        int retryTimes = message.getRetry();
        Payload payload = message.getPayload();

        // Messages with no stored payload are rebuilt from their sub-pack unless ext is 1. With
        // ext equal to 1 and no payload, null is returned.
        if(payload == null && message.getExt() != 1) {
            result = makePayloadFromSubPack(message);
            return result;
        }
        if (payload == null) {
            return result;
        }

        // Three agent entries, retry_times, procedure_upgrade and launchId, are placed ahead of
        // the payload's own agent entries.
        List<MapFieldEntry> agent = new ArrayList<MapFieldEntry>();
        MapFieldEntry retryEntry = new MapFieldEntry("retry_times", String.valueOf(retryTimes));
        MapFieldEntry procedure_upgradeEntry = new MapFieldEntry("procedure_upgrade", String.valueOf(true));
        MapFieldEntry launchIdEntry = new MapFieldEntry("launchId", String.valueOf(WriteSequence.getLaunchId()));
        agent.add(retryEntry);
        agent.add(procedure_upgradeEntry);
        agent.add(launchIdEntry);

        agent.addAll(payload.payload_meta.agent);

        // The meta builder starts as a copy of the stored meta, so only its agent list changes.
        Payload.PayloadMeta.Builder metaBuilder = new Payload.PayloadMeta.Builder(payload.payload_meta);
        metaBuilder.agent(agent);

        // typeId picks which single event field of the stored payload is copied, with its sequence
        // set. A missing field or a typeId outside 0 to 8 leaves the result null, so
        // makeUBTMobData drops the message.
        switch (key) {
            case 0: {
                if (payload.pv != null) {
                    PageView.Builder builder = new PageView.Builder(payload.pv);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).pv(builder.build()).build();
                }
            }
            break;
            case 1: {
                if (payload.action != null) {
                    UserAction.Builder builder = new UserAction.Builder(payload.action);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).action(builder.build()).build();
                }
            }
            break;
            case 2: {
                if (payload.metric != null) {
                    UserMetric.Builder builder = new UserMetric.Builder(payload.metric);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).metric(builder.build()).build();
                }
            }
            break;
            case 3: {
                if (payload.trace != null) {
                    UserTrace.Builder builder = new UserTrace.Builder(payload.trace);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).trace(builder.build()).build();
                }
            }
            break;
            case 4: {
                if (payload.monitor != null) {
                    Monitor.Builder builder = new Monitor.Builder(payload.monitor);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).monitor(builder.build()).build();
                }
            }
            break;
            case 5: {
                if (payload.hybrid != null) {
                    Hybrid.Builder builder = new Hybrid.Builder(payload.hybrid);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).hybrid(builder.build()).build();
                }
            }
            break;
            case 6: {
                if (payload.malfunction != null) {
                    Malfunction.Builder builder = new Malfunction.Builder(payload.malfunction);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).malfunction(builder.build()).build();
                }
            }
            break;
            case 7: {
                // Type 7 reads privateTrace but builds it with UserTrace.Builder, the same builder
                // as type 3.
                if(payload.privateTrace != null) {
                    UserTrace.Builder builder = new UserTrace.Builder(payload.privateTrace);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).privateTrace(builder.build()).build();
                }
            }
            break;
            case 8:{
                if(payload.exposure != null) {
                    Exposure.Builder builder = new Exposure.Builder(payload.exposure);
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).exposure(builder.build()).build();
                }
            }
            break;
        }

        return result;
    }

    private static Payload makePayloadFromSubPack(Message message){
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 8) != null) {
            return (Payload) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 8).accessFunc(8, new Object[]{message}, null);
        }

        Payload result = null;
        if (message == null) {
            return result;
        }

        long clientTimeStamp = message.getId();
        int key = message.getTypeId();
        int retryTimes = message.getRetry();
        com.ctrip.ubt.protobuf.Package.SubPack subPack = message.getSubPack();

        if(subPack == null){
            return result;
        }

        // Unlike addInfoInPayload, no launchId entry is added here. Only retry_times and
        // procedure_upgrade come before the sub-pack's common agent entries.
        List<MapFieldEntry> agent = new ArrayList<MapFieldEntry>();
        MapFieldEntry retryEntry = new MapFieldEntry("retry_times", String.valueOf(retryTimes));
        MapFieldEntry procedure_upgradeEntry = new MapFieldEntry("procedure_upgrade", String.valueOf(true));
        agent.add(retryEntry);
        agent.add(procedure_upgradeEntry);

        agent.addAll(subPack.common.agent);

        // The meta is built fresh from the sub-pack's common fields: appid, vid, cid, custvars and
        // the merged agent list.
        Payload.PayloadMeta.Builder metaBuilder = new Payload.PayloadMeta.Builder();
        metaBuilder.appid = subPack.common.appid;
        metaBuilder.vid = subPack.common.vid;
        metaBuilder.cid = subPack.common.cid;
        metaBuilder.custvars = subPack.common.custvars;
        metaBuilder.agent = agent;

        // Only the first element of the matching sub-pack list is used. An empty list, or a type
        // with no case here such as 8, returns null.
        switch (key){
            case 0:{
                if(subPack.pv.size() >= 1) {
                    PageView.Builder builder = new PageView.Builder(subPack.pv.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).pv(builder.build()).build();
                }
            }
            break;
            case 1:{
                if(subPack.action.size() >= 1) {
                    UserAction.Builder builder = new UserAction.Builder(subPack.action.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).action(builder.build()).build();
                }
            }
            break;
            case 2:{
                if(subPack.metric.size() >= 1) {
                    UserMetric.Builder builder = new UserMetric.Builder(subPack.metric.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).metric(builder.build()).build();
                }
            }
            break;
            case 3:{
                if(subPack.trace.size() >= 1) {
                    UserTrace.Builder builder = new UserTrace.Builder(subPack.trace.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).trace(builder.build()).build();
                }
            }
            break;
            case 4:{
                if(subPack.monitor.size() >= 1) {
                    Monitor.Builder builder = new Monitor.Builder(subPack.monitor.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).monitor(builder.build()).build();
                }
            }
            break;
            case 5:{
                if(subPack.hybrid.size() >= 1) {
                    Hybrid.Builder builder = new Hybrid.Builder(subPack.hybrid.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).hybrid(builder.build()).build();
                }
            }
            break;
            case 6:{
                if(subPack.malfunction.size() >= 1) {
                    Malfunction.Builder builder = new Malfunction.Builder(subPack.malfunction.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).malfunction(builder.build()).build();
                }
            }
            break;
            case 7:{
                if(subPack.privateTrace.size() >= 1) {
                    UserTrace.Builder builder = new UserTrace.Builder(subPack.privateTrace.get(0));
                    builder.sequence(clientTimeStamp);
                    result = new Payload.Builder().payload_meta(metaBuilder.build()).privateTrace(builder.build()).build();
                }
            }
            break;
        }

        return result;
    }

    private MobData makeMobData(List<Payload> payloadList) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 10) != null) {
            return (MobData) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 10).accessFunc(10, new Object[]{payloadList}, this);
        }

        if (payloadList != null && payloadList.size() > 0) {
            MobData.Builder dataBuilder = new MobData.Builder();
            MobData.Header.Builder headerBuilder = new MobData.Header.Builder();
            // The serial number is uniform over 1 to 1,000,000: Math.random() * 1000000 is below
            // 1,000,000, truncation gives 0 to 999999, and then 1 is added.
            headerBuilder.type(2);
            headerBuilder.serialno((long) (Math.random() * 1000000) + 1);
            headerBuilder.vid(UBTMobileAgent.getInstance().vid);
            // sendts is stamped when the packet is built, so a packet rebuilt after a split or a
            // retry gets a new timestamp and serial number.
            headerBuilder.sendts(System.currentTimeMillis());
            dataBuilder.header(headerBuilder.build());
            dataBuilder.payloads(payloadList);
            return dataBuilder.build();
        } else {
            return null;
        }
    }

    /**
     * protobuf compress+encrypt
     *
     * @param mobData protobuf pack
     * @return compress and encrypted protobuf pack
     */
    private byte[] compressAndEncrypt(MobData mobData) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 11) != null) {
            return (byte[]) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 11).accessFunc(11, new Object[]{mobData}, this);
        }

        byte[] byteRst = null;
        if (mobData == null) {
            return byteRst;
        }

        try {
            long currentTime = System.currentTimeMillis();
            // The order is serialize, then gzip, then AES; the receiving end must undo these steps
            // in reverse.
            byte[] serialized = mobData.toByteArray();
            byte[] compressed = GzipUtil.gZipCompress(serialized);
            byteRst = AESCipherUtil.encrypt(compressed);
            LogCatUtil.d(LOG_TAG, "makeMobData compress and encipher cost:" + (System.currentTimeMillis() - currentTime));
        } catch (Throwable e) {
            // Any failure in compression or encryption is logged and null is returned. Callers
            // then skip the packet without changing its database rows.
            LogCatUtil.e(LOG_TAG, "makeMobData compress or encrypt error!" + SystemUtil.getStackTrace(e));
        }

        return byteRst;
    }


    private byte[] makeTCPData(byte[] data) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 12) != null) {
            return (byte[]) com.miderel.patchdispatcher.ASMUtils.getInterface("6bdf418df03c0abf03fbcb7d6abff049", 12).accessFunc(12, new Object[]{data}, this);
        }

        // The frame is an 8-byte header, a 4-byte big-endian type 3 followed by a 4-byte
        // big-endian body length, then the body. For a 100-byte body, the header is 00 00 00 03 00
        // 00 00 64 and the frame is 108 bytes.
        byte[] tcpPacketType = new byte[4];
        byte[] tcpLength = new byte[4];

        NumberUtil.encodeBigEndian(3, tcpPacketType, 0);
        NumberUtil.encodeBigEndian(data.length, tcpLength, 0);
        byte[] header = NumberUtil.byteMerge(tcpPacketType, tcpLength);

        return NumberUtil.byteMerge(header, data);
    }
}
