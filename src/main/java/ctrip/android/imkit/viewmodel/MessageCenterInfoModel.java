package ctrip.android.imkit.viewmodel;

import java.util.List;

/**
 * Message-center list response: one row per message service, and the newest message to show on top.
 * Field names follow the response keys, so fastjson fills them directly.
 */
public class MessageCenterInfoModel {
    public List<MessageInfo> messageInfoList;
    public Message lastMessage;

    /** One message service row (order, travel, system, ...) with its unread count. */
    public static class MessageInfo {
        public long MsgServiceID;
        public String Title;
        public String Content;
        public int NewCount;
        /** Local icon for the row; not part of the response. */
        public int resId;

        public MessageInfo() {
        }

        public MessageInfo(long msgServiceID, String title, String content, int newCount, int resId) {
            this.MsgServiceID = msgServiceID;
            this.Title = title;
            this.Content = content;
            this.NewCount = newCount;
            this.resId = resId;
        }
    }

    /** A single message of a service, as shown in the banner above the list. */
    public static class Message {
        public long MsgID;
        public long MsgServiceID;
        public int BizType;
        public String Content;
        public String PostTime;
    }
}
