/*
 * Builds the model behind a chat FAQ panel from a message body JSON object in three ways, and
 * serves it through the ChatFaqImp getters. Each parser takes the title from the "answer" key,
 * then runs parseExtraButtons to turn "order" and "toman" actions into button flags and drop those
 * entries from questionList. The common path then splits "menu" category entries into menuList,
 * and the tour and common paths end with calculateVPHeight, which sizes the panel from what
 * remains, so these steps must keep that order. setCurrentQ and getCachedQList share cacheQList,
 * keyed by a question's text plus its id. Every method first asks ASMUtils for a dispatcher under
 * its own index and, if one is returned, passes it the arguments and returns its result instead of
 * running the body.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.implus.ai.AIQModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatQAFakeModel implements ChatFaqImp {

    /**
     * The selected category entry, set only by setCurrentQ, which also replaces questionList with
     * the list shown for it.
     */
    public AIQModel currentQ;
    public List<AIQModel> questionList;
    public List<AIQModel> menuList;
    public List<AIQModel> categoryList;
    public String aiToken;
    public String thirdPartyToken;
    /**
     * Set by parseExtraButtons when an entry carries the "order" action; the "toman" action sets
     * showAgentTransferButton the same way.
     */
    public boolean showOrderButton = false;
    public boolean showAgentTransferButton = false;
    /**
     * Assigned only through fastjson field binding in parseEBKJson and parseCommonJson, so the
     * tour path leaves it false.
     */
    public boolean showAskMoreButton;
    public String title = "";


    /**
     * Panel height in pixels from calculateVPHeight; stays 0 when that never runs or finds no
     * questions.
     */
    public int qaViewHeight;

    /**
     * Number of eight-item pages; starts at 1, so a model with no questions still reports one
     * page.
     */
    public int pageNum = 1;

    /**
     * Binds the JSON to a new model by field name through fastjson, then overrides title with
     * "answer" and extracts button flags; unlike the other parsers it computes neither menuList
     * nor heights. When categoryList is non-empty, its first entry becomes currentQ and the bound
     * questionList is cached under that entry's key for getCachedQList. A null body gives null.
     */
    public static ChatQAFakeModel parseEBKJson(JSONObject bodyJson) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 1) != null) { return (ChatQAFakeModel) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 1).accessFunc(1, new Object[]{bodyJson}, null);}
        if (bodyJson == null) {
            return null;
        }
        ChatQAFakeModel model = JSONObject.parseObject(bodyJson.toString(), ChatQAFakeModel.class);
        model.title = bodyJson.getString("answer");
        parseExtraButtons(model);
        if (model.categoryList != null && model.categoryList.size() > 0) {
            model.setCurrentQ(model.categoryList.get(0), model.questionList);
        }

        return model;
    }

    /**
     * Builds the model by hand: each non-null object in the "menuList" array becomes one question
     * holding only its "question" text, and null items add nothing. A missing or empty array
     * returns early with just the title, leaving questionList null, pageNum 1 and qaViewHeight 0.
     */
    public static ChatQAFakeModel parseTourJson(Context context, JSONObject bodyJson) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 2) != null) { return (ChatQAFakeModel) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 2).accessFunc(2, new Object[]{context, bodyJson}, null);}
        if (bodyJson == null) {
            return null;
        }
        ChatQAFakeModel model = new ChatQAFakeModel();
        model.title = bodyJson.getString("answer");
        JSONArray jsonArray = bodyJson.getJSONArray("menuList");
        if (jsonArray == null || jsonArray.size() <= 0) {
            return model;
        }
        model.questionList = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            AIQModel aiQModel = new AIQModel();
            aiQModel.questionStr = jsonObject.getString("question");
            model.questionList.add(aiQModel);
        }
        parseExtraButtons(model);
        calculateVPHeight(context, model);

        return model;
    }

    /**
     * Same field binding as parseEBKJson, but the body must be non-null because toString is called
     * at once. Button entries leave questionList first, then menu entries move out, so the height
     * computed last counts only the ordinary questions.
     */
    public static ChatQAFakeModel parseCommonJson(Context context, JSONObject bodyJson) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 3) != null) { return (ChatQAFakeModel) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 3).accessFunc(3, new Object[]{context, bodyJson}, null);}
        ChatQAFakeModel model = JSONObject.parseObject(bodyJson.toString(), ChatQAFakeModel.class);
        model.title = bodyJson.getString("answer");
        parseExtraButtons(model);
        calculateMenuList(model);
        calculateVPHeight(context, model);
        return model;
    }

    /**
     * Moves every entry whose category is "menu" from questionList into a freshly built menuList,
     * keeping their order. When Utils.emptyList reports questionList empty it returns before
     * touching menuList, so a menuList bound from JSON is kept.
     */
    private static void calculateMenuList(ChatQAFakeModel model) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 4) != null) { ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 4).accessFunc(4, new Object[]{model}, null); return;}
        if (model == null) {
            return;
        }
        if (Utils.emptyList(model.questionList)) {
            return;
        }
        model.menuList = new ArrayList<>();
        for (AIQModel aiqModel : model.questionList) {
            if (aiqModel == null) {
                continue;
            }
            if (TextUtils.equals(aiqModel.category, "menu")) {
                model.menuList.add(aiqModel);
            }
        }
        // Removal waits until after the loop because changing the list inside the for-each would
        // break its iterator; every element that menuList contains is removed.
        model.questionList.removeAll(model.menuList);
    }

    private static void calculateVPHeight(Context context, ChatQAFakeModel model) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 5) != null) { ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 5).accessFunc(5, new Object[]{context, model}, null); return;}
        // 每页四行，每行2个，每页8个；不足一页时按实际行数计算高度
        if (model != null && model.questionList != null && model.questionList.size() > 0) {
            // Count of full pages; zero means the list fits on one page and gets its own height
            // below.
            int largePageNum = model.questionList.size() / 8;
            // Ceiling of size / 8: 13 questions give 1 + 1 = 2 pages, 16 give 2 + 0 = 2.
            model.pageNum = model.questionList.size() / 8 + (model.questionList.size() % 8 != 0 ? 1 : 0);

            // Full-page height of four item heights plus the three gaps between them, kept
            // whenever there are at least eight questions.
            model.qaViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * 4 + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * 3;
            if (largePageNum < 1) {
                // For fewer than eight questions this is the ceiling of size / 2: 5 questions give
                // 5 / 2 + 5 % 2 = 2 + 1 = 3 rows, so the height is 3 item heights plus 2 gaps.
                int lastRealColum = model.questionList.size() % 8 / 2 + model.questionList.size() % 2;
                model.qaViewHeight = context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_view_height) * lastRealColum
                        + context.getResources().getDimensionPixelSize(R.dimen.imkit_qa_list_spacing) * (lastRealColum - 1);
            }
        }
    }

    /**
     * Scans questionList for the "order" and "toman" actions, raising the matching flag and
     * collecting the entry; the continue means an entry counts for at most one flag. Null entries
     * stay in the list. Matches are removed after the scan, since a for-each loop cannot remove
     * while iterating.
     */
    private static void parseExtraButtons(ChatQAFakeModel model) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 6) != null) { ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 6).accessFunc(6, new Object[]{model}, null); return;}
        if (model == null) {
            return;
        }
        if (Utils.emptyList(model.questionList)) {
            return;
        }
        List<AIQModel> removeList = new ArrayList<>();
        for (AIQModel aiqModel : model.questionList) {
            if (aiqModel == null) {
                continue;
            }
            if (TextUtils.equals(aiqModel.action, "order")) {
                model.showOrderButton = true;
                removeList.add(aiqModel);
                continue;
            }

            if (TextUtils.equals(aiqModel.action, "toman")) {
                model.showAgentTransferButton = true;
                removeList.add(aiqModel);
            }
        }
        if (Utils.notEmptyList(removeList)) {
            model.questionList.removeAll(removeList);
        }
    }

    /**
     * Returns six tags whose text is the first 1 to 6 characters of a fixed string, with
     * questionId equal to that text, so each gives a distinct cache key.
     */
    private static List<AIQModel> makeFakeTags() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 7) != null) { return (List<AIQModel>) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 7).accessFunc(7, new Object[]{}, null);}
        List<AIQModel> faqTagBeans = new ArrayList<>();

        String resultStr = "测试测试测试测试测试";
        for (int i = 0; i < 6; i++) {
            AIQModel faqTagBean = new AIQModel();
            faqTagBean.questionStr = resultStr.substring(0, i + 1);
            faqTagBean.questionId = faqTagBean.questionStr;
            faqTagBeans.add(faqTagBean);
        }

        return faqTagBeans;
    }

    /**
     * Returns six questions whose text is fakeQ followed by 0 to 5, e.g. "Q" yields "Q0" through
     * "Q5"; a null fakeQ yields "null0" onward by string concatenation.
     */
    public static List<AIQModel> makeFakeQ(String fakeQ) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 8) != null) { return (List<AIQModel>) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 8).accessFunc(8, new Object[]{fakeQ}, null);}
        List<AIQModel> faqQuestionBeans = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            AIQModel faqQuestionBean = new AIQModel();
            faqQuestionBean.questionStr = fakeQ + i;
            faqQuestionBeans.add(faqQuestionBean);
        }

        return faqQuestionBeans;
    }

    /**
     * Records the selected entry and its question list together and caches the list under the
     * entry's text joined to its id. A null argument leaves the model untouched. A null part
     * concatenates as "null", so the key is empty only when both parts are empty strings. A later
     * entry giving the same key replaces the cached list.
     */
    public void setCurrentQ(AIQModel currentQ, List<AIQModel> questionList) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 9) != null) { ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 9).accessFunc(9, new Object[]{currentQ, questionList}, this); return;}
        if (currentQ == null || questionList == null) {
            return;
        }
        String key = currentQ.questionStr + currentQ.questionId;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.currentQ = currentQ;
        this.questionList = questionList;
        if (cacheQList == null) {
            cacheQList = new HashMap<>();
        }
        cacheQList.put(key, questionList);
    }

    /**
     * Looks up a list stored by setCurrentQ using the same key formula, so an entry whose text or
     * id changed since then misses. Returns null before any caching, for a null entry or empty
     * key, or when the key is absent.
     */
    public List<AIQModel> getCachedQList(AIQModel qModel) {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 10) != null) { return (List<AIQModel>) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 10).accessFunc(10, new Object[]{qModel}, this);}
        if (cacheQList == null) {
            return null;
        }
        if (qModel == null) {
            return null;
        }
        String key = qModel.questionStr + qModel.questionId;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        return cacheQList.get(key);
    }

    /**
     * Created on the first successful setCurrentQ call and null until then.
     */
    public Map<String, List<AIQModel>> cacheQList;

    /**
     * These getters return the fields as they stand, without copying, so callers see later changes
     * made through setCurrentQ or the parsers.
     */
    @Override
    public String getAIToken() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 11) != null) { return (String) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 11).accessFunc(11, new Object[]{}, this);}
        return this.aiToken;
    }

    @Override
    public String getTPToken() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 12) != null) { return (String) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 12).accessFunc(12, new Object[]{}, this);}
        return this.thirdPartyToken;
    }

    @Override
    public List<AIQModel> getQuestionList() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 13) != null) { return (List<AIQModel>) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 13).accessFunc(13, new Object[]{}, this);}
        return this.questionList;
    }

    @Override
    public List<AIQModel> getMenuList() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 14) != null) { return (List<AIQModel>) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 14).accessFunc(14, new Object[]{}, this);}
        return this.menuList;
    }


    @Override
    public int getQuestionPageNum() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 15) != null) { return (Integer) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 15).accessFunc(15, new Object[]{}, this);}
        return this.pageNum;
    }

    @Override
    public int getQaViewHeight() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 16) != null) { return (Integer) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 16).accessFunc(16, new Object[]{}, this);}
        return this.qaViewHeight;
    }

    @Override
    public boolean showAgentTransferButton() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 17) != null) { return (Boolean) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 17).accessFunc(17, new Object[]{}, this);}
        return showAgentTransferButton;
    }

    @Override
    public boolean showAskMoreButton() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 18) != null) { return (Boolean) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 18).accessFunc(18, new Object[]{}, this);}
        return showAskMoreButton;
    }

    @Override
    public boolean showOrderButton() {
        if (ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 19) != null) { return (Boolean) ASMUtils.getInterface("8576aed8c2fe057ea110cf904cdc0b01", 19).accessFunc(19, new Object[]{}, this);}
        return showOrderButton;
    }


}
