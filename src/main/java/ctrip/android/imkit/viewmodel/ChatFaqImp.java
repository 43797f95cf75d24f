package ctrip.android.imkit.viewmodel;

import java.util.List;

import ctrip.android.imlib.sdk.implus.ai.AIQModel;

/**
 * What an FAQ card (robot question list) shows: the question pages, the menu, its tokens and
 * which buttons it offers.
 */
public interface ChatFaqImp {

    String getAIToken();

    String getTPToken();

    List<AIQModel> getQuestionList();

    List<AIQModel> getMenuList();

    int getQuestionPageNum();

    int getQaViewHeight();

    boolean showAgentTransferButton();

    boolean showAskMoreButton();

    boolean showOrderButton();
}
