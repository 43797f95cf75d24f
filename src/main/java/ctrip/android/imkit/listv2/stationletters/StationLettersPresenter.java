/*
 * Sits between IStationLettersView and MessageCenterManagerV2: it pushes the default categories,
 * fetches online data and forwards dismissed messages. A successful online result goes to the view
 * first as the category list. Then, if the result has a last message, that message goes to the
 * view together with its position among the first five categories. A failed or null result leaves
 * the view as it is.
 */
package ctrip.android.imkit.listv2.stationletters;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.manager.MessageCenterManagerV2;
import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class StationLettersPresenter {
    private IStationLettersView mStationLettersView;
    private List<MessageCenterInfoModel.MessageInfo> messageInfoList;
    private MessageCenterInfoModel.Message message;

    /**
     * Copies the manager's cached list and last message into the fields when a cache exists;
     * otherwise the fields stay an empty list and an empty Message.
     */
    public StationLettersPresenter(IStationLettersView mStationLettersView) {
        this.mStationLettersView = mStationLettersView;
        this.messageInfoList = new ArrayList<>();
        message = new MessageCenterInfoModel.Message();

        if (MessageCenterManagerV2.getCachedMessageInfo() != null) {
            messageInfoList = MessageCenterManagerV2.getCachedMessageInfo().messageInfoList;
            message = MessageCenterManagerV2.getCachedMessageInfo().lastMessage;
        }
    }

    public  void removeLastMessage(MessageCenterInfoModel.Message message) {
        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 1) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 1).accessFunc(1, new Object[]{message}, this);
            return;
        }
        MessageCenterManagerV2.removeLastMessage(message);
    }

    public void getOnlineMessageInfo() {
        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 2) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 2).accessFunc(2, new Object[0], this);
            return;
        }
        MessageCenterManagerV2.getOnlineMessageInfo(new IMResultCallBack<MessageCenterInfoModel>() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode code, MessageCenterInfoModel result, Exception exception) {
                if (ASMUtils.getInterface("ae7fff9ff6e4c6176327b8c1ea918204", 1) != null) {
                    ASMUtils.getInterface("ae7fff9ff6e4c6176327b8c1ea918204", 1).accessFunc(1, new Object[]{code, result, exception}, this);
                    return;
                }

                // Only a success code with a non-null model reaches the view; any other code, or a
                // null result, is dropped with no view call.
                if (IMResultCallBack.ErrorCode.SUCCESS.equals(code) && result != null) {

                    // The list is sent before the message, so the view posts its strip update
                    // ahead of its bubble update.
                    mStationLettersView.showStationLettersList(result.messageInfoList, result.lastMessage);

                    if (result.lastMessage != null) {
                        mStationLettersView.showMsg(result.lastMessage, getMsgPos(result.messageInfoList, result.lastMessage));
                    }

                }
            }
        });
    }

    /**
     * Shows StationLettersUtil's five default categories with no last message, not the fields
     * loaded in the constructor, so the strip has content before any fetch returns.
     */
    public void getCachedMessageInfo() {
        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 3) != null) {
            ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 3).accessFunc(3, new Object[0], this);
            return;
        }
        mStationLettersView.showStationLettersList(StationLettersUtil.getDefaultMessageInfo(), null);
    }

    /**
     * Returns the index of the first entry whose MsgServiceID equals the message's, or -1; for
     * example, a match at index 6 gives -1. Both arguments must be non-null.
     */
    private int getMsgPos(List<MessageCenterInfoModel.MessageInfo> messageInfoList, MessageCenterInfoModel.Message lastMessage) {
        if (ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 4) != null) {
            return (int) ASMUtils.getInterface("cc20178a5f830030d8a24636d822fa9e", 4).accessFunc(4, new Object[]{messageInfoList, lastMessage}, this);
        }
        // Only the first five entries are shown, so later positions count as not found
        for (MessageCenterInfoModel.MessageInfo msgInfo : messageInfoList) {
            if (lastMessage.MsgServiceID == msgInfo.MsgServiceID) {
                return messageInfoList.indexOf(msgInfo) <= 4 ? messageInfoList.indexOf(msgInfo) : -1;
            }
        }
        return -1;
    }

}
