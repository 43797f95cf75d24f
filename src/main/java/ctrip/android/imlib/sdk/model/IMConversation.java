/*
 * Holds one chat conversation: who owns it and who the partner is, display data, sync cursors and
 * timestamps, plus a nested thread info and last message. It can be written to an Android Parcel
 * and read back, sorted, compared and cloned. Every method except the constructors and hashCode
 * first asks ASMUtils.getInterface for a handler, using a fixed key and a per-method index. When a
 * handler is returned, the method boxes its arguments into an Object[], passes them to accessFunc,
 * and returns that result instead of running its own body. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order.
 */
package ctrip.android.imlib.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.db.entity.ContactInfo;
import ctrip.android.imlib.sdk.db.store.IMContactInfoDbStore;
import ctrip.android.imlib.sdk.utils.StringUtil;

/**
 * 会话实体类
 */
public class IMConversation implements Parcelable, Cloneable, Comparable<IMConversation>
{
	private long id;

	/**
	 * 拥有者ID
	 */
	private String ownerId;

	/**
	 * equals and hashCode use only this field, compared ignoring case. compareTo gives the values
	 * "3" and "5" priority when type is "message_center".
	 */
	private String partnerId;

	/**
	 * 会话类型
	 */
	private String type;

	/**
	 * 会话名称
	 */
	private String title;

	/**
	 * 用户头像
	 */
	private String avatarUrl;

	/**
	 * conver添加到本地的时间
	 */
	private String createTime;

	/**
	 * 最后活跃时间
	 */
	private String lastActivityTime;

	/**
	 * 是否被屏蔽,默认false
	 */
	private boolean isBlock;

	/**
	 * 未读数量
	 */
	private int unReadCount;

	/**
	 * 会话业务类型
	 */
	private int bizType;

	private String updateAt;

	/**
	 * A separate cursor from msgIdSyncAt. Both strings are written to the parcel one after the
	 * other, msgSyncAt first.
	 */
	private String msgSyncAt;

	/**
	 * 消息同步游标
	 */
	private String msgIdSyncAt;

	/**
	 * 最后一条服务器消息ID
	 */
	private String lastServerMsgId;

	/**
	 * 最近置顶时间
	 */
	private String topAtTime;

	/**
	 * 会话消息
	 */
	private IMThreadInfo messageThreadInfo;

	/**
	 * 会话消息
	 */
	private IMMessage chatMessage;

	// ----------------序列化相关--------------
	public static final Parcelable.Creator<IMConversation> CREATOR = new Parcelable.Creator<IMConversation>()
	{
		/**
		 * 反序列化
		 */
		@Override
		public IMConversation createFromParcel(Parcel source)
		{
			// The CREATOR uses its own key, separate from the rest of the class, with index 1.
			// When a handler is found, its result is cast and returned and the Parcel is not read
			// here.
			if (ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 1) != null)
				return (IMConversation) ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 1).accessFunc(1,
						new Object[]{source}, this);
			// Delegates to the private constructor, which reads fields in the exact sequence
			// writeToParcel writes them.
			return new IMConversation(source);
		}

		/**
		 * 开辟空间
		 */
		@Override
		public IMConversation[] newArray(int size)
		{
			// The size is boxed as an Integer so it fits the Object[] argument list the handler
			// expects.
			if (ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 2) != null)
				return (IMConversation[]) ASMUtils.getInterface("e1e17c94ab90819b336125ede52b6e0c", 2).accessFunc(2,
						new Object[]{new Integer(size)}, this);
			// Returns an array of the given length with every slot null; Parcel fills it
			// afterwards.
			return new IMConversation[size];
		}
	};

	public String getMsgIdSyncAt() {
		// Index 1 under the class-wide key; each method of the class uses a different index, from
		// 1 through 43.
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 1) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 1).accessFunc(1, new Object[0],
					this);
		return msgIdSyncAt;
	}

	public void setMsgIdSyncAt(String msgIdSyncAt) {
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 2) != null) {
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 2).accessFunc(2, new Object[] { msgIdSyncAt },
					this);
			return;
		}
		this.msgIdSyncAt = msgIdSyncAt;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The handler receives dest and the flags boxed as an Integer, and it does all the
		// writing; none of the fields below are written in that case.
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 3) != null) {
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 3).accessFunc(3,
					new Object[] { dest, new Integer(flags) }, this);
			return;
		}
		// This sequence is the parcel layout. The private constructor reads the same sequence, so
		// adding or reordering a field means changing both places together, or every later field
		// is read into the wrong slot.
		dest.writeLong(id);
		dest.writeString(ownerId);
		dest.writeString(partnerId);
		dest.writeString(type);
		dest.writeString(title);
		dest.writeString(avatarUrl);
		dest.writeString(createTime);
		dest.writeString(lastActivityTime);
		// The boolean is stored as an int, 1 or 0. The reader treats exactly 1 as true.
		dest.writeInt(isBlock ? 1 : 0);
		dest.writeInt(unReadCount);
		dest.writeInt(bizType);
		dest.writeString(updateAt);
		dest.writeString(msgSyncAt);
		dest.writeString(msgIdSyncAt);
		dest.writeString(lastServerMsgId);
		dest.writeString(topAtTime);

		// writeParcelable records the class name before the object's contents and accepts null.
		// The flag is forwarded to the nested objects' own writeToParcel.
		dest.writeParcelable(messageThreadInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(chatMessage, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

	/**
	 * Private, so only CREATOR in this class builds instances from a Parcel.
	 */
	private IMConversation(Parcel in)
	{
		id = in.readLong();
		ownerId = in.readString();
		partnerId = in.readString();
		type = in.readString();
		title = in.readString();
		avatarUrl = in.readString();
		createTime = in.readString();
		lastActivityTime = in.readString();
		// Any stored value other than 1 reads back as false.
		isBlock = in.readInt() == 1 ? true : false;
		unReadCount = in.readInt();
		bizType = in.readInt();
		updateAt = in.readString();
		msgSyncAt = in.readString();
		msgIdSyncAt = in.readString();
		lastServerMsgId = in.readString();
		topAtTime = in.readString();

		// The nested types' class loaders let the Parcel find their CREATORs. A null written on
		// the other side reads back as null.
		messageThreadInfo = in.readParcelable(IMThreadInfo.class.getClassLoader());
		chatMessage = in.readParcelable(IMMessage.class.getClassLoader());
	}

	/**
	 * Leaves every String field null, the numbers at 0, isBlock false and both nested objects
	 * null.
	 */
	public IMConversation()
	{
	}

	/**
	 * 内部唯一标示
	 * 
	 * @return
	 */
	public long getId()
	{
		// The handler's result is cast to Long and unboxed to the primitive return type.
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 5) != null)
			return (Long) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 5).accessFunc(5, new Object[0],
					this);
		return id;
	}

	/**
	 * 内部唯一标示
	 * 
	 * @param id
	 */
	public void setId(long id)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 6) != null)
		{
			// The long is boxed as a Long so it can travel in the Object[] argument list.
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 6).accessFunc(6, new Object[]{new Long(id)}, this);
			return;
		}
		this.id = id;
	}

	/**
	 * 拥有者ID
	 * 
	 * @return
	 */
	public String getOwnerId()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 7) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 7).accessFunc(7, new Object[0],
					this);
		return ownerId;
	}

	/**
	 * 拥有者ID
	 * 
	 * @param ownerId
	 */
	public void setOwnerId(String ownerId)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 8) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 8).accessFunc(8, new Object[]{ownerId}, this);
			return;
		}
		this.ownerId = ownerId;
	}

	/**
	 * 对方ID
	 * 
	 * @return
	 */
	public String getPartnerId()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 9) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 9).accessFunc(9, new Object[0],
					this);
		return partnerId;
	}

	/**
	 * 对方ID
	 * 
	 * @param partnerId
	 */
	public void setPartnerId(String partnerId)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 10) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 10).accessFunc(10, new Object[]{partnerId}, this);
			return;
		}
		this.partnerId = partnerId;
	}

	/**
	 * 会话对象类型
	 * 
	 * @return
	 */
	public String getType()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 11) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 11).accessFunc(11, new Object[0],
					this);
		return type;
	}

	/**
	 * 会话对象类型
	 * 
	 * @param type
	 */
	public void setType(String type)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 12) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 12).accessFunc(12, new Object[]{type}, this);
			return;
		}
		this.type = type;
	}

	/**
	 * 会话对象名称
	 * 
	 * @return
	 */
	public String getTitle()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 13) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 13).accessFunc(13, new Object[0],
					this);
		return title;
	}

	/**
	 * 单聊时优先返回联系人备注名，否则返回会话名称
	 */
	public String getDisplayTitle()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 14) != null) {
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 14)
					.accessFunc(14, new Object[0], this);
		}
		// The type check ignores case, so "chat" and "CHAT" both take the contact lookup path. The
		// lookup key is the partnerId.
		if (getType().equalsIgnoreCase("chat"))
		{
			ContactInfo contactInfo = IMContactInfoDbStore.instance().contactInfoForId(getPartnerId());
			if (contactInfo != null)
			{
				String memoName = contactInfo.getMemoName();
				// A memo name wins only when it is non-empty. For example, a contact whose memo
				// name is "" still yields the conversation title.
				return TextUtils.isEmpty(memoName) ? title : memoName;
			}
		}
		// Reached for non-chat types, and for chats with no stored contact.
		return title;
	}

	/**
	 * 会话对象名称
	 * 
	 * @param title
	 */
	public void setTitle(String title)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 15) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 15).accessFunc(15, new Object[]{title}, this);
			return;
		}
		this.title = title;
	}

	/**
	 * 会话头像地址
	 * 
	 * @return
	 */
	public String getAvatarUrl()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 16) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 16).accessFunc(16, new Object[0],
					this);
		return avatarUrl;
	}

	/**
	 * 会话头像地址
	 * 
	 * @param avatarUrl
	 */
	public void setAvatarUrl(String avatarUrl)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 17) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 17).accessFunc(17, new Object[]{avatarUrl}, this);
			return;
		}
		this.avatarUrl = avatarUrl;
	}

	/**
	 * 返回会话创建时间
	 * 
	 * @return
	 */
	public String getCreateTime()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 18) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 18).accessFunc(18, new Object[0],
					this);
		return createTime;
	}

	/**
	 * 设置会话创建时间
	 * 
	 * @param createTime
	 */
	public void setCreateTime(String createTime)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 19) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 19).accessFunc(19, new Object[]{createTime},
					this);
			return;
		}
		this.createTime = createTime;
	}

	/**
	 * 返回最后活动时间
	 * 
	 * @return
	 */
	public String getLastActivityTime()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 20) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 20).accessFunc(20, new Object[0],
					this);
		return lastActivityTime;
	}

	/**
	 * 设置最后活动时间
	 * 
	 * @param lastActivityTime
	 */
	public void setLastActivityTime(String lastActivityTime)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 21) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 21).accessFunc(21, new Object[]{lastActivityTime},
					this);
			return;
		}
		this.lastActivityTime = lastActivityTime;
	}

	/**
	 * 获取序列化
	 * 
	 * @return
	 */
	public static Creator<IMConversation> getCreator()
	{
		// Static method, so null is passed to the handler in place of an instance.
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 22) != null)
			return (Creator<IMConversation>) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 22)
					.accessFunc(22, new Object[0], null);
		return CREATOR;
	}

	public boolean getIsBlock()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 23) != null)
			return (Boolean) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 23).accessFunc(23, new Object[0],
					this);
		return isBlock;
	}

	public void setIsBlock(boolean isBlock)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 24) != null)
		{
			// The boolean is boxed as a Byte, 1 or 0, rather than as a Boolean when it is handed
			// to the handler.
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 24)
					.accessFunc(24, new Object[]{new Byte(isBlock ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.isBlock = isBlock;
	}

	/**
	 * 获取会话业务类型
	 * 
	 * @return
	 */
	public int getBizType()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 25) != null)
			return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 25).accessFunc(25, new Object[0],
					this);
		return bizType;
	}

	/**
	 * 设置会话业务类型
	 * 
	 * @param bizType
	 */
	public void setBizType(int bizType)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 26) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 26).accessFunc(26, new Object[]{new Integer(bizType)},
					this);
			return;
		}
		this.bizType = bizType;
	}

	/**
	 * 获取会话的更新时间
	 * 
	 * @return
	 */
	public String getUpdateAt()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 27) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 27).accessFunc(27, new Object[0],
					this);
		return updateAt;
	}

	/**
	 * 设置会话的更新时间
	 * 
	 * @param updateAt
	 */
	public void setUpdateAt(String updateAt)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 28) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 28).accessFunc(28, new Object[]{updateAt}, this);
			return;
		}
		this.updateAt = updateAt;
	}

	/**
	 * 获取消息拉取游标
	 * 
	 * @return
	 */
	public String getMsgSyncAt()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 29) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 29).accessFunc(29, new Object[0],
					this);
		return msgSyncAt;
	}

	/**
	 * 设置最后一条服务器消息ID
	 * 
	 * @param lastServerMsgId
	 */
	public void setLastServerMsgId(String lastServerMsgId)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 30) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 30).accessFunc(30, new Object[]{lastServerMsgId},
					this);
			return;
		}
		this.lastServerMsgId = lastServerMsgId;
	}

	public String getLastServerMsgId()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 31) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 31).accessFunc(31, new Object[0],
					this);
		return lastServerMsgId;
	}

	/**
	 * 设置最近置顶时间
	 * 
	 * @param topAtTime
	 */
	public void setTopAtTime(String topAtTime)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 32) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 32).accessFunc(32, new Object[]{topAtTime}, this);
			return;
		}
		this.topAtTime = topAtTime;
	}

	/**
	 * 获取最近置顶时间
	 * 
	 * @return
	 */
	public String getTopAtTime()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 33) != null)
			return (String) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 33).accessFunc(33, new Object[0],
					this);
		return topAtTime;
	}

	/**
	 * 设置消息拉取游标
	 * 
	 * @param msgSyncAt
	 */
	public void setMsgSyncAt(String msgSyncAt)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 34) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 34).accessFunc(34, new Object[]{msgSyncAt}, this);
			return;
		}
		this.msgSyncAt = msgSyncAt;
	}

	/**
	 * 获取会话消息未读数量
	 * 
	 * @return
	 */
	public int getUnReadCount()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 35) != null)
			return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 35).accessFunc(35, new Object[0],
					this);
		return unReadCount;
	}

	/**
	 * 设置会话消息未读数量
	 * 
	 * @param unReadCount
	 */
	public void setUnReadCount(int unReadCount)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 36) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 36).accessFunc(36, new Object[]{new Integer(unReadCount)},
					this);
			return;
		}
		this.unReadCount = unReadCount;
	}

	/**
	 * 获取会话消息
	 * 
	 * @return 消息对象
	 */
	public IMThreadInfo getMessageThreadInfo()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 37) != null)
			return (IMThreadInfo) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 37).accessFunc(37, new Object[0],
					this);
		return messageThreadInfo;
	}

	/**
	 * 设置会话消息
	 * 
	 * @param messageThreadInfo
	 */
	public void setMessageThreadInfo(IMThreadInfo messageThreadInfo)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 38) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 38).accessFunc(38, new Object[]{messageThreadInfo},
					this);
			return;
		}
		this.messageThreadInfo = messageThreadInfo;
	}

	/**
	 * 获取会话消息
	 * 
	 * @return 消息对象
	 */
	public IMMessage getChatMessage()
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 39) != null)
			return (IMMessage) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 39).accessFunc(39, new Object[0],
					this);
		return chatMessage;
	}

	/**
	 * 设置会话消息
	 * 
	 * @param chatMessage
	 */
	public void setChatMessage(IMMessage chatMessage)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 40) != null)
		{
			ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 40).accessFunc(40, new Object[]{chatMessage}, this);
			return;
		}
		this.chatMessage = chatMessage;
	}

	/**
	 * 排序方法：消息中心中 partnerId 为 "3" 和 "5" 的会话始终靠前，其余按最后活跃时间倒序
	 * 
	 * @param conversation
	 */
	@Override
	public int compareTo(IMConversation conversation)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 41) != null)
			return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 41).accessFunc(41,
					new Object[]{conversation}, this);
		// Both activity times are parsed with StringUtil.toLong, and a larger value sorts earlier.
		// For example, "200" against "100" returns -1, so this conversation comes first.
		long lastTime = StringUtil.toLong(lastActivityTime);
		long newTime = StringUtil.toLong(conversation.lastActivityTime);

		// This conversation is the message-center partner "3". Against another message-center "3"
		// or "5", the two are ordered only by time, newest first.
		if ("message_center".equals(type)
				&& "3".equals(partnerId))
		{
			if ("message_center".equals(conversation.type)
					&& ("5".equals(conversation.partnerId) || "3".equals(conversation.partnerId)))
			{
				if (lastTime < newTime) return 1;
				if (lastTime > newTime) return -1;
				return 0;
			}
			// Against a conversation that is not pinned, this branch always returns -1.
			return -1;
		}
		else if ("message_center".equals(type)
				&& "5".equals(partnerId))
		{
			// Mirror of the "3" branch for the message-center partner "5": it is ordered by time
			// against either pinned partner and placed ahead of everything else.
			if ("message_center".equals(conversation.type)
					&& ("3".equals(conversation.partnerId) || "5".equals(conversation.partnerId)))
			{
				if (lastTime < newTime) return 1;
				if (lastTime > newTime) return -1;
				return 0;
			}
			return -1;
		}
		else if ("message_center".equals(conversation.type)
				&& "3".equals(conversation.partnerId))
		{
			if ("message_center".equals(type)
					&& "5".equals(partnerId))
			{
				if (lastTime < newTime) return 1;
				if (lastTime > newTime) return -1;
			}
			// Reached when the other conversation is the pinned "3" and this one is not pinned.
			// Returning 1 places this one after it.
			return 1;
		}
		else if ("message_center".equals(conversation.type)
				&& "5".equals(conversation.partnerId))
		{
			if ("message_center".equals(type)
					&& "3".equals(partnerId))
			{
				if (lastTime < newTime) return 1;
				if (lastTime > newTime) return -1;
			}
			// Same as above for the pinned "5" on the other side: the unpinned conversation sorts
			// after it.
			return 1;
		}
		else
		{
			// Neither side is pinned, so the order is newest first. For example, "100" against
			// "300" gives 100 < 300, returns 1, and this conversation goes after. Equal times
			// return 0.
			if (lastTime < newTime) return 1;
			if (lastTime > newTime) return -1;
			return 0;
		}
	}

	/**
	 * 是否相等
	 */
	@Override
	public boolean equals(Object o)
	{
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 42) != null)
			return (Boolean) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 42).accessFunc(42,
					new Object[]{o}, this);
		// Only partnerId is compared, ignoring case. Two conversations with the same partner but a
		// different type or id are therefore equal.
		if (o instanceof IMConversation)
		{
			IMConversation conversationEntity = (IMConversation) o;
			return getPartnerId().equalsIgnoreCase(conversationEntity.getPartnerId());
		}
		// For an argument that is not an IMConversation, including null, Object.equals compares
		// identity, which here yields false.
		return super.equals(o);
	}

	@Override
	public int hashCode()
	{
		// Matches equals: partnerIds that are equal ignoring letter case give the same hash.
		String id = getPartnerId();
		// A null partnerId gives a hash of 0.
		int hash = 0;
		if (id != null)
		{
			for (int i = 0; i < id.length(); i++)
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
		}
		return hash;
	}

	@Override
	public IMConversation clone() throws CloneNotSupportedException
	{
		// The handler's returned object is used as the clone in place of the copy made below.
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 43) != null)
			return (IMConversation) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 43).accessFunc(43,
					new Object[0], this);
		IMConversation conversation = null;
		try
		{
			// Object.clone makes a shallow copy. The nested thread info and chat message are
			// shared with the original, not duplicated.
			conversation = (IMConversation) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// If the copy ever failed, the exception is printed and null is returned, not
			// rethrown.
			e.printStackTrace();
		}
		return conversation;
	}

	@Override
	public int describeContents() {
		if (ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 4) != null) {
			return (Integer) ASMUtils.getInterface("0cc2359544734dfd31b4fecd320aeb18", 4)
					.accessFunc(4, new Object[0], this);
		}
		// 0 means the parcel carries no file descriptors.
		return 0;
	}
}
