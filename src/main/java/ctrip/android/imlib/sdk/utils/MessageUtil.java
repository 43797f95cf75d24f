/*
 * Converts chat message contents to and from the string bodies and numeric type codes carried on
 * the wire, and classifies messages as receipts or revoked. For outgoing messages,
 * getXmppMessageBody picks a branch by content class and hands it to a private assemble method
 * that builds a JSON string, while getXmppMessageType and stringVaueOfMsgType give the matching
 * type code. For incoming messages, getIMMessageContent parses the type code and body back into a
 * content object, falling back to an unsupported-message wrapper when the code is unknown or the
 * body fails to parse. Audio URLs have their extension rewritten to .aac when sending and to .amr
 * when receiving. Every method first asks ASMUtils for a replacement implementation and runs its
 * own body only when none is returned.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMAudioMessage;
import ctrip.android.imlib.sdk.model.IMCardMessage;
import ctrip.android.imlib.sdk.model.IMCustomMessage;
import ctrip.android.imlib.sdk.model.IMCustomSysMessage;
import ctrip.android.imlib.sdk.model.IMFileMessage;
import ctrip.android.imlib.sdk.model.IMImageMessage;
import ctrip.android.imlib.sdk.model.IMLocationMessage;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRemindMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;
import ctrip.android.imlib.sdk.model.IMUnSupportMessage;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static helpers with no fields. Each method opens with the same guard:
 * ASMUtils.getInterface is called with a fixed key string and that method's own index, and when it
 * returns non-null, accessFunc receives the same index and the arguments boxed into an Object
 * array, booleans as a Byte of 1 or 0, and its cast result is returned in place of the local
 * logic.
 */
public class MessageUtil {

    /**
     * @param message 消息
     * @param sent    true:sent message false:received message
     */
    public static String getXmppMessageBody(IMMessage message, boolean sent) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 1) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 1).accessFunc(1, new Object[]{message, new Byte(sent ? (byte) 1 : (byte) 0)}, null);
        }

        // Stays null when the message is null, when its content matches none of the branches, or
        // when a branch throws, so callers must handle a null body.
        String body = null;
        try {
            if (message != null) {

                IMMessageContent messageContent = message.getContent();
                if (messageContent instanceof IMTextMessage) {
                    // A sent text uses getText while a received one uses getContent, so the flag
                    // picks which field of the same object becomes the body.
                    body = sent ? ((IMTextMessage) messageContent).getText() : ((IMTextMessage) messageContent).getContent();
                } else if (messageContent instanceof IMImageMessage) {
                    IMImageMessage imageMessage = (IMImageMessage) messageContent;
                    // Arguments follow the assemble method's order: image url, thumb url, thumb
                    // path, image path, then thumb width and height, which are written to the JSON
                    // as width and height.
                    body = assembleXmppImageMessageBody(imageMessage.getImageUrl(), imageMessage.getThumbUrl(), imageMessage.getThumbPath(), imageMessage.getImagePath(), imageMessage.getThumbWidth(), imageMessage.getThumbHeight());
                } else if (messageContent instanceof IMCardMessage) {
                    // The fixed string in the fourth argument is stored under the JSON key type,
                    // beside btype, which carries the card's type code.
                    body = assembleXmppCardMessageBody(((IMCardMessage) messageContent).getImageUrl(),
                            ((IMCardMessage) messageContent).getTitle(), ((IMCardMessage) messageContent).getContent(), "推荐", ((IMCardMessage) messageContent).getClickUrl());
                } else if (messageContent instanceof IMRemindMessage) {
                    body = assembleXmppRemindMessageBody((((IMRemindMessage) messageContent).getContent()), (((IMRemindMessage) messageContent).getSenderNickName())
                            , ((IMRemindMessage) messageContent).getRemindUserList());
                } else if (messageContent instanceof IMCustomMessage) {
                    // For a sent custom message this call can rewrite the message's own stored
                    // content before returning it; see convertSpeechAssemble.
                    body = assembleXmppCustomMessageBody((IMCustomMessage) messageContent, sent);
                } else if (messageContent instanceof IMLocationMessage) {
                    body = assembleXmppLocationMessageBody(((IMLocationMessage) messageContent));
                } else if (messageContent instanceof IMAudioMessage) {
                    body = assembleXmppAudioMessageBody(((IMAudioMessage) messageContent), sent);
                } else if (messageContent instanceof IMCustomSysMessage) {
                    // Tested after the other content classes but before IMSystemMessage, so an
                    // object matching both takes the custom system branch.
                    body = assembleXmppCustomSysMessageBody(((IMCustomSysMessage) messageContent));
                } else if (messageContent instanceof IMSystemMessage) {
                    // System and unsupported contents pass through as their raw content string,
                    // with no JSON wrapping.
                    body = ((IMSystemMessage) messageContent).getContent();
                } else if (messageContent instanceof IMUnSupportMessage) {
                    body = ((IMUnSupportMessage) messageContent).getContent();
                } else if (messageContent instanceof IMFileMessage) {
                    body = assembleXmppFileMEssageBody(((IMFileMessage) messageContent));
                }
            }
        } catch (Exception e) {
            // Any runtime failure in a branch, such as a null content object dereferenced by an
            // assemble method, is caught here, logged twice, and leaves body null.
            LogUtils.e("getXmppMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"getXmppMessageBody");
        }
        return body;
    }

    public static String getXmppMessageType(IMMessage message) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 2) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 2).accessFunc(2, new Object[]{message}, null);
        }

        // An empty string, not null, is returned for a null message, null content, or content
        // outside the listed classes; system and unsupported contents also fall through to this
        // empty value.
        String messageType = "";
        if (message != null) {
            IMMessageContent messageContent = message.getContent();
            if (messageContent instanceof IMTextMessage) {
                messageType = "" + MessageType.TEXT.getValue();
            } else if (messageContent instanceof IMImageMessage) {
                messageType = "" + MessageType.IMAGE.getValue();
            } else if (messageContent instanceof IMCardMessage) {
                messageType = "" + MessageType.MIXED.getValue();
            } else if (messageContent instanceof IMRemindMessage) {
                messageType = "" + MessageType.REMIND.getValue();
            } else if (messageContent instanceof IMCustomMessage) {
                messageType = "" + MessageType.CUSTOM.getValue();
            } else if (messageContent instanceof IMLocationMessage) {
                messageType = "" + MessageType.LOCATION.getValue();
            } else if (messageContent instanceof IMAudioMessage) {
                messageType = "" + MessageType.AUDIO.getValue();
            } else if (messageContent instanceof IMCustomSysMessage) {
                messageType = "" + MessageType.SYS_CUSTOM.getValue();
            } else if (messageContent instanceof IMFileMessage) {
                messageType = "" + MessageType.FILE.getValue();
            }
        }
        return messageType;
    }

    private static String assembleXmppCardMessageBody(String imageUrl, String title, String content, String tip, String clickUrl) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 3) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 3).accessFunc(3, new Object[]{imageUrl, title, content, tip, clickUrl}, null);
        }

        // Unlike the file, location and audio bodies, the card, image and remind bodies embed
        // their own type code under btype.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.MIXED.getValue());
            jsonObject.put("title", title);
            jsonObject.put("desc", content);
            jsonObject.put("avatar", imageUrl);
            jsonObject.put("url", clickUrl);
            jsonObject.put("type", tip);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppCardMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"assembleXmppCardMessageBody");
        }
        // On a JSONException the keys put so far are kept, so a partly filled object is still
        // returned rather than null.
        return jsonObject.toString();
    }

    private static String assembleXmppImageMessageBody(String imageUrl, String thumbUrl, String thumbPath, String imagePath, int width, int height) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 4) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 4).accessFunc(4, new Object[]{imageUrl, thumbUrl, thumbPath, imagePath, new Integer(width), new Integer(height)}, null);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.IMAGE.getValue());
            jsonObject.put("url", imageUrl);
            jsonObject.put("thumbPath", thumbPath);
            jsonObject.put("imagePath", imagePath);
            jsonObject.put("thumbUrl", thumbUrl);
            // Width and height here are the thumbnail dimensions passed in by getXmppMessageBody;
            // getIMMessageContent reads them back with a default of 240.
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppImageMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"assembleXmppImageMessageBody");
        }
        return jsonObject.toString();
    }

    private static String assembleXmppFileMEssageBody(IMFileMessage fileMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 5) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 5).accessFunc(5, new Object[]{fileMessage}, null);
        }

        // Builds a two-level object with title and ext at the top and the file details nested
        // under file, the shape that case 5 of getIMMessageContent reads back.
        JSONObject body = new JSONObject();
        try {
            // A null fileMessage throws NullPointerException here, which is not a JSONException;
            // it escapes to the catch in getXmppMessageBody, which then returns null.
            body.put("title", fileMessage.getFileTitle());

            body.put("ext", fileMessage.getExt());
            JSONObject subObject = new JSONObject();
            subObject.put("filename", fileMessage.getFileName());
            subObject.put("filePath", fileMessage.getFilePath());
            subObject.put("url", fileMessage.getFileUrl());
            subObject.put("size", fileMessage.getFileSize());
            body.put("file", subObject);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppFileMEssageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"assembleXmppFileMEssageBody");
        }
        return body.toString();
    }


    private static String assembleXmppRemindMessageBody(String content, String nickName, String uidList) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 6) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 6).accessFunc(6, new Object[]{content, nickName, uidList}, null);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("btype", MessageType.REMIND.getValue());
            jsonObject.put("body", content);
            // uidList must be a JSON array in text form; if it does not parse as one, the
            // JSONArray constructor throws and the object is returned holding only btype and body,
            // without uid and from.
            jsonObject.put("uid", new JSONArray(uidList));
            jsonObject.put("from", nickName);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppRemindMessageBody error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"assembleXmppRemindMessageBody");
        }
        return jsonObject.toString();
    }

    private static String assembleXmppLocationMessageBody(
            IMLocationMessage locationMessageBean) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 7) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 7).accessFunc(7, new Object[]{locationMessageBean}, null);
        }

        // Uses the same nesting as the file body: title and ext on top, coordinates and place
        // details under location, which case 6 of getIMMessageContent reads back.
        JSONObject body = new JSONObject();
        try {
            body.put("title", locationMessageBean.getTitle());
            body.put("ext", locationMessageBean.getExt());

            JSONObject subObject = new JSONObject();
            subObject.put("lng", locationMessageBean.getLng());
            subObject.put("lat", locationMessageBean.getLat());
            subObject.put("cooType", locationMessageBean.getCooType());
            subObject.put("thumburl", locationMessageBean.getThumburl());
            subObject.put("address", locationMessageBean.getAddress());
            subObject.put("poiname", locationMessageBean.getPoiname());
            subObject.put("city", locationMessageBean.getCity());
            subObject.put("country", locationMessageBean.getCountry());
            body.put("location", subObject);
        } catch (JSONException e) {
            LogUtils.e("locationBodyStruct error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e,"remindBodyStruct");
        }

        return body.toString();
    }

    private static String assembleXmppCustomMessageBody(IMCustomMessage customMessage, boolean sent) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 8) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 8).accessFunc(8, new Object[]{customMessage, new Byte(sent ? (byte) 1 : (byte) 0)}, null);
        }

        // A null message yields an empty string rather than null.
        if (customMessage != null) {
            // Only outgoing messages are rewritten; received ones are returned as stored.
            if (sent) {
                convertSpeechAssemble(customMessage);
            }
            return customMessage.getContent();
        } else
            return "";
    }


    private static void convertSpeechAssemble(IMCustomMessage customMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 9) != null) {
            ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 9).accessFunc(9, new Object[]{customMessage}, null);
            return;
        }

        try {
            // Content that is not a JSON object throws JSONException, which is printed and leaves
            // the message unchanged.
            JSONObject jsonObject = new JSONObject(customMessage.getContent());
            String action = jsonObject.optString("action", "");
            // Only an action of CBZ09 triggers the rewrite; other actions leave the content
            // untouched.
            if (TextUtils.equals("CBZ09", action)) {
                // getJSONObject throws when ext is missing or is not an object, so such a message
                // is also left unchanged.
                JSONObject jsonObject1 = jsonObject.getJSONObject("ext");
                // Example: an ext url ending voice.amr becomes voice.aac, and the reserialized
                // JSON replaces the message's content, so the caller's object is changed as a side
                // effect.
                jsonObject1.put("url", assembleAudioUrl(jsonObject1.optString("url"), ".aac"));
                customMessage.setContent(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receiving counterpart of convertSpeechAssemble: rather than mutating a message it returns a
     * new string with the CBZ09 ext url switched to .amr, and returns the input unchanged when it
     * is not JSON, has another action, or lacks an ext object.
     */
    private static String convertSpeechBody(String body) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 10) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 10).accessFunc(10, new Object[]{body}, null);
        }
        try {
            JSONObject jsonObject = new JSONObject(body);
            String action = jsonObject.optString("action", "");
            if (TextUtils.equals("CBZ09", action)) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("ext");
                jsonObject1.put("url", assembleAudioUrl(jsonObject1.optString("url"), ".amr"));
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }


    private static String assembleXmppCustomSysMessageBody(IMCustomSysMessage customSysMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 11) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 11).accessFunc(11, new Object[]{customSysMessage}, null);
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", customSysMessage.getTitle());
            // ext is embedded as a nested JSON object, not a string, so it must hold JSON object
            // text; otherwise the constructor throws and the method returns the empty string.
            if (!TextUtils.isEmpty(customSysMessage.getExt())) {
                jsonObject.put("ext", new JSONObject(customSysMessage.getExt()));
            }
            jsonObject.put("isPresent", customSysMessage.isPresent());
            jsonObject.put("action", customSysMessage.getAction());
            String see = customSysMessage.getSee();
            // see and sid are written only when non-empty, so the keys are absent rather than
            // empty; case 1007 of getIMMessageContent reads them back with optString.
            if (!TextUtils.isEmpty(see)) {
                jsonObject.put("see", see);
            }
            String sid = customSysMessage.getSid();
            if (!TextUtils.isEmpty(sid)) {
                jsonObject.put("sid", sid);
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            LogUtils.e("throw exception; message = " + e.getMessage());
        }
        // Reached only after a JSONException, which is logged through LogUtils alone.
        return "";
    }

    /**
     * Public, unlike the other assemble methods, so it can also be called directly with a
     * direction flag.
     */
    public static String assembleXmppAudioMessageBody(IMAudioMessage audioMessage, boolean isSend) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 12) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 12).accessFunc(12, new Object[]{audioMessage, new Byte(isSend ? (byte) 1 : (byte) 0)}, null);
        }

        // Layout: title and ext on top, with file name, url, duration, size, secret and local path
        // under audio, the shape case 4 of getIMMessageContent reads back.
        JSONObject body = new JSONObject();
        try {
            body.put("title", audioMessage.getTitle());
            body.put("ext", audioMessage.getExt());

            JSONObject subObject = new JSONObject();
            subObject.put("filename", audioMessage.getFileName());
            // A received audio URL is kept as is, while a sent one has its extension switched to
            // .aac; incoming bodies are later switched to .amr in case 4 of getIMMessageContent.
            if (isSend == false) {
                subObject.put("url", audioMessage.getUrl());
            }else{
                subObject.put("url", assembleAudioUrl(audioMessage.getUrl(), ".aac"));
            }
            subObject.put("duration", audioMessage.getDuration());
            subObject.put("size", audioMessage.getSize());
            subObject.put("secret", audioMessage.getSecret());
            subObject.put("path", audioMessage.getPath());



            body.put("audio", subObject);
        } catch (JSONException e) {
            LogUtils.e("assembleXmppAudioMessageBody error; message = " + e.getMessage() + "& isSend = " + isSend);
            CTChatLogWriteUtil.logExceptionMessage(e,"assembleXmppAudioMessageBody");
        }
        return body.toString();
    }

    /**
     * Only the text after the last dot is replaced, and the dot is kept, so
     * assembleAudioUrl("a/voice.amr", ".aac") gives "a/voice.aac". Empty or null input, a string
     * with no dot, and one whose only dot is the first character, such as ".amr", are returned
     * unchanged. The last dot is searched in the whole string, not only in the final path segment.
     */
    private static String assembleAudioUrl(String url, String format) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 13) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 13).accessFunc(13, new Object[]{url, format}, null);
        }

        String newUrl = url;
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf(".");
            if (index > 0) {
                // replace the file extension with the given format
                newUrl = url.substring(0, index) + format;
            }
        }
        return newUrl;
    }

    public static IMMessageContent getIMMessageContent(String msgBody, String strBtype) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 14) != null) {
            return (IMMessageContent) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 14).accessFunc(14, new Object[]{msgBody, strBtype}, null);
        }

        // Null is returned for a type code that is not an integer and for a malformed custom
        // system body; other parse failures yield an unsupported message instead.
        IMMessageContent messageContent = null;
        try {
            // parseInt throws NumberFormatException on null, empty or non-numeric codes; the first
            // catch logs it and leaves messageContent null.
            int btype = Integer.parseInt(strBtype);
            switch (btype) {
                case -1:
                    messageContent = assembleUnSupportMessageContent(msgBody, btype);
                    break;
                case 0:
                    messageContent = IMTextMessage.obtain(msgBody);
                    break;
                case 1: {
                    JSONObject body = new JSONObject(msgBody);
                    IMImageMessage message = new IMImageMessage();
                    message.setImageUrl(body.optString("url", ""));
                    message.setThumbUrl(body.optString("thumbUrl", ""));
                    message.setThumbPath(body.optString("thumbPath", ""));
                    message.setImagePath(body.optString("imagePath", ""));
                    // A missing width or height defaults to 240.
                    message.setThumbWidth(body.optInt("width", 240));
                    message.setThumbHeight(body.optInt("height", 240));
                    messageContent = message;
                    break;
                }
                case 2: {
                    JSONObject body = new JSONObject(msgBody);
                    // When parsed, the card's type field is always set to an empty string,
                    // whatever was sent under type.
                    messageContent = IMCardMessage.obtain(body.optString("title", ""), body.optString("desc", ""), body.optString("avatar", ""), body.optString("url", ""), "");
                    break;
                }
                case 4: {
                    JSONObject body = new JSONObject(msgBody);
                    // Without an audio key the content stays null; with one that is not a JSON
                    // object, getJSONObject throws and the outer catch builds an unsupported
                    // message.
                    if (body.has("audio")) {
                        JSONObject subObject = body.getJSONObject("audio");
                        if (subObject != null) {
                            IMAudioMessage audioMessage = IMAudioMessage.obtain(
                                    body.optString("title", ""),
                                    subObject.optString("path", ""),
                                    subObject.optInt("duration", 0),
                                    subObject.optString("secret", ""),
                                    body.optString("ext", ""));
                            // The URL is switched to .amr on receipt, mirroring the .aac switch
                            // applied when sending.
                            audioMessage.setUrl(assembleAudioUrl(subObject.optString("url"), ".amr"));
                            audioMessage.setSize(subObject.optLong("size", 0));
                            audioMessage.setFileName(subObject.optString("filename", ""));
                            messageContent = audioMessage;
                        }
                    }
                    break;
                }
                case 5: {
                    JSONObject body = new JSONObject(msgBody);
                    if (body.has("file")) {
                        // optJSONObject returns null instead of throwing, so a file value that is
                        // not an object leaves the content null rather than unsupported.
                        JSONObject subObject = body.optJSONObject("file");
                        if (subObject != null) {
                            IMFileMessage fileMessage = new IMFileMessage();
                            fileMessage.setFileName(subObject.optString("filename", ""));
                            fileMessage.setFilePath(subObject.optString("filePath", ""));
                            // A missing size is stored as -1, while a missing audio size defaults
                            // to 0.
                            fileMessage.setFileSize(subObject.optLong("size", -1));
                            fileMessage.setFileUrl(subObject.optString("url", ""));
                            fileMessage.setFileTitle(body.optString("title"));
                            fileMessage.setExt(body.optString("ext"));
                            messageContent = fileMessage;
                        }
                    }
                    break;
                }
                case 6: {
                    JSONObject body = new JSONObject(msgBody);
                    if (body.has("location")) {
                        JSONObject subObject = body.getJSONObject("location");
                        if (subObject != null) {
                            // Missing coordinates default to 0 and a missing coordinate type to
                            // the string "0".
                            IMLocationMessage message = IMLocationMessage.obtain(subObject.optDouble("lng", 0), subObject.optDouble("lat", 0), subObject.optString("cooType", "0"),
                                    subObject.optString("address", ""), subObject.optString("country", ""));
                            message.setExt(body.optString("ext", ""));
                            message.setTitle(body.optString("title", ""));
                            message.setThumburl(subObject.optString("thumburl", ""));
                            message.setPoiname(subObject.optString("poiname", ""));
                            message.setCity(subObject.optString("city", ""));
                            messageContent = message;
                        }
                    }
                    break;
                }
                case 7: {
                    // The body first passes through convertSpeechBody, so a CBZ09 custom message
                    // gets its ext url switched to .amr before being wrapped.
                    msgBody = convertSpeechBody(msgBody);
                    messageContent = IMCustomMessage.obtain(msgBody);
                    break;
                }
                case 9: {
                    JSONObject body = new JSONObject(msgBody);
                    // getJSONArray throws when uid is missing or is not an array, so such a remind
                    // body ends up as an unsupported message through the outer catch.
                    JSONArray jsonArray = body.getJSONArray("uid");
                    String uidList = null;
                    if (jsonArray != null) {
                        uidList = jsonArray.toString();
                    }
                    messageContent = IMRemindMessage.obtain(body.optString("body", ""), body.optString("from", ""), uidList);
                    break;
                }
                case 1001:
                    // Codes 1001 to 1006, 1008 and 1021 to 1023 all become IMSystemMessage holding
                    // the raw body; only the MessageType tag differs.
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_INVITE);
                    break;
                case 1002:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_QUIT);
                    break;
                case 1003:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_KICK);
                    break;
                case 1004:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_CONFIG);
                    break;
                case 1005:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_USER_CONFIG);
                    break;
                case 1006:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_DIMISS);
                    break;
                case 1007: {
                    // a malformed custom system message yields no content
                    try {
                        JSONObject body = new JSONObject(msgBody);
                        // ext may arrive as a nested object, which is reserialized to text, or as
                        // a plain string, which is taken as is.
                        JSONObject subObject = body.optJSONObject("ext");
                        String extString = null;
                        if (subObject != null) {
                            extString = subObject.toString();
                        } else {
                            extString = body.optString("ext", "");
                        }
                        // see and sid use optString with no default, so absent keys become empty
                        // strings. This inner catch handles every failure itself, so a bad 1007
                        // body never reaches the outer unsupported fallback.
                        messageContent = IMCustomSysMessage.obtain(body.optString("title", ""), body.optString("action", ""), extString, body.optBoolean("isPresent", false), body.optString("see"), body.optString("sid"));
                    } catch (Exception e) {
                        messageContent = null;
                    }
                    break;
                }
                case 1008: {
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.OFFSITE_LOGIN);
                    break;
                }
                case 1021:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MAM_READ);
                    break;
                case 1022:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MUC_READ);
                    break;
                case 1023:
                    messageContent = IMSystemMessage.obtain(msgBody, MessageType.MAM_RECEIPT);
                    break;

                // Codes 8 and 10, code 3, and every other unlisted code, like -1 above, keep the
                // raw body inside IMUnSupportMessage along with the code.
                case 8:
                case 10:
                default:
                    messageContent = assembleUnSupportMessageContent(msgBody, btype);
                    break;
            }
        } catch (NumberFormatException e) {
            CTChatLogWriteUtil.logExceptionMessage(e,"toCTChatMessageBody");
        } catch (Exception e) {
            // strBtype has already parsed once, so Integer.valueOf succeeds here; this path covers
            // JSON and runtime failures inside a branch, such as a body that is not JSON for codes
            // 1, 2, 4, 5, 6 or 9.
            messageContent = assembleUnSupportMessageContent(msgBody, Integer.valueOf(strBtype));
            CTChatLogWriteUtil.logExceptionMessage(e,"toCTChatMessageBody");
        }
        return messageContent;
    }

    /**
     * Wraps the raw body with its numeric code, so the message is kept even though it cannot be
     * shown as a known type.
     */
    private static IMUnSupportMessage assembleUnSupportMessageContent(String body, int btype) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 15) != null) {
            return (IMUnSupportMessage) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 15).accessFunc(15, new Object[]{body, new Integer(btype)}, null);
        }

        return IMUnSupportMessage.obtain(body, btype);
    }

    /**
     * 处理消息类型
     */
    public static String stringVaueOfMsgType(IMMessage baseMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 16) != null) {
            return (String) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 16).accessFunc(16, new Object[]{baseMessage}, null);
        }

        // Returns the same numeric codes that getIMMessageContent switches on, so content
        // converted here and parsed there lands in the matching case; "-1" marks null or
        // unrecognized content.
        if (baseMessage == null) {
            return "-1";
        }
        IMMessageContent baseBodyBean = baseMessage.getContent();
        if (baseBodyBean == null) {
            return "-1";
        }

        // Checked before IMSystemMessage, so an object of both kinds reports 1007 rather than its
        // system type.
        if (baseBodyBean instanceof IMCustomSysMessage) {
            return "1007";
        }
        if (baseBodyBean instanceof IMSystemMessage) {
            // Values outside the listed cases fall back to UNKNOW's value.
            String type = "" + MessageType.UNKNOW.getValue();
            // getType() is dereferenced directly, so a system message must carry a non-null type.
            int messageType = ((IMSystemMessage) baseBodyBean).getType().getValue();
            switch (messageType) {
                case 1001:
                    type = "1001";
                    break;
                case 1002:
                    type = "1002";
                    break;
                case 1003:
                    type = "1003";
                    break;
                case 1004:
                    type = "1004";
                    break;
                case 1005:
                    type = "1005";
                    break;
                case 1006:
                    type = "1006";
                    break;
                case 1007:
                    type = "1007";
                    break;
                case 1008:
                    type = "1008";
                    break;
                case 1021:
                    type = "1021";
                    break;
                case 1022:
                    type = "1022";
                    break;
                case 1023:
                    type = "1023";
                    break;
                default:
                    break;
            }
            return type;
        }

        // Fixed codes by class: text 0, image 1, card 2, audio 4, file 5, location 6, custom 7,
        // remind 9; unsupported content and any other class fall through to "-1".
        if (baseBodyBean instanceof IMTextMessage) {
            return "0";
        } else if (baseBodyBean instanceof IMImageMessage) {
            return "1";
        } else if (baseBodyBean instanceof IMCardMessage) {
            return "2";
        } else if (baseBodyBean instanceof IMAudioMessage) {
            return "4";
        } else if (baseBodyBean instanceof IMLocationMessage) {
            return "6";
        } else if (baseBodyBean instanceof IMCustomMessage) {
            return "7";
        } else if (baseBodyBean instanceof IMRemindMessage) {
            return "9";
        } else if (baseBodyBean instanceof IMFileMessage) {
            return "5";
        }
        return "-1";
    }

    public static boolean isRecieptsMessage(IMMessage baseMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 17) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 17).accessFunc(17, new Object[]{baseMessage}, null);
        }

        // A null message, or an empty type from stringVaueOfMsgType, gives false. The isEmpty check
        // keeps parseInt from throwing on "".
        if (baseMessage == null) {
            return false;
        }
        // 1023 is the code that getIMMessageContent maps to MessageType.MAM_RECEIPT, so only
        // system messages whose type value is 1023 count as receipts.
        String xmppMessageType = stringVaueOfMsgType(baseMessage);
        if (!TextUtils.isEmpty(xmppMessageType) && Integer.parseInt(xmppMessageType) == 1023) {
            return true;
        }
        return false;
    }

    /*************
     * 撤回 start
     ******************/
    public static boolean isRevokeMessage(IMMessage baseMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 18) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 18).accessFunc(18, new Object[]{baseMessage}, null);
        }

        if (baseMessage == null) {
            return false;
        }

        // The checks run in the order other, self, system, and the first match returns true. The
        // three helpers below do not check for null, so the guard above is what keeps them from
        // throwing.
        if (isOtherRevokeMessage(baseMessage)) {
            return true;
        }

        if (isSelfRevokeMessage(baseMessage)) {
            return true;
        }

        if (isSystemRevokeMessage(baseMessage)) {
            return true;
        }

        return false;
    }

    public static boolean isSelfRevokeMessage(IMMessage baseMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 19) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 19).accessFunc(19, new Object[]{baseMessage}, null);
        }

        // Both direction and send status must match: a sent message with another status, or any
        // received message, gives false.
        if (baseMessage.getMessageDirection() == MessageDirection.SEND) {
            if (baseMessage.getSendStatus() == MessageSendStatus.SELF_REVOKE) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOtherRevokeMessage(IMMessage baseMessage) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 20) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 20).accessFunc(20, new Object[]{baseMessage}, null);
        }

        // Requires received direction plus OTHER_REVOKE status. A null message throws here, so
        // callers must pass a non-null one.
        if (baseMessage.getMessageDirection() == MessageDirection.RECEIVE) {
            if (baseMessage.getReceivedStatus() == MessageReceivedStatus.OTHER_REVOKE) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSystemRevokeMessage(IMMessage chatCoreMessageBase) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 21) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 21).accessFunc(21, new Object[]{chatCoreMessageBase}, null);
        }

        // Unlike the other two checks, direction is ignored and only the received status is
        // compared.
        if (chatCoreMessageBase.getReceivedStatus() == MessageReceivedStatus.SYSTEM_REVOKE) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否撤销
     * return true 已撤销 //否则未撤销
     */
    public static boolean isRevokeMessage(int sendStatus) {
        if (ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 22) != null) {
            return (boolean) ASMUtils.getInterface("7d0b425a0572463a8c0e6efc46979ba5", 22).accessFunc(22, new Object[]{new Integer(sendStatus)}, null);
        }

        // Works on a raw status integer, compared against the values of the three MessageStatus
        // revoke constants; any other value gives false.
        if (sendStatus == MessageStatus.MINEREVOKE.getValue()
                || sendStatus == MessageStatus.OTHERREVOKE.getValue()
                || sendStatus == MessageStatus.SYSTEMREVOKE.getValue()) {
            return true;
        } else {
            return false;
        }
    }
}
