package ctrip.android.imkit.listv2.stationletters;

import java.util.List;

import ctrip.android.imkit.viewmodel.MessageCenterInfoModel;

/**
 * The station-letter header of the conversation list: the message categories and the bubble of
 * the latest message.
 */
public interface IStationLettersView {

    void showStationLettersList(List<MessageCenterInfoModel.MessageInfo> messageInfoList, MessageCenterInfoModel.Message lastMessage);

    void showMsg(MessageCenterInfoModel.Message message, int position);
}
