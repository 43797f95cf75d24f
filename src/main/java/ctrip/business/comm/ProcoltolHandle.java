package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;
import ctrip.business.model.header.Extention;
import ctrip.foundation.config.AppInfoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds and parses SOTP frames.
 * <pre>
 * frame      = length(8 digits, bytes after it) headPrefix head body
 * headPrefix = "SOTP" version(2 digits) headLength(6 digits) bodyLength(10 digits)
 * request head (UTF-8, strings as 4-digit length + bytes):
 *     messageNumber serviceCode encodingType charsetName clientID token serverIP
 *     extentionCount(4 digits) {key value}  customHeaderCount(4 digits) {key value}
 * response head:
 *     messageNumber serviceCode responseCode(4 digits) errorCode(10 digits) errorInfor
 *     charsetName gatewayTime gateRegion
 * </pre>
 * The body is the serialized bean in the request's encoding.
 */
public class ProcoltolHandle {

    public static final String MAGIC = "SOTP";
    public static final int VERSION = 30;
    public static final int LENGTH_WIDTH = 8;
    public static final int HEAD_PREFIX_LENGTH = 22;
    static final String HEAD_CHARSET = "UTF-8";

    private static final AtomicLong serialNumber = new AtomicLong(System.currentTimeMillis() % 100000L * 1000L);

    public static long getSerialNumber() {
        return serialNumber.incrementAndGet();
    }

    public static RequestDataBean buileRequest(long serialNumber, String ip, byte[] body, BusinessRequestEntity requestEntity) throws Exception {
        String serviceCode = requestEntity.getRequestBean().getRealServiceCode();
        String charsetName = CommConfig.getCharsetByRequestEntity(requestEntity);

        SerializeWriter head = new SerializeWriter(256);
        head.writeDynamicString(String.valueOf(serialNumber), 4, HEAD_CHARSET);
        head.writeDynamicString(serviceCode, 4, HEAD_CHARSET);
        head.writeDynamicString(requestEntity.getCommEncodingType() == null ? "" : requestEntity.getCommEncodingType().name(), 4, HEAD_CHARSET);
        head.writeDynamicString(charsetName, 4, HEAD_CHARSET);
        head.writeDynamicString(AppInfoConfig.getClientId(), 4, HEAD_CHARSET);
        head.writeDynamicString(requestEntity.getToken(), 4, HEAD_CHARSET);
        head.writeDynamicString(ip, 4, HEAD_CHARSET);

        List<Extention> extentions = requestEntity.isSupportExtention()
                ? CookieManager.getInstance().getCookieToExtentionsForService(serviceCode) : new ArrayList<Extention>();
        head.writeInt(extentions.size(), 4);
        for (Extention e : extentions) {
            head.writeDynamicString(e.Key, 4, HEAD_CHARSET);
            head.writeDynamicString(e.Value, 4, HEAD_CHARSET);
        }
        Map<String, String> custom = CommConfig.getInstance().getCustomerSotpHeader();
        head.writeInt(custom == null ? 0 : custom.size(), 4);
        if (custom != null) {
            for (Map.Entry<String, String> e : custom.entrySet()) {
                head.writeDynamicString(e.getKey(), 4, HEAD_CHARSET);
                head.writeDynamicString(e.getValue(), 4, HEAD_CHARSET);
            }
        }

        RequestDataBean bean = new RequestDataBean();
        bean.head = head.toByteArr();
        bean.body = body == null ? new byte[0] : body;
        bean.headPrefix = buildHeadPrefix(bean.head.length, bean.body.length);
        bean.charsetName = charsetName;
        bean.totelData = buildFrame(bean.headPrefix, bean.head, bean.body);
        return bean;
    }

    public static byte[] buildHeadPrefix(int headLength, int bodyLength) throws Exception {
        SerializeWriter prefix = new SerializeWriter(HEAD_PREFIX_LENGTH);
        prefix.writeString(MAGIC, 4, HEAD_CHARSET);
        prefix.writeInt(VERSION, 2);
        prefix.writeInt(headLength, 6);
        prefix.writeInt(bodyLength, 10);
        return prefix.toByteArr();
    }

    public static byte[] buildFrame(byte[] headPrefix, byte[] head, byte[] body) {
        SerializeWriter frame = new SerializeWriter(LENGTH_WIDTH + headPrefix.length + head.length + body.length);
        frame.writeInt(headPrefix.length + head.length + body.length, LENGTH_WIDTH);
        frame.writeByteArr(headPrefix);
        frame.writeByteArr(head);
        frame.writeByteArr(body);
        return frame.toByteArr();
    }

    /**
     * Parses one frame without its 8-digit length (the reader has consumed it).
     */
    public static ResponseDataBean buileResponse(byte[] data) throws Exception {
        SerializeReader prefix = new SerializeReader(data);
        String magic = prefix.readString(4, HEAD_CHARSET);
        if (!MAGIC.equals(magic)) {
            throw new IllegalStateException("not a SOTP frame: " + magic);
        }
        prefix.readInt(2);
        int headLength = prefix.readInt(6);
        int bodyLength = prefix.readInt(10);
        if (HEAD_PREFIX_LENGTH + headLength + bodyLength != data.length) {
            throw new IllegalStateException("frame of " + data.length + " bytes, head " + headLength + " body " + bodyLength);
        }
        ResponseDataBean response = new ResponseDataBean();
        SerializeReader all = new SerializeReader(data);
        response.setHeadPrefixData(all.readByteArr(HEAD_PREFIX_LENGTH));
        response.setHeadData(all.readByteArr(headLength));
        response.setBodyData(all.readByteArr(bodyLength));

        SerializeReader head = new SerializeReader(response.getHeadData());
        response.setMessageNumber(head.readDynamicString(4, HEAD_CHARSET));
        response.setServiceCode(head.readDynamicString(4, HEAD_CHARSET));
        response.setResponseCode(head.readInt(4));
        response.setErrorCode(head.readInt(10));
        response.setErrorInfor(head.readDynamicString(4, HEAD_CHARSET));
        response.setCharsetName(head.readDynamicString(4, HEAD_CHARSET));
        response.setGatewayTime(head.readDynamicString(4, HEAD_CHARSET));
        response.setGateRegion(head.readDynamicString(4, HEAD_CHARSET));
        return response;
    }
}
