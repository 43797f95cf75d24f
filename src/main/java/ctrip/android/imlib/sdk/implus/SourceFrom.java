/*
 * Integer codes for where a chat was opened: another page (0) or the chat list (1).
 */
package ctrip.android.imlib.sdk.implus;

public class SourceFrom {
	/**
	 * 从其他页面(非会话列表)进入
	 */
	public final static int FROM_OTHER_PAGE = 0;
	/**
	 * 从会话列表进入
	 */
	public final static int FROM_CHAT_LIST = 1;
}
