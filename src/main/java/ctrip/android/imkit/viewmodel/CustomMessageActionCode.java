/*
 * Collects the string codes that identify custom message actions, plus one list of codes. All are
 * compile-time String constants, so Java inlines their values into the classes that read them, and
 * a changed value takes effect only where those classes are recompiled. Codes are plain strings
 * compared exactly, so values such as CBZ03 and CBZ0003 are distinct.
 */
package ctrip.android.imkit.viewmodel;

import java.util.Arrays;
import java.util.List;

public class CustomMessageActionCode {

  public final static String AI_CHAT_QA_MESSAGE_CODE = "CBZ04";
  public final static String AI_CHAT_QA_MESSAGE_NEW = "CBZ10";
  public final static String P2PCALL_CODE = "CBZ02";
  //订单消息
  public final static String BIZ_ORDER_MESSAGE_CODE = "CBZ03";
  public final static String BIZ_EMOTION_MESSAGE_CODE = "CBZ05";

  //邮件消息
  public final static String HOTEL_EMAIL_MESSAGE_CODE = "CBZ07";
  public final static String AI_CHAT_FORWARD_NOTICE = "NBZ10";
  public final static String AI_CHAT_CUSTOM_QUESTION_CODE = "CBZ06";
  // 数字人语音
  public final static String CUSTOMER_SPEECH_MESSAGE_CODE = "CBZ09";
  public final static String CHAT_APPLY_MESSAGE_CODE = "CBZ12";

  public final static String TOUR_MENU_MESSAGE_CODE = "CTL04";

  public final static String TOUR_AI_MESSAGE_CODE = "CTL03";

  public final static String TOUR_NOTIFY_CARD = "CTL01";

  public final static String HOTEL_NOTIFY_CARD = "CHT06";

  public final static String EBK_AGENT_BUSY_MESSAGE_CODE = "CBZ11";
  public final static String CUSTOM_EBK_COUPON_CODE = "CBZ25";
  public final static String CUSTOM_EBK_DETAIL_CODE = "CBZ24";
  /**
   * CBZ0008 is also the value of FAKE_TRAIN_WELCOME, so a message with this code equals both
   * constants. A switch cannot use both as case labels, because they would be duplicates.
   */
  public final static String FAKE_HIGH_LIGHT_HOTEL_COMMENT = "CBZ0008";
  public final static String FAKE_HOTEL_RECOMMEND = "CBZ0007";
  public final static String FAKE_HIGH_LIGHT_HOTEL = "CBZ0006";
  // 展示正在输入
  public final static String TYPING_MESSAGE = "CBZ0003";

  // 酒店agent 会话
  public final static String HOTEL_AGENT_GIFT_SEND = "CHT01";

  public final static String HOTEL_AGENT_AI_RICH = "CHT04";

  // 展示排队中
  public final static String WAITING_MESSAGE = "CBZ0004_1";
  // 展示排队中 has quitBtn
  public final static String WAITING_MESSAGE_WITH_QUIT = "CBZ0004_2";

  public final static String FAKE_TRAIN_WELCOME = "CBZ0008";
  public final static String FAKE_TRAIN_ORDER_FAQ_WELCOME = "CBZ0010";

  public final static String FAKE_TRAIN_ORDER_FAQ = "CBZ0009";

  public final static String HOTEL_EBK_FAKE_QA = "CBZ0001";

  public final static String HOTEL_EBK_ROOM_CARD = "CBZ0002";
  // 常见问题回答
  public final static String COMMON_FAKE_QA = "CBZ0005";

  public final static String CUSTOMER_CUS_NOTIFY_CARD = "CBZ16";

  /**
   * Unlike the other values, this is a lowercase word rather than a prefix-and-number code; it is
   * still matched exactly.
   */
  public final static String CUSTOM_EBK_ROOM_MESSAGE = "ebk_room_message";//实时房型

  public final static String CUSTOM_EBK_BARGAIN_CODE = "CBZ26";// 砍价卡片

  public final static String CUSTOM_EBK_BARGAIN_NEW_CODE = "NBZ55";// 砍价卡片

  public final static String EBK_ACTION_MORE_MESSAGE_CODE = "CBZ23"; //自定义系统快捷按钮语

  public final static String CUSTOM_EBK_ARTICLE_NEW_CODE = "CBZ31";// ebk文章自定义卡片

  public final static String CUSTOM_EBK_ARTICLE_CODE = "CBZ27";// ebk文章自定义卡片

  /**
   * Arrays.asList gives a fixed-size list, so add or remove throws UnsupportedOperationException,
   * while set still replaces an element for every reader of this shared field. The list repeats
   * the literal of AI_CHAT_CUSTOM_QUESTION_CODE instead of referencing it, so changing that
   * constant does not update this list.
   */
  public final static List<String> canCopiedAction = Arrays.asList("CBZ06");

  public final static String CUSTOM_AI_USER_STATE_CODE = "NHT09";

  public final static String CUSTOMER_SYS_CUS_START_CODE = "NBZ11";
  public final static String CUSTOMER_CUS_START_CODE = "CBZ19";
  public final static String CUSTOMER_SYS_CUS_FAILED_CODE = "NBZ17";
  public final static String CUSTOMER_SYS_CUS_FINISH_CODE = "NBZ12";
  public final static String CUSTOMER_SYS_AI_CHANGE_ORDER = "NBZ38";
  public final static String CUSTOMER_SYS_SCORE_RESULT = "NBZ24";
  public final static String CUSTOMER_SYS_SCORE = "NBZ22";
  public final static String CUSTOMER_SYS_CUS_OFFLINE_REMIND = "NBZ18";
  public final static String CUSTOMER_SYS_TRANSFER_START = "NBZ25";
  public final static String CUSTOMER_SYS_TRANSFER_CANCEL = "NBZ26";
  public final static String CUSTOMER_SYS_TRANSFER_RESULT = "NBZ27";

  public final static String EBK_SETTING_PAGE_OPEN = "NBZ56";
  public final static String EBK_ORDER_CONFIRM_CARD = "local_NBZ57";
  /**
   * CBZ120 and CHAT_APPLY_MESSAGE_CODE's CBZ12 stay apart under exact matching, but a prefix check
   * such as startsWith("CBZ12") would match both.
   */
  public final static String EBK_SETTING_SWITCH_CHANGE = "CBZ120";
  public final static String CUSTOM_TOUR_ANNOUNCE_CODE = "CBZ33";
  public final static String CUSTOM_BUS_END_TIP_CODE = "CBZ34";
  public final static String CUSTOM_TO_AGENT_FAILED_CODE = "NBZ48";

  public final static String P2P_INTERRUPT_SENDER_SHOW = "NBZ03";
  public final static String P2P_TIMEOUT_RECEIVER_SHOW = "NBZ04";
  public final static String CUSTOM_AI_LOW_SCORE_TRANS_AGENT = "CBZ08";

  public final static String BNB_UI_CARD_MESSAGE = "CHT05";
}
