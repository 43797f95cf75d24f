package com.ctrip.ubt.mobile;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.common.DeltaMetricModel;
import com.ctrip.ubt.mobile.common.DispatcherContext;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.common.Message;
import com.ctrip.ubt.mobile.common.UBTObject;
import com.ctrip.ubt.mobile.common.WriteSequence;
import com.ctrip.ubt.mobile.metric.ANRMetric;
import com.ctrip.ubt.mobile.metric.CDNCheck;
import com.ctrip.ubt.mobile.metric.LoadTimeMetric;
import com.ctrip.ubt.mobile.metric.SystemInfoMetric;
import com.ctrip.ubt.mobile.service.ConfigService;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.UBTThreadPool;
import com.ctrip.ubt.mobilev2.collect.Collector;
import com.ctrip.ubt.protobuf.Exposure;
import com.ctrip.ubt.protobuf.Hybrid;
import com.ctrip.ubt.protobuf.Malfunction;
import com.ctrip.ubt.protobuf.MapFieldEntry;
import com.ctrip.ubt.protobuf.Monitor;
import com.ctrip.ubt.protobuf.PageView;
import com.ctrip.ubt.protobuf.Payload;
import com.ctrip.ubt.protobuf.UserAction;
import com.ctrip.ubt.protobuf.UserMetric;
import com.ctrip.ubt.protobuf.UserTrace;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Public entry of the UBT SDK. Each call builds one protobuf payload (page view, action, trace,
 * metric, monitor, hybrid, malfunction, exposure), wraps it in a Message of its type and hands it
 * to the Collector, which stores it in UBTMSG.db; the two Senders started by UBTInitiator upload
 * the stored messages to the collector.
 */
public class UBTMobileAgent {

    private static final String LOG_TAG = "UBTMobileAgent";

    /** Message type ids, as SendDataUtils reads them back. */
    static final int TYPE_ID_PV = 0;
    static final int TYPE_ID_ACTION = 1;
    static final int TYPE_ID_METRIC = 2;
    static final int TYPE_ID_TRACE = 3;
    static final int TYPE_ID_MONITOR = 4;
    static final int TYPE_ID_HYBRID = 5;
    static final int TYPE_ID_MALFUNCTION = 6;
    static final int TYPE_ID_PRIVATE_TRACE = 7;
    static final int TYPE_ID_EXPOSURE = 8;

    /** Events logged before init are held (up to this many) until the store is ready. */
    private static final int MAX_PENDING = 300;
    private static final String ROUTING_KEYS = "Routing_keys";

    /** Visitor id, read by SendDataUtils for the MobData header. */
    public volatile String vid = "";
    /** Time of the last logged user activity; WriteSequence uses it for session expiry. */
    public volatile long lastActionTime = 0;

    private volatile Context context;
    private volatile boolean inited = false;
    private volatile boolean runInMainProcess = true;
    private volatile String appId = "";
    private volatile String clientId = "";
    private volatile Environment environment = Environment.PRD;
    private volatile boolean needBlockUBT = false;
    private volatile boolean closeUBTLimit = false;

    private final Map<String, String> globalVars = new ConcurrentHashMap<String, String>();
    private final List<Message> pending = new ArrayList<Message>();

    private final Object pageLock = new Object();
    private String pageId = "";
    private long pvid = 0;
    private String prevPageId = "";
    private long prevPvid = 0;
    private long pvStartTime = 0;
    private final AtomicInteger pvIdentifySeed = new AtomicInteger(0);

    private final Object limitLock = new Object();
    private long limitSecond = 0;
    private int limitCountInSecond = 0;
    private final Map<String, Integer> repeatCounts = new HashMap<String, Integer>();

    private UBTMobileAgent() {
    }

    private static class Holder {
        private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();
    }

    public static UBTMobileAgent getInstance() {
        return Holder.INSTANCE;
    }

    // ---------------------------------------------------------------- setup

    /**
     * Keeps the application context and loads the visitor id, so events logged before init are
     * queued with the right vid.
     */
    public void pre_init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.context = app;
        loadVid(app);
    }

    /**
     * Starts the agent: configuration, crash handler, local database and the two senders.
     *
     * @param isMainProcess true when called in the process that owns the upload
     */
    public synchronized void init(Context context, String appId, String clientId, boolean isMainProcess, Environment env) {
        if (context == null) {
            return;
        }
        pre_init(context);
        this.appId = appId == null ? "" : appId;
        this.clientId = clientId == null ? "" : clientId;
        this.runInMainProcess = isMainProcess;
        if (env != null) {
            this.environment = env;
        }
        if (inited) {
            return;
        }
        final Context app = this.context;
        UBTInitiator.getInstance().initializeUBT(app, isMainProcess, this.environment);
        lastActionTime = DispatcherContext.getInstance().getConfigLong(Constant.UBT_LAST_ACTIONTIME, 0L);
        Map<String, String> appInfo = SystemInfoMetric.getAppInfo(app);
        MsgLoseMetric.initTag(this.appId, appInfo == null ? null : appInfo.get(SystemInfoMetric.APP_VERSION_NAME));
        WriteSequence.sidFileInit(app);
        synchronized (pending) {
            inited = true;
            for (Message message : pending) {
                Collector.getInstance().enqueue(message);
            }
            pending.clear();
        }
        if (isMainProcess) {
            final long previousActionTime = lastActionTime;
            UBTThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    WriteSequence.readOldSidSaveToDB();
                    Map<String, String> launch = new HashMap<String, String>();
                    launch.put(Constant.META_LAUNCH_ID, String.valueOf(WriteSequence.createLaunchId()));
                    launch.put("bootCount", String.valueOf(DispatcherContext.getInstance().getCurrentBootCount()));
                    trace(Constant.APP_LAUNCH_TRACE, launch);
                }
            });
            LoadTimeMetric.getInstance().init(app, previousActionTime);
            ANRMetric.startANRWatch();
            CDNCheck.getInstance().init(app);
        }
    }

    private void loadVid(Context app) {
        if (!TextUtils.isEmpty(vid)) {
            return;
        }
        String stored = ConfigService.getSettings(app, Constant.UBT_UUID, "");
        if (TextUtils.isEmpty(stored)) {
            stored = System.currentTimeMillis() + "." + Integer.toString(new Random().nextInt(Integer.MAX_VALUE), 36);
            ConfigService.updateSettings(app, Constant.UBT_UUID, stored);
        }
        vid = stored;
    }

    public void updateClientCode(String clientCode) {
        if (clientCode != null) {
            this.clientId = clientCode;
        }
    }

    public Environment getCurrentEnv() {
        return environment;
    }

    public boolean isRunInMainProcess() {
        return runInMainProcess;
    }

    public String getVid() {
        return vid;
    }

    public void setGlobalVars(Map<String, ?> vars) {
        if (vars == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : vars.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                globalVars.remove(entry.getKey());
            } else {
                globalVars.put(entry.getKey(), toText(entry.getValue()));
            }
        }
    }

    public Map<String, Object> getGlobalInfo() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("appid", appId);
        info.put("vid", vid);
        info.put("cid", clientId);
        info.put("env", String.valueOf(environment));
        info.put("sdkVer", Constant.UBT_VER);
        info.put("page", getPageID());
        info.put("globalVars", new HashMap<String, String>(globalVars));
        return info;
    }

    public void setNeedBlockUBT(boolean needBlock, Context context) {
        this.needBlockUBT = needBlock;
        if (context != null && this.context == null) {
            pre_init(context);
        }
    }

    public void setCloseUBTLimit(boolean close) {
        this.closeUBTLimit = close;
    }

    public void appTerminated() {
        endPageView();
        UBTInitiator.getInstance().closeSendersSocket();
    }

    // ---------------------------------------------------------------- page views

    public int createPageviewIdentify() {
        return pvIdentifySeed.incrementAndGet();
    }

    public void startPageView(String pageId, Map<String, Object> data) {
        startPageView(pageId, data, null);
    }

    public void startPageView(String pageId, Map<String, Object> data, Map<String, String> customTags) {
        if (TextUtils.isEmpty(pageId)) {
            dropForArgs();
            return;
        }
        long now = System.currentTimeMillis();
        long newPvid;
        String lastPage;
        long lastPvid;
        long lastDuration;
        synchronized (pageLock) {
            lastDuration = pvStartTime > 0 ? now - pvStartTime : 0;
            newPvid = nextPvid();
            prevPageId = this.pageId;
            prevPvid = this.pvid;
            lastPage = prevPageId;
            lastPvid = prevPvid;
            this.pageId = pageId;
            this.pvid = newPvid;
            this.pvStartTime = now;
        }
        List<MapFieldEntry> extra = toEntries(data);
        Map<String, String> listenerData = UBTBusinessManager.getInstance().getPageViewExtraData(pageId);
        extra.addAll(toEntries(listenerData));
        PageView pv = new PageView.Builder()
                .ts(now)
                .pvid(newPvid)
                .page(pageId)
                .prevpvid(lastPvid)
                .prevpage(lastPage)
                .duration(lastDuration)
                .extra_data(extra)
                .realtime(0)
                .build();
        short priority = priority(Constant.TYPE_PAGEVIEW, customTags);
        enqueue(Constant.TYPE_PAGEVIEW, TYPE_ID_PV, Constant.PAGEVIEW_VERSION, priority,
                new Payload.Builder().pv(pv).payload_meta(meta(customTags)).build(), pageId);
        reportDataLoss();
    }

    public void endPageView() {
        String page;
        long duration;
        synchronized (pageLock) {
            if (pvStartTime <= 0) {
                return;
            }
            page = pageId;
            duration = System.currentTimeMillis() - pvStartTime;
            pvStartTime = 0;
        }
        Map<String, String> tags = new HashMap<String, String>();
        tags.put("page", page);
        sendMetric(Constant.Metric_Key_PVDuration, duration, tags);
    }

    private long nextPvid() {
        long value = DispatcherContext.getInstance().getConfigLong(Constant.UBT_PVID, pvid) + 1;
        if (value <= pvid) {
            value = pvid + 1;
        }
        DispatcherContext.getInstance().updataPvid(Constant.UBT_PVID, String.valueOf(value));
        return value;
    }

    public String getPageID() {
        synchronized (pageLock) {
            return pageId;
        }
    }

    public Map<String, String> getCurrentPage() {
        Map<String, String> page = new HashMap<String, String>();
        synchronized (pageLock) {
            page.put("page", pageId);
            page.put("pvid", String.valueOf(pvid));
            page.put("prevpage", prevPageId);
            page.put("prevpvid", String.valueOf(prevPvid));
        }
        page.put("vid", vid);
        return page;
    }

    // ---------------------------------------------------------------- events

    public void sendEvent(String actionCode, String target, String category, Map<String, Object> data) {
        if (TextUtils.isEmpty(actionCode)) {
            dropForArgs();
            return;
        }
        List<MapFieldEntry> extra = toEntries(data);
        if ("click".equals(category)) {
            extra.addAll(toEntries(UBTBusinessManager.getInstance().getClickActionExtraData()));
        }
        long now = System.currentTimeMillis();
        UserAction action = new UserAction.Builder()
                .ts(now)
                .pvid(currentPvid())
                .page(getPageID())
                .action_code(actionCode)
                .target(target == null ? "" : target)
                .category(category == null ? "" : category)
                .extra_data(extra)
                .realtime(0)
                .build();
        enqueue(Constant.TYPE_ACTION, TYPE_ID_ACTION, Constant.ACTION_VERSION, priority(Constant.TYPE_ACTION, null),
                new Payload.Builder().action(action).payload_meta(meta(null)).build(), actionCode);
    }

    public void trace(String code, Object value) {
        trace(code, value, (Map<String, String>) null);
    }

    public void trace(String code, Object value, Map<String, String> customTags) {
        traceInternal(code, value, customTags, priority(Constant.TYPE_TRACE, customTags), false);
    }

    public void trace(String code, Object value, short priority) {
        traceInternal(code, value, null, priority, false);
    }

    /**
     * A trace kept apart from the public ones; a strategy map with "Strategy" = "99" sends it in
     * real time.
     */
    public void privateTrace(String code, Object value, Map<String, String> strategy) {
        short priority = DispatcherContext.getInstance().getPriorByType(Constant.TYPE_PRIVATE);
        if (strategy != null && String.valueOf(Constant.DISPATCH_REALTIME_PRIORITY).equals(strategy.get("Strategy"))) {
            priority = Constant.DISPATCH_REALTIME_PRIORITY;
        }
        traceInternal(code, value, null, priority, true);
    }

    public UBTObject traceWithCode(String code) {
        return new UBTObject(code, priority(Constant.TYPE_TRACE, null));
    }

    private void traceInternal(String code, Object value, Map<String, String> customTags, short priority, boolean isPrivate) {
        if (TextUtils.isEmpty(code)) {
            dropForArgs();
            return;
        }
        List<MapFieldEntry> extra = valueEntries(value);
        if (Constant.Trace_Key_Sensor_Check_ISWORMS.equals(code) || Constant.Trace_Key_Sensor_Status.equals(code)) {
            extra.addAll(toEntries(UBTBusinessManager.getInstance().getSensorCheckExtraData()));
        }
        UserTrace trace = new UserTrace.Builder()
                .ts(System.currentTimeMillis())
                .pvid(currentPvid())
                .page(getPageID())
                .trace_code(code)
                .extra_data(extra)
                .realtime(priority == Constant.DISPATCH_REALTIME_PRIORITY ? 1 : 0)
                .build();
        Payload.Builder payload = new Payload.Builder().payload_meta(meta(customTags));
        if (isPrivate) {
            payload.privateTrace(trace);
        } else {
            payload.trace(trace);
        }
        enqueue(Constant.TYPE_TRACE, isPrivate ? TYPE_ID_PRIVATE_TRACE : TYPE_ID_TRACE, Constant.TRACE_VERSION,
                priority, payload.build(), code);
    }

    public void sendMetric(String name, Number value, Map<String, ?> tags) {
        sendMetric(name, value, tags, priority(Constant.TYPE_METRIC, null));
    }

    public void sendMetric(String name, Number value, Map<String, ?> tags, short priority) {
        if (TextUtils.isEmpty(name) || value == null) {
            dropForArgs();
            return;
        }
        UserMetric metric = new UserMetric.Builder()
                .ts(System.currentTimeMillis())
                .pvid(currentPvid())
                .page(getPageID())
                .metric_name(name)
                .metric_value(value.doubleValue())
                .tags(toEntries(tags))
                .realtime(priority == Constant.DISPATCH_REALTIME_PRIORITY ? 1 : 0)
                .build();
        enqueue(Constant.TYPE_METRIC, TYPE_ID_METRIC, Constant.METRIC_VERSION, priority,
                new Payload.Builder().metric(metric).payload_meta(meta(null)).build(), name);
    }

    /** Sets the base value of a delta metric without sending anything. */
    public void initDeltaMetric(String name, double value) {
        DeltaMetricModel.initOrUpdateDeltaMetric(name, value);
    }

    /** Sends the growth of a counter since its last value, e.g. bytes received since the last page. */
    public void sendDeltaMetric(String name, double currentValue, Map<String, String> tags) {
        if (TextUtils.isEmpty(name)) {
            dropForArgs();
            return;
        }
        double delta = DeltaMetricModel.initOrUpdateDeltaMetric(name, currentValue);
        if (delta > 0) {
            sendMetric(name, delta, tags);
        }
    }

    public void trackMonitor(String name, Number value, Map<String, ?> tags) {
        if (TextUtils.isEmpty(name) || value == null) {
            dropForArgs();
            return;
        }
        Monitor monitor = new Monitor.Builder()
                .ts(System.currentTimeMillis())
                .pvid(currentPvid())
                .page(getPageID())
                .metric_name(name)
                .metric_value(value.doubleValue())
                .tags(toEntries(tags))
                .realtime(0)
                .build();
        enqueue(Constant.TYPE_MONITOR, TYPE_ID_MONITOR, Constant.MONITOR_VERSION, priority(Constant.TYPE_MONITOR, null),
                new Payload.Builder().monitor(monitor).payload_meta(meta(null)).build(), name);
    }

    public void trackExposure(String pageName, int inPos, String businessKey, Map<String, String> additions) {
        if (TextUtils.isEmpty(businessKey)) {
            dropForArgs();
            return;
        }
        Map<String, Object> data = new HashMap<String, Object>();
        if (additions != null) {
            data.putAll(additions);
        }
        data.put("inPos", inPos);
        Exposure exposure = new Exposure.Builder()
                .ts(System.currentTimeMillis())
                .pvid(currentPvid())
                .page(pageName == null ? getPageID() : pageName)
                .key(businessKey)
                .data(JSON.toJSONString(data))
                .realtime(false)
                .build();
        enqueue(Constant.TYPE_EXPOSURE, TYPE_ID_EXPOSURE, Constant.EXPOSURE_VERSION, priority(Constant.TYPE_EXPOSURE, null),
                new Payload.Builder().exposure(exposure).payload_meta(meta(null)).build(), businessKey);
    }

    /**
     * Records one event of a web page and returns the native context (vid, page, pvid) the page
     * ties its own data to.
     */
    public Map<String, String> trackJSLog(String url, Map h5Event) {
        Map<String, String> context = getCurrentPage();
        context.put("url", url == null ? "" : url);
        if (h5Event != null && !h5Event.isEmpty()) {
            Object type = h5Event.get("type");
            Hybrid hybrid = new Hybrid.Builder()
                    .ts(System.currentTimeMillis())
                    .pvid(currentPvid())
                    .page(getPageID())
                    .type(type == null ? "js" : String.valueOf(type))
                    .common(JSON.toJSONString(context))
                    .data(JSON.toJSONString(h5Event))
                    .realtime(0)
                    .build();
            enqueue(Constant.TYPE_HYBRID, TYPE_ID_HYBRID, Constant.HYBRID_VERSION, priority(Constant.TYPE_HYBRID, null),
                    new Payload.Builder().hybrid(hybrid).payload_meta(meta(null)).build(), String.valueOf(type));
        }
        return context;
    }

    // ---------------------------------------------------------------- malfunctions

    public void sendMalfunction(int type, String category, String message, String backtrace, String target,
                                int repeated, Map<String, ?> userData) {
        sendMalfunction(type, category, message, backtrace, target, repeated, userData, null);
    }

    /**
     * @param orgId origin of the report (LogUtil passes the error's source here)
     */
    public void sendMalfunction(int type, String category, String message, String backtrace, String target,
                                int repeated, Map<String, ?> userData, String orgId) {
        Message msg = buildMalfunction(type, category, message, backtrace, target, repeated, userData, orgId);
        if (msg != null) {
            offer(msg, category);
        }
    }

    /** Builds a malfunction message without queueing it, for callers that send it themselves. */
    public Message directlySendMalfunction(int type, String category, String message, String backtrace, String target,
                                           int repeated, Map<String, ?> userData) {
        return buildMalfunction(type, category, message, backtrace, target, repeated, userData, null);
    }

    private Message buildMalfunction(int type, String category, String message, String backtrace, String target,
                                     int repeated, Map<String, ?> userData, String orgId) {
        Malfunction.Builder builder = new Malfunction.Builder()
                .ts(System.currentTimeMillis())
                .pvid(currentPvid())
                .page(getPageID())
                .type(type)
                .category(category == null ? "" : category)
                .message(message == null ? "" : message)
                .backtrace(backtrace == null ? "" : backtrace)
                .target(target == null ? "" : target)
                .repeated(repeated)
                .extra_data(toEntries(userData))
                .realtime(0);
        if (orgId != null) {
            builder.orgid(orgId);
        }
        Payload payload = new Payload.Builder().malfunction(builder.build()).payload_meta(meta(null)).build();
        Message msg = new Message(Constant.TYPE_MALFUNCTION, TYPE_ID_MALFUNCTION, Constant.MALFUNCTION_VERSION,
                priority(Constant.TYPE_MALFUNCTION, null), System.currentTimeMillis(), payload);
        msg.setExpireTime(System.currentTimeMillis() + DispatcherContext.getInstance().getTTLByType(Constant.TYPE_MALFUNCTION));
        return msg;
    }

    /** Reports a React Native JS exception as an error malfunction. */
    public void wrapReactJSException(Map<String, ?> errorInfo) {
        if (errorInfo == null) {
            return;
        }
        Object message = errorInfo.get("message");
        Object stack = errorInfo.get("stack");
        Object product = errorInfo.get("productName");
        sendMalfunction(MalfunctionType.Error.ordinal(), "reactjs-exception",
                message == null ? "" : String.valueOf(message),
                stack == null ? "" : String.valueOf(stack),
                product == null ? "" : String.valueOf(product), 1, errorInfo);
    }

    // ---------------------------------------------------------------- misc

    /** Traces whether the device has a global IPv6 address. */
    public void ipv6Check() {
        boolean hasIpv6 = false;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces != null && interfaces.hasMoreElements() && !hasIpv6) {
                NetworkInterface ni = interfaces.nextElement();
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet6Address && !address.isLinkLocalAddress()
                            && !address.isLoopbackAddress() && !address.isSiteLocalAddress()) {
                        hasIpv6 = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogCatUtil.e(LOG_TAG, e.getMessage(), e);
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("ipv6", hasIpv6 ? "1" : "0");
        trace(Constant.Trace_Key_Ipv6, data);
    }

    /**
     * Handles a ctrip-ubt:// URL from the QR scanner: "debug" (1/0) switches the debug mode,
     * "ip" sets the collector address used in debug mode; other parameters are ignored.
     */
    public void processURL(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (value == null) {
                continue;
            }
            if ("debug".equalsIgnoreCase(name)) {
                UBTInitiator.getInstance().setUBTDebugMode("1".equals(value));
            } else if ("ip".equalsIgnoreCase(name)) {
                DispatcherContext.getInstance().updateConfig(Constant.TCP_IP_LIST_DEBUG, value);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private long currentPvid() {
        synchronized (pageLock) {
            return pvid;
        }
    }

    private short priority(String type, Map<String, String> customTags) {
        if (customTags != null && String.valueOf(Constant.DISPATCH_REALTIME_PRIORITY).equals(customTags.get("Strategy"))) {
            return Constant.DISPATCH_REALTIME_PRIORITY;
        }
        return DispatcherContext.getInstance().getPriorByType(type);
    }

    private Payload.PayloadMeta meta(Map<String, String> customTags) {
        List<MapFieldEntry> custvars = toEntries(globalVars);
        List<String> routingKeys = new ArrayList<String>();
        Context app = this.context;
        List<MapFieldEntry> agent = app == null ? new ArrayList<MapFieldEntry>() : toEntries(SystemInfoMetric.getSystemInfo(app));
        agent.add(new MapFieldEntry("ContextType", UBTInitiator.getInstance().getDataCorrelation().name()));
        if (customTags != null) {
            for (Map.Entry<String, String> tag : customTags.entrySet()) {
                if (tag.getKey() == null || tag.getValue() == null) {
                    continue;
                }
                if (ROUTING_KEYS.equals(tag.getKey())) {
                    for (String key : tag.getValue().split(",")) {
                        if (!TextUtils.isEmpty(key.trim())) {
                            routingKeys.add(key.trim());
                        }
                    }
                } else if (!"Strategy".equals(tag.getKey())) {
                    custvars.add(new MapFieldEntry(tag.getKey(), tag.getValue()));
                }
            }
        }
        return new Payload.PayloadMeta.Builder()
                .appid(appId)
                .vid(vid)
                .cid(clientId)
                .agent(agent)
                .custvars(custvars)
                .routing_keys(routingKeys)
                .build();
    }

    private void enqueue(String type, int typeId, String version, short priority, Payload payload, String key) {
        long now = System.currentTimeMillis();
        Message msg = new Message(type, typeId, version, priority, now, payload);
        msg.setExpireTime(now + DispatcherContext.getInstance().getTTLByType(type));
        offer(msg, type + ":" + key);
    }

    private void offer(Message msg, String key) {
        if (needBlockUBT) {
            return;
        }
        if (DispatcherContext.getInstance().contextInitHasComplete() && DispatcherContext.getInstance().addEventDisabled()) {
            return;
        }
        if (!closeUBTLimit && overLimit(key)) {
            LogCatUtil.i(LOG_TAG, "event dropped by rate limit: " + key);
            return;
        }
        if (!inited) {
            synchronized (pending) {
                if (!inited) {
                    if (pending.size() < MAX_PENDING) {
                        pending.add(msg);
                    }
                    return;
                }
            }
        }
        Collector.getInstance().enqueue(msg);
    }

    private static void dropForArgs() {
        MsgLoseMetric.ERRORArg_Num.incrementAndGet();
    }

    /** Sends the counts of events dropped since the last report, one metric per reason. */
    private void reportDataLoss() {
        sendLoss(MsgLoseMetric.NOPV_Num, MsgLoseMetric.NOPVMetricTag);
        sendLoss(MsgLoseMetric.ERRORArg_Num, MsgLoseMetric.ErrorArgMetricTag);
        sendLoss(MsgLoseMetric.Repeat_Num, MsgLoseMetric.RepeatMetricTag);
        sendLoss(MsgLoseMetric.MaxPerSec_Num, MsgLoseMetric.MaxPerSecMetricTag);
    }

    private void sendLoss(AtomicInteger counter, Map<String, String> tags) {
        int lost = counter.getAndSet(0);
        if (lost > 0) {
            sendMetric(MsgLoseMetric.METRIC_NAME, lost, new HashMap<String, String>(tags));
        }
    }

    /**
     * Rate limit: at most EVENT_THRESHOLD_MAXPERSECOND events a second, and at most
     * EVENT_THRESHOLD_MAXREPEAT events of one key in that second.
     */
    private boolean overLimit(String key) {
        int maxPerSecond = DispatcherContext.getInstance().getConfigInt(Constant.EVENT_MAX_PER_SECOND, 200);
        int maxRepeat = DispatcherContext.getInstance().getConfigInt(Constant.EVENT_MAX_REPEAT, 50);
        long second = System.currentTimeMillis() / 1000;
        synchronized (limitLock) {
            if (second != limitSecond) {
                limitSecond = second;
                limitCountInSecond = 0;
                repeatCounts.clear();
            }
            Integer repeat = repeatCounts.get(key);
            int count = repeat == null ? 1 : repeat + 1;
            if (limitCountInSecond >= maxPerSecond) {
                MsgLoseMetric.MaxPerSec_Num.incrementAndGet();
                return true;
            }
            if (count > maxRepeat) {
                MsgLoseMetric.Repeat_Num.incrementAndGet();
                return true;
            }
            limitCountInSecond++;
            repeatCounts.put(key, count);
            return false;
        }
    }

    private static List<MapFieldEntry> valueEntries(Object value) {
        if (value instanceof Map) {
            return toEntries((Map<?, ?>) value);
        }
        List<MapFieldEntry> list = new ArrayList<MapFieldEntry>();
        if (value != null) {
            list.add(new MapFieldEntry("data", toText(value)));
        }
        return list;
    }

    private static List<MapFieldEntry> toEntries(Map<?, ?> map) {
        List<MapFieldEntry> list = new ArrayList<MapFieldEntry>();
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    list.add(new MapFieldEntry(String.valueOf(entry.getKey()), toText(entry.getValue())));
                }
            }
        }
        return list;
    }

    private static String toText(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        // Gson trees (the bridge's JSON data) print themselves; fastjson cannot read them as beans
        return value instanceof com.google.gson.JsonElement ? value.toString() : JSON.toJSONString(value);
    }
}
