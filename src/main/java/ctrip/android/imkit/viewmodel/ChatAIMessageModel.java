/*
 * Turns a JSON message body's richlist array into a list of AIItemModel entries, each with a text
 * type, text, link, action code and question list read from its ext object. For entries that have
 * questions, it also works out how many pages of eight questions they fill. It then computes a
 * pixel height for the question view from two dimension resources of the given Context.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人问答 list 消息model
 */
public class ChatAIMessageModel {
    public List<AIItemModel> items;

    public static class AIItemModel {
        public int textType = -1;
        public String text;
        public String link;
        public String actionCode;
        public List<AIQModel> questions;

        /**
         * These two stay 0 unless the entry ends up with at least one question.
         */
        public int qPageNum;
        public int qViewHeight;

    }

    public static List<AIItemModel> parseJson(Context context, JSONObject jsonBody) {
        if (ASMUtils.getInterface("572dcbc62fd8caddf804f830525d202d", 1) != null) {
            return (List<AIItemModel>) ASMUtils.getInterface("572dcbc62fd8caddf804f830525d202d", 1).accessFunc(1, new Object[]{context, jsonBody}, null);
        }
        // Returns null, not an empty list, when the body is null or richlist is missing or empty;
        // the list returned otherwise can still be empty.
        if (jsonBody == null) {
            return null;
        }
        JSONArray richlist = jsonBody.getJSONArray("richlist");
        if (richlist == null || richlist.size() <= 0) {
            return null;
        }

        List<ChatAIMessageModel.AIItemModel> items = new ArrayList<>();
        for (int i = 0; i < richlist.size(); i++) {
            JSONObject ai = richlist.getJSONObject(i);
            if (ai != null) {
                // Entries without a textType key are skipped entirely, so the result can be
                // shorter than richlist.
                if (ai.containsKey("textType")) {
                    ChatAIMessageModel.AIItemModel item = new ChatAIMessageModel.AIItemModel();

                    item.textType = ai.getIntValue("textType");
                    item.text = ai.getString("text");
                    item.link = ai.getString("link");
                    JSONObject ext = ai.getJSONObject("ext");
                    if (ext != null) {
                        item.actionCode = ext.getString("actionCode");

                        JSONArray arr = ext.getJSONArray("questions");
                        if (arr != null && arr.size() > 0) {
                            item.questions = new ArrayList<>();
                            for (int j = 0; j < arr.size(); j++) {
                                JSONObject question = arr.getJSONObject(j);
                                if (question != null) {
                                    AIQModel model = new AIQModel();
                                    model.questionStr = question.getString("qName");
                                    model.relationGuid = question.getString("qValue");
                                    // qName goes to questionStr and qValue to relationGuid; every
                                    // parsed question is marked as a leaf.
                                    model.isleaf = true;
                                    item.questions.add(model);
                                }
                            }
                            // context is dereferenced only here, so it may be null as long as no
                            // entry has questions.
                            if (item.questions.size() > 0) {
                                int pageNum = item.questions.size() / 8;
                                // Ceiling division by 8: 9 questions give 1 + 1 = 2 pages, while 8
                                // give exactly 1.
                                item.qPageNum = item.questions.size() / 8 + (item.questions.size() % 8 == 0 ? 0 : 1);
                                // A full page takes four view heights plus three spacings between
                                // them.
                                item.qViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * 4
                                        + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * 3;
                                // With fewer than eight questions the height shrinks to the rows
                                // needed at two per row; 5 questions give 5/2 + 5%2 = 3 rows and 2
                                // spacings.
                                if (pageNum < 1) {
                                    int count = item.questions.size() % 8 / 2 + item.questions.size() % 2;
                                    item.qViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * count
                                            + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * (count - 1);
                                }
                            }
                        }
                    }
                    items.add(item);
                }
            }
        }
        return items;
    }
}
