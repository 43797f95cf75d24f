package com.ctrip.testsdk;

import com.ctrip.testsdk.entity.DeviceBindEntity;
import com.ctrip.testsdk.entity.DeviceBindResponseEntity;
import com.ctrip.testsdk.entity.DeviceEntity;
import com.ctrip.testsdk.entity.EntityType;
import com.ctrip.testsdk.entity.HttpHookEntity;
import com.ctrip.testsdk.entity.PingEntity;
import com.ctrip.testsdk.entity.ReceiverEntity;
import com.ctrip.testsdk.entity.SenderEntity;
import com.ctrip.testsdk.entity.ServerInfoMessage;
import com.ctrip.testsdk.socket.client.handle.DeviceBindMessageHandle;
import com.ctrip.testsdk.socket.client.handle.MessageHandle;
import com.ctrip.testsdk.socket.client.handle.PongMessageHandle;
import com.ctrip.testsdk.util.StorageUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

import ctrip.foundation.util.LogUtil;

/**
 * The test SDK's link to the test platform: a socket connection that pings, binds the device by
 * the code scanned from the platform's QR, and reports HTTP exchanges and screens to it.
 */
public class CTestSDKClient {
    public static final CTestSDKClient Instance = new CTestSDKClient();

    private static final String TAG = "CTestSDKClient";
    private final Gson gson = new Gson();
    private final Map<EntityType, Class<? extends ReceiverEntity>> receiverTypes = new EnumMap<>(EntityType.class);
    private final Map<EntityType, MessageHandle> handles = new EnumMap<>(EntityType.class);
    private CTestSDKConfig config;
    private IConnectionManager connection;

    private CTestSDKClient() {
        receiverTypes.put(EntityType.MOBILE_MINI_DEVICE_BIND_RESPONSE, DeviceBindResponseEntity.class);
        receiverTypes.put(EntityType.MOBILE_MINI_SERVER_INFO_MESSAGE, ServerInfoMessage.class);
        receiverTypes.put(EntityType.PONG, ReceiverEntity.class);
        handles.put(EntityType.MOBILE_MINI_DEVICE_BIND_RESPONSE, new DeviceBindMessageHandle());
        handles.put(EntityType.PONG, new PongMessageHandle());
    }

    public CTestSDKClient initSDK(CTestSDKConfig config) {
        this.config = config;
        if (config.getContext() != null) {
            Gloable.g_Context = config.getContext().getApplicationContext();
        }
        Gloable.g_AppId = config.getAppId();
        return this;
    }

    /** Connects to the platform named by the config; without an address the SDK stays offline. */
    public synchronized void start() {
        if (config == null || config.getIp() == null || config.getIp().isEmpty() || config.getPort() <= 0) {
            LogUtil.d(TAG, "no test platform address, not connecting");
            return;
        }
        if (connection != null) {
            return;
        }
        connection = OkSocket.open(new ConnectionInfo(config.getIp(), config.getPort()));
        connection.registerReceiver(new SocketActionAdapter() {
            @Override
            public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
                connection.getPulseManager().setPulseSendable(new PingEntity()).pulse();
                if (StorageUtil.getDeviceId() > 0) {
                    connection.send(new DeviceEntity(null));
                }
            }

            @Override
            public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
                dispatch(info, new String(data.getBodyBytes(), StandardCharsets.UTF_8));
            }
        });
        connection.connect();
    }

    public synchronized void stop() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    public boolean isConnected() {
        IConnectionManager c = connection;
        return c != null && c.isConnect();
    }

    /** Reads one frame {type, message} and hands it to the handle of its type. */
    void dispatch(ConnectionInfo info, String json) {
        try {
            JsonObject frame = JsonParser.parseString(json).getAsJsonObject();
            EntityType type = EntityType.valueOf(frame.get("type").getAsString());
            Class<? extends ReceiverEntity> cls = receiverTypes.get(type);
            if (cls == null) {
                LogUtil.d(TAG, "ignored frame of type " + type);
                return;
            }
            JsonElement message = frame.get("message");
            ReceiverEntity entity = message == null || !message.isJsonObject() ? cls.newInstance() : gson.fromJson(message, cls);
            if (entity instanceof ServerInfoMessage) {
                LogUtil.d(TAG, "server " + ((ServerInfoMessage) entity).getType() + ": " + ((ServerInfoMessage) entity).getMessage());
            }
            MessageHandle handle = handles.get(type);
            if (handle != null) {
                handle.handle(info, entity);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "bad frame: " + json, e);
        }
    }

    public void send(SenderEntity entity) {
        IConnectionManager c = connection;
        if (c != null && c.isConnect()) {
            c.send(entity);
        }
    }

    /** The QR of the test platform carries the code that binds this device. */
    public void scanQR(String code) {
        if (code == null || code.isEmpty()) {
            return;
        }
        send(new DeviceBindEntity(code));
    }

    public void fireHttpInterceptor(HttpHookEntity entity) {
        send(entity);
    }
}
