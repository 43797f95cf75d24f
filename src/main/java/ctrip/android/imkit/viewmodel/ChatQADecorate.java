/*
 * Builds display segments for a rich question-and-answer message from a JSON array of nodes, each
 * either plain text or an element tagged a, img or mark with attrs and children.
 * flattenAndSeparateAnswers runs three steps in order. parseJson builds a tree of ChatQADecorate
 * nodes with siblings sorted by idx. flattenAnswers collapses that tree into leaves and styled
 * text runs. separateAnswers groups consecutive text into one segment and wraps each non-text item
 * in its own segment.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 问答装饰器
 */
public class ChatQADecorate implements Comparable {

    public enum DCType {
        TEXT, IMAGE
    }

    /**
     * Only the img branch of parseJson sets IMAGE; separateAnswers groups on this value.
     */
    public DCType dcType = DCType.TEXT;
    /**
     * Starts empty so parseJson and separateAnswers can append child text with += without a null
     * check.
     */
    public String text = "";
    public String highLightColor;
    public String clickUrl;
    public int clickType = 0;  //0 不支持点击  1 url  2 邮箱  3 手机/电话  4 其他action  5 ai节点 commond 命令
    /**
     * Holds the parsed children in parseJson, or the runs belonging to one segment in
     * separateAnswers.
     */
    public List<ChatQADecorate> decorates = new ArrayList<>();
    /**
     * index holds the node's idx and drives compareTo; type 1 marks an element node, and any other
     * value a text node.
     */
    public int index;
    public int type;
    public String tag;

    /**
     * These cmd fields are filled only for links carrying an aicmd attribute, that is clickType 5.
     */
    public String cmdType;
    public String cmdOK;
    public String cmdCancel;
    public String cmdMsg;
    public String cmdSOAUrl;

    private static final String TYPE_IMG = "img";
    private static final String TYPE_HTML = "a";
    private static final String TYPE_MARK = "mark";

    /**
     * 根据自定义数据结构获得最后结果list
     * 第一步   解析json
     */
    public static List<ChatQADecorate> flattenAndSeparateAnswers(JSONArray msgArr) {
        // When ASMUtils yields a handler for this key and index, the call goes to that handler and
        // its result replaces the body; every method here starts this way.
        if (ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 1) != null) {
            return (List<ChatQADecorate>) ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 1).accessFunc(1, new Object[]{msgArr}, null);
        }
        // parseJson always returns a node, so reading decorates here is safe; a null or empty
        // msgArr yields an empty list, which makes separateAnswers return null.
        List<ChatQADecorate> answers = parseJson(null, msgArr).decorates;
        List<ChatQADecorate> flatAnswers = new ArrayList<>();
        //第二步  展平每个自定义数据结构
        flattenAnswers(answers, flatAnswers);
        //第三步    根据文本和非文本进行数据分组
        return separateAnswers(flatAnswers);
    }

    /**
     * 第二步  展平每个自定义数据结构
     */
    private static void flattenAnswers(List<ChatQADecorate> answers, List<ChatQADecorate> results) {
        if (ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 2) != null) {
            ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 2).accessFunc(2, new Object[]{answers, results}, null);
            return;
        }
        if (answers == null || answers.size() <= 0) {
            return;
        }
        if (results == null) {
            results = new ArrayList<>();
        }
        for (ChatQADecorate answer : answers) {
            if (answer != null) {
                if (answer.dcType == DCType.TEXT && (!TextUtils.isEmpty(answer.clickUrl) || !TextUtils.isEmpty(answer.highLightColor))) {
                    results.add(answer);  //带链接或高亮的文本直接追加到results，不再展开
                    continue;
                }
                // Nodes with children are replaced by their descendants depth-first, which keeps
                // reading order; nodes without children are added as they are.
                if (answer.decorates != null && answer.decorates.size() > 0) {
                    flattenAnswers(answer.decorates, results);
                } else {
                    results.add(answer);
                }
            }
        }
    }

    /**
     * 第三步    根据文本和非文本进行数据分组
     */
    private static List<ChatQADecorate> separateAnswers(List<ChatQADecorate> answers) {
        if (ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 3) != null) {
            return (List<ChatQADecorate>) ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 3).accessFunc(3, new Object[]{answers}, null);
        }
        if (answers == null || answers.size() <= 0) {
            return null;
        }
        // The result always starts with one text segment, so when the first answer is an image
        // that segment stays empty.
        List<ChatQADecorate> temps = new ArrayList<>();
        ChatQADecorate tempDecorate = new ChatQADecorate();
        temps.add(tempDecorate);
        DCType preType = DCType.TEXT;
        for (ChatQADecorate answer : answers) {
            if (answer != null) {
                if (answer.dcType == DCType.TEXT) {
                    // A new text segment starts only after a non-text item, so consecutive text
                    // runs share one segment and their text is joined; text A, text B, image C,
                    // text D give [A+B], [C], [D].
                    if (preType != DCType.TEXT) {
                        tempDecorate = new ChatQADecorate();
                        temps.add(tempDecorate);
                    }
                    tempDecorate.decorates.add(answer);
                    tempDecorate.text += answer.text;
                } else {
                    //如果作为个例  要生成一个包裹类
                    ChatQADecorate package2nd = new ChatQADecorate();
                    package2nd.decorates.add(answer);
                    // The wrapper copies the item's type and click data so they can be read from
                    // the segment without looking at its child.
                    package2nd.dcType = answer.dcType;
                    package2nd.clickType = answer.clickType;
                    package2nd.clickUrl = answer.clickUrl;
                    temps.add(package2nd);
                }
                preType = answer.dcType;
            }
        }
        return temps;
    }


    /**
     * 第一步   解析json
     */
    private static ChatQADecorate parseJson(ChatQADecorate parent, JSONArray msgArr) {
        if (ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 4) != null) {
            return (ChatQADecorate) ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 4).accessFunc(4, new Object[]{parent, msgArr}, null);
        }
        // A null parent means this call creates the node that collects the array's children.
        if (parent == null) {
            parent = new ChatQADecorate();
        }
        if (msgArr == null || msgArr.length() <= 0) {
            return parent;
        }
        for (int i = 0; i < msgArr.length(); i++) {
            JSONObject obj = msgArr.optJSONObject(i);
            if (obj != null) {
                // optInt and optString give 0 and an empty string for missing keys, so a node
                // without idx sorts as index 0.
                int idx = obj.optInt("idx");
                int type = obj.optInt("type");
                String tag = obj.optString("tag");
                ChatQADecorate child;
                // An element's children are parsed recursively into child first; the tag's attrs
                // then add click, image or highlight data on top.
                if (type == 1) {
                    child = parseJson(null, obj.optJSONArray("children"));
                    JSONObject attrs = obj.optJSONObject("attrs");
                    if (TextUtils.equals("a", tag)) {
                        if (attrs != null) {
                            // Only one attr is used, checked in the order appjump, href, mailto,
                            // tel, aiaction, aicmd; the node returned by the recursion never has
                            // clickUrl set, so the isEmpty checks pass.
                            if (attrs.has("appjump")) {
                                child.clickType = 1;
                                child.clickUrl = attrs.optString("appjump");
                            } else if (TextUtils.isEmpty(child.clickUrl) && attrs.has("href")) {
                                child.clickType = 1;
                                child.clickUrl = attrs.optString("href");
                            } else if (TextUtils.isEmpty(child.clickUrl) && attrs.has("mailto")) {
                                child.clickType = 2;
                                child.clickUrl = attrs.optString("mailto");
                            } else if (TextUtils.isEmpty(child.clickUrl) && attrs.has("tel")) {
                                child.clickType = 3;
                                child.clickUrl = attrs.optString("tel");
                            } else if (TextUtils.isEmpty(child.clickUrl) && attrs.has("aiaction")) {
                                child.clickType = 4;
                                child.clickUrl = attrs.optString("aiaction");
                            } else if (TextUtils.isEmpty(child.clickUrl) && attrs.has("aicmd")) {
                                child.clickType = 5;
                                child.clickUrl = attrs.optString("aicmd");
                                child.cmdType = attrs.optString("aicmd-type");
                                child.cmdOK = attrs.optString("aicmd-okbtn");
                                child.cmdCancel = attrs.optString("aicmd-cancelbtn");
                                child.cmdMsg = attrs.optString("aicmd-message");
                                child.cmdSOAUrl = attrs.optString("aicmd-location");
                                // An aicmd without aicmd-location clears the URL, which the check
                                // below turns into clickType 0 while the cmd fields stay filled.
                                if (TextUtils.isEmpty(child.cmdSOAUrl)) {
                                    child.clickUrl = "";
                                }
                            }
                            // Any branch that left an empty URL, such as an empty href, falls back
                            // to clickType 0.
                            if (TextUtils.isEmpty(child.clickUrl)) {
                                child.clickType = 0;
                            }
                        }
                    } else if (TextUtils.equals("img", tag)) {
                        if (attrs != null) {
                            child.clickUrl = attrs.optString("src");
                            child.dcType = DCType.IMAGE;
                            // An image with no text of its own gets a fixed placeholder label.
                            if (TextUtils.isEmpty(child.text)) {
                                child.text = "点击查看图片";
                            }
                        }
                    } else if (TextUtils.equals("mark", tag)) {
                        if (attrs != null) {
                            child.highLightColor = attrs.optString("color");
                        }
                    }
                } else {
                    // Any type other than 1 is a text leaf, and a missing text key gives an empty
                    // string, keeping concatenation safe.
                    child = new ChatQADecorate();
                    child.text = obj.optString("text", "");
                }
                child.index = idx;
                child.type = type;
                child.tag = tag;
                if (parent.decorates == null) {
                    parent.decorates = new ArrayList<>();
                }
                parent.decorates.add(child);
            }
        }
        if (parent.decorates == null || parent.decorates.size() <= 0) {
            return parent;
        }
        // Siblings are ordered by idx, not array position, and the stable sort keeps array order
        // for equal idx; idx 2 "world" and idx 1 "hello " make the parent text "hello world".
        Collections.sort(parent.decorates);
        for (ChatQADecorate child : parent.decorates) {
            parent.text += child.text;
        }
        return parent;
    }


    @Override
    public int compareTo(Object o) {
        if (ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 5) != null) {
            return (int) ASMUtils.getInterface("d378c1bc78c412c758f0cc11b477afff", 5).accessFunc(5, new Object[]{o}, this);
        }
        if (this == o) {
            return 0;
        }
        // Nodes order ascending by index; null or other types compare as equal rather than
        // throwing.
        if (o != null && o instanceof ChatQADecorate) {
            int oIndex = ((ChatQADecorate) o).index;
            if (oIndex < this.index) {
                return 1;
            } else if (oIndex > this.index) {
                return -1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
