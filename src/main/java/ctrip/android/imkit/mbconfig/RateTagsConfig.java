/*
 * Loads rating star levels and tags from shared preferences and answers lookups by business type.
 * parseRateTags fills two static lists, one from each stored JSON key, and must run before
 * getRateData or getRateDataNew; until then those return null. getRateData picks an entry from the
 * first list, takes its robot or agent star levels, and hands them to parseRateData, which keys
 * them by star index. getRateDataNew picks a whole entry from the second list and falls back to an
 * entry marked for type 0. Each method first checks for a registered interface under this class's
 * key and, if one exists, returns that interface's result instead.
 */
package ctrip.android.imkit.mbconfig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.IMKitRatingInfoModel;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 点评标签配置信息
 */
public class RateTagsConfig {

    /**
     * Filled from the im_plus_rate_tags key. It stays null, or keeps its last parsed value, while
     * that key holds an empty string.
     */
    private static List<BizRateInfo> rateTagList;
    /**
     * Filled from the im_plus_rate_tags_new key, or from the built-in JSON when that key is empty,
     * so after parseRateTags it is always parsed from non-empty text.
     */
    private static List<IMKitRatingInfoModel> rateTagNewList;

    /**
     * 解析保存的评分标签
     */
    public static synchronized void parseRateTags() {
        // When an interface is registered for this class key and method index 1, the call goes to
        // it and the local parsing below is skipped. Every method in both classes repeats this
        // check with its own index.
        if (ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 1) != null) {
            ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 1).accessFunc(1, new Object[0], null);
            return;
        }
        String tgRateJson = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_plus_rate_tags", "");
        // An empty stored value leaves rateTagList unchanged, so a result from an earlier call
        // survives a later one.
        if (!TextUtils.isEmpty(tgRateJson)) {
            rateTagList = JSON.parseArray(tgRateJson, BizRateInfo.class);
        }
        String tgRateJsonNew = (String) SharedPreferencesUtil.get(BaseContextUtil.getApplicationContext(), "im_plus_rate_tags_new", "");
        // Unlike the first list, an empty stored value falls back to the built-in default. Its
        // single entry lists biztype 0, so it becomes the fallback for every lookup in
        // getRateDataNew.
        if (TextUtils.isEmpty(tgRateJsonNew)) {
            tgRateJsonNew = "[{\"biztype\":[0],\"tags\":{\"robot\":[{\"index\":1,\"name\":\"1\u661f\",\"desc\":\"\u975e\u5e38\u4e0d\u6ee1\u610f\uff0c\u5404\u65b9\u9762\u90fd\u5f88\u5dee\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"211\",\"tags\":[{\"serviceTagId\":\"21101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"21102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"21103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"21104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"21105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":2,\"name\":\"2\u661f\",\"desc\":\"\u4e0d\u6ee1\u610f\uff0c\u6bd4\u8f83\u5dee\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"221\",\"tags\":[{\"serviceTagId\":\"22101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"22102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"22103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"22104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"22105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":3,\"name\":\"3\u661f\",\"desc\":\"\u4e00\u822c\uff0c\u8fd8\u9700\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"231\",\"tags\":[{\"serviceTagId\":\"23101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"23102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"23103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"23104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"23105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":4,\"name\":\"4\u661f\",\"desc\":\"\u6bd4\u8f83\u6ee1\u610f\uff0c\u4ecd\u53ef\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"241\",\"tags\":[{\"serviceTagId\":\"24101\",\"tagContent\":\"\u53ef\u4fe1\u8d56\"},{\"serviceTagId\":\"24102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"24103\",\"tagContent\":\"\u4e00\u70b9\u5c31\u901a\"},{\"serviceTagId\":\"24104\",\"tagContent\":\"\u9ad8\u6548\u667a\u80fd\"},{\"serviceTagId\":\"24105\",\"tagContent\":\"\u95ee\u9898\u5b8c\u7f8e\u89e3\u51b3\"}]}]},{\"index\":5,\"name\":\"5\u661f\",\"desc\":\"\u975e\u5e38\u6ee1\u610f\uff0c\u65e0\u53ef\u6311\u5254\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"251\",\"tags\":[{\"serviceTagId\":\"25101\",\"tagContent\":\"\u53ef\u4fe1\u8d56\"},{\"serviceTagId\":\"25102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"25103\",\"tagContent\":\"\u4e00\u70b9\u5c31\u901a\"},{\"serviceTagId\":\"25104\",\"tagContent\":\"\u9ad8\u6548\u667a\u80fd\"},{\"serviceTagId\":\"25105\",\"tagContent\":\"\u95ee\u9898\u5b8c\u7f8e\u89e3\u51b3\"}]}]}],\"agent\":[{\"index\":1,\"name\":\"1\u661f\",\"desc\":\"\u975e\u5e38\u4e0d\u6ee1\u610f\uff0c\u5404\u65b9\u9762\u90fd\u5f88\u5dee\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"211\",\"tags\":[{\"serviceTagId\":\"21101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"21102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"21103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"21104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"21105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":2,\"name\":\"2\u661f\",\"desc\":\"\u4e0d\u6ee1\u610f\uff0c\u6bd4\u8f83\u5dee\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"221\",\"tags\":[{\"serviceTagId\":\"22101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"22102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"22103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"22104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"22105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":3,\"name\":\"3\u661f\",\"desc\":\"\u4e00\u822c\uff0c\u8fd8\u9700\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"231\",\"tags\":[{\"serviceTagId\":\"23101\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"},{\"serviceTagId\":\"23102\",\"tagContent\":\"\u7b54\u975e\u6240\u95ee\"},{\"serviceTagId\":\"23103\",\"tagContent\":\"\u627e\u4e0d\u5230\u4eba\u5de5\u5ba2\u670d\"},{\"serviceTagId\":\"23104\",\"tagContent\":\"\u7b54\u6848\u4e0d\u5168\u9762\"},{\"serviceTagId\":\"23105\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"}]}]},{\"index\":4,\"name\":\"4\u661f\",\"desc\":\"\u6bd4\u8f83\u6ee1\u610f\uff0c\u4ecd\u53ef\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"241\",\"tags\":[{\"serviceTagId\":\"24101\",\"tagContent\":\"\u53ef\u4fe1\u8d56\"},{\"serviceTagId\":\"24102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"24103\",\"tagContent\":\"\u4e00\u70b9\u5c31\u901a\"},{\"serviceTagId\":\"24104\",\"tagContent\":\"\u9ad8\u6548\u667a\u80fd\"},{\"serviceTagId\":\"24105\",\"tagContent\":\"\u95ee\u9898\u5b8c\u7f8e\u89e3\u51b3\"}]}]},{\"index\":5,\"name\":\"5\u661f\",\"desc\":\"\u975e\u5e38\u6ee1\u610f\uff0c\u65e0\u53ef\u6311\u5254\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"251\",\"tags\":[{\"serviceTagId\":\"25101\",\"tagContent\":\"\u53ef\u4fe1\u8d56\"},{\"serviceTagId\":\"25102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"25103\",\"tagContent\":\"\u4e00\u70b9\u5c31\u901a\"},{\"serviceTagId\":\"25104\",\"tagContent\":\"\u9ad8\u6548\u667a\u80fd\"},{\"serviceTagId\":\"25105\",\"tagContent\":\"\u95ee\u9898\u5b8c\u7f8e\u89e3\u51b3\"}]}]}],\"vender\":[{\"index\":1,\"name\":\"1\u661f\",\"desc\":\"\u975e\u5e38\u4e0d\u6ee1\u610f\uff0c\u5404\u65b9\u9762\u90fd\u5f88\u5dee\",\"categories\":[{\"categoryName\":\"\u95ee\u9898\u6ca1\u89e3\u51b3\",\"categoryId\":\"111\",\"tags\":[{\"serviceTagId\":\"11101\",\"tagContent\":\"\u65e0\u6cd5\u6ee1\u8db3\u9700\u6c42\"},{\"serviceTagId\":\"11102\",\"tagContent\":\"\u5bf9\u5546\u5bb6\u4e0d\u6ee1\"},{\"serviceTagId\":\"11103\",\"tagContent\":\"\u5bf9\u643a\u7a0b\u4e0d\u6ee1\"}]},{\"categoryName\":\"\u643a\u7a0b\u5458\u5de5\u670d\u52a1\u6001\u5ea6\u5dee\",\"categoryId\":\"112\",\"tags\":[{\"serviceTagId\":\"11201\",\"tagContent\":\"\u56de\u590d\u6162\"},{\"serviceTagId\":\"11202\",\"tagContent\":\"\u670d\u52a1\u6001\u5ea6\u5dee\"},{\"serviceTagId\":\"11203\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"},{\"serviceTagId\":\"11204\",\"tagContent\":\"\u8f6c\u4eba\u5de5\u5ba2\u670d\u4e0d\u4fbf\u6377\"},{\"serviceTagId\":\"11205\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"}]}]},{\"index\":2,\"name\":\"2\u661f\",\"desc\":\"\u4e0d\u6ee1\u610f\uff0c\u6bd4\u8f83\u5dee\",\"categories\":[{\"categoryName\":\"\u95ee\u9898\u6ca1\u89e3\u51b3\",\"categoryId\":\"121\",\"tags\":[{\"serviceTagId\":\"12101\",\"tagContent\":\"\u65e0\u6cd5\u6ee1\u8db3\u9700\u6c42\"},{\"serviceTagId\":\"12102\",\"tagContent\":\"\u5bf9\u5546\u5bb6\u4e0d\u6ee1\"},{\"serviceTagId\":\"12103\",\"tagContent\":\"\u5bf9\u643a\u7a0b\u4e0d\u6ee1\"}]},{\"categoryName\":\"\u643a\u7a0b\u5458\u5de5\u670d\u52a1\u6001\u5ea6\u5dee\",\"categoryId\":\"122\",\"tags\":[{\"serviceTagId\":\"12201\",\"tagContent\":\"\u56de\u590d\u6162\"},{\"serviceTagId\":\"12202\",\"tagContent\":\"\u670d\u52a1\u6001\u5ea6\u5dee\"},{\"serviceTagId\":\"12203\",\"tagContent\":\"\u7f3a\u5c11\u4eba\u60c5\u5473\"},{\"serviceTagId\":\"12204\",\"tagContent\":\"\u8f6c\u4eba\u5de5\u5ba2\u670d\u4e0d\u4fbf\u6377\"},{\"serviceTagId\":\"12205\",\"tagContent\":\"\u95ee\u9898\u672a\u89e3\u51b3\"}]}]},{\"index\":3,\"name\":\"3\u661f\",\"desc\":\"\u4e00\u822c\uff0c\u8fd8\u9700\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"131\",\"tags\":[{\"serviceTagId\":\"13101\",\"tagContent\":\"\u670d\u52a1\u6001\u5ea6\u4e00\u822c\"},{\"serviceTagId\":\"13102\",\"tagContent\":\"\u56de\u590d\u901f\u5ea6\u4e00\u822c\"},{\"serviceTagId\":\"13103\",\"tagContent\":\"\u6001\u5ea6\u4e00\u822c\"}]}]},{\"index\":4,\"name\":\"4\u661f\",\"desc\":\"\u6bd4\u8f83\u6ee1\u610f\uff0c\u4ecd\u53ef\u6539\u5584\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"141\",\"tags\":[{\"serviceTagId\":\"14101\",\"tagContent\":\"\u670d\u52a1\u8d85\u8d34\u5fc3\"},{\"serviceTagId\":\"14102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"14103\",\"tagContent\":\"\u6001\u5ea6\u597d\"},{\"serviceTagId\":\"14104\",\"tagContent\":\"\u591f\u4e13\u4e1a\"}]}]},{\"index\":5,\"name\":\"5\u661f\",\"desc\":\"\u975e\u5e38\u6ee1\u610f\uff0c\u65e0\u53ef\u6311\u5254\",\"categories\":[{\"categoryName\":\"\u9ed8\u8ba4\",\"categoryId\":\"151\",\"tags\":[{\"serviceTagId\":\"15101\",\"tagContent\":\"\u670d\u52a1\u8d85\u8d34\u5fc3\"},{\"serviceTagId\":\"15102\",\"tagContent\":\"\u56de\u590d\u795e\u901f\"},{\"serviceTagId\":\"15103\",\"tagContent\":\"\u6001\u5ea6\u597d\"},{\"serviceTagId\":\"15104\",\"tagContent\":\"\u591f\u4e13\u4e1a\"}]}]}]},\"$$hashKey\":\"object:9233\"}]";
        }
        rateTagNewList = JSON.parseArray(tgRateJsonNew, IMKitRatingInfoModel.class);
    }

    /**
     * Returns the star levels for one business type as a map keyed by index string, or null when
     * nothing applies. isRobot selects the robot list over the agent list. isFinal allows the
     * bizType 1000 entry to serve as a fallback when no entry matches exactly.
     */
    public static Map<String, BizRateInfo.BizRateTagsInfo.RateDetailInfo> getRateData(int bizType, boolean isRobot, boolean isFinal) {
        List<BizRateInfo.BizRateTagsInfo.RateDetailInfo> rateDetailInfos = null;
        BizRateInfo rateInfo = null;
        BizRateInfo bizRateInfo = null;
        if (ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 2) != null) {
            return (Map) ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 2).accessFunc(2, new Object[]{Integer.valueOf(bizType), Byte.valueOf(isRobot ? (byte) 1 : 0), Byte.valueOf(isFinal ? (byte) 1 : 0)}, null);
        }
        // An empty or never-filled list, for example before parseRateTags has run, gives null.
        if (rateTagList == null || rateTagList.size() <= 0) {
            return null;
        }
        // The whole list is scanned, so when several entries share a bizType the last one wins;
        // the same holds for bizType 1000 entries. A request for 1000 itself is caught by the
        // first branch, not the fallback one.
        for (BizRateInfo info : rateTagList) {
            if (info != null) {
                if (bizType == info.bizType) {
                    rateInfo = info;
                } else if (info.bizType == 1000) {
                    bizRateInfo = info;
                }
            }
        }
        // Example: with entries for 5 and 1000 and a request for 7, isFinal false gives null,
        // while isFinal true uses the 1000 entry.
        if (isFinal && rateInfo == null) {
            rateInfo = bizRateInfo;
        }
        if (rateInfo == null || rateInfo.tags == null) {
            return null;
        }
        // A missing robot or agent list is passed on as null, and parseRateData turns that into a
        // null result.
        if (isRobot) {
            rateDetailInfos = rateInfo.tags.robot;
        } else {
            rateDetailInfos = rateInfo.tags.agent;
        }
        return parseRateData(rateDetailInfos);
    }

    /**
     * Returns the second-list entry whose biztype array contains bizType; failing that, an entry
     * whose array contains 0; otherwise null. Unlike getRateData there is no robot/agent split,
     * and the caller gets the whole model.
     */
    public static IMKitRatingInfoModel getRateDataNew(int bizType) {
        IMKitRatingInfoModel target = null;
        IMKitRatingInfoModel bizRateInfo = null;
        if (ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 3) != null) {
            return (IMKitRatingInfoModel) ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 3).accessFunc(3, new Object[]{Integer.valueOf(bizType)}, null);
        }
        if (rateTagNewList == null || rateTagNewList.size() <= 0) {
            return null;
        }
        // The last matching entry wins for both the target and the fallback. Entries with a null
        // biztype are skipped. When bizType is 0, the same entry becomes both target and fallback.
        for (IMKitRatingInfoModel info : rateTagNewList) {
            ArrayList<Integer> bizTypes = info.getBiztype();
            if (bizTypes != null) {
                if (bizTypes.contains(Integer.valueOf(bizType))) {
                    target = info;
                }
                if (bizTypes.contains(0)) {
                    bizRateInfo = info;
                }
            }
        }
        // Example: with the built-in default, whose only entry has biztype [0], a request for 12
        // finds no target and returns that default entry.
        if (target == null && bizRateInfo != null) {
            return bizRateInfo;
        }
        return target;
    }

    /**
     * Turns a list of star levels into a map from index, as a decimal string, to its entry, so
     * index 3 becomes key "3". Null entries are skipped, and a repeated index keeps the later
     * entry. A null or empty list gives null rather than an empty map.
     */
    private static Map<String, BizRateInfo.BizRateTagsInfo.RateDetailInfo> parseRateData(List<BizRateInfo.BizRateTagsInfo.RateDetailInfo> rateDetailInfos) {
        if (ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 4) != null) {
            return (Map) ASMUtils.getInterface("9d3f32a84e3049041d75ae83c26a1a6a", 4).accessFunc(4, new Object[]{rateDetailInfos}, null);
        }
        if (rateDetailInfos == null || rateDetailInfos.size() <= 0) {
            return null;
        }
        Map<String, BizRateInfo.BizRateTagsInfo.RateDetailInfo> map = new HashMap<>();
        for (BizRateInfo.BizRateTagsInfo.RateDetailInfo info : rateDetailInfos) {
            if (info != null) {
                map.put(info.index + "", info);
            }
        }
        return map;
    }

    /**
     * JSON shape of one entry stored under im_plus_rate_tags; fastjson fills the public fields by
     * name.
     */
    public static class BizRateInfo {
        public int bizType;
        public BizRateTagsInfo tags;

        /**
         * Star levels split by who answered, agent or robot; getRateData chooses between them with
         * isRobot.
         */
        public static class BizRateTagsInfo {
            public List<RateDetailInfo> agent;
            public List<RateDetailInfo> robot;

            /**
             * One star level. index becomes the map key in parseRateData, and tags holds the
             * choices shown for that level.
             */
            public static class RateDetailInfo {
                public String desc;
                public int index;
                public String name;
                public List<RateTag> tags;

                /**
                 * One selectable tag, holding its id and its display text.
                 */
                public static class RateTag {
                    public String serviceTagId;
                    public String tagContent;
                }
            }
        }
    }
}
