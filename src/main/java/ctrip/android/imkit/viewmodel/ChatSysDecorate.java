/*
 * Builds a Spannable from a JSON array of nested nodes and makes its TEL and MAIL parts clickable.
 * getAnswers runs three steps in order: parseJson builds a tree of nodes, sorting each node's
 * children by idx and setting a container's text to its children's text joined in that order;
 * flattenAnswers walks the tree depth-first into a list of leaves and hands a parent's link kind
 * down to children that have none; getSpannableAnswer walks those leaves with a running offset
 * into the root text and puts a ChatClickableSpan over each leaf that has a kind. A click calls
 * Utils.makeCall or Utils.makeEmail with the leaf text and logs it through logCard. Every method,
 * including the listener and the logging Runnable, first forwards to an ASMUtils handler for its
 * slot when one exists.
 */
package ctrip.android.imkit.viewmodel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.widget.ChatClickableSpan;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatSysDecorate implements Comparable {

  private static final String TYPE_MAIL = "mail";
  private static final String TYPE_TEL = "tel";
  public String tag;
  /**
   * A value of 1 marks a container whose children are parsed recursively. Any other value,
   * including a missing type (optInt gives 0), makes a text node.
   */
  public int type;
  public int index;
  public String text = "";
  /**
   * Null means plain text. parseJson sets MAIL for a mail tag, and sets TEL only for a tel tag
   * whose attrs.mode is PSTN; flattenAnswers then copies the kind down to children.
   */
  public DCType dcType;
  public List<ChatSysDecorate> decorates = new ArrayList<>();


  public enum DCType {
    TEL, MAIL
  }

  /**
   * With a null array, or one holding no objects, the root text stays empty and flattenAnswers
   * returns null, so getSpannableAnswer returns null and callers get null rather than an empty
   * Spannable.
   */
  public static Spannable getAnswers(Context context, final String bizType, JSONArray json) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",1)!= null) {
      return (Spannable) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",1).accessFunc(1, new Object[] {context, bizType, json}, null);
}
    ChatSysDecorate model = parseJson(null, json);
    List<ChatSysDecorate> list = flattenAnswers(model, null);
    return getSpannableAnswer(context, bizType,model.text, list);
  }

  private static ChatSysDecorate parseJson(ChatSysDecorate parent, JSONArray children) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",2)!= null) {
      return (ChatSysDecorate) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",2).accessFunc(2, new Object[] {parent, children}, null);
}
    if (parent == null) {
      parent = new ChatSysDecorate();
    }
    if (children != null && children.length() > 0) {
      for (int i = 0; i < children.length(); i++) {
        JSONObject child = children.optJSONObject(i);
        if (child == null) {
          continue;
        }
        int index = child.optInt("idx");
        int type = child.optInt("type");
        String tag = child.optString("tag");
        ChatSysDecorate model;
        // A container's text is built from its children, so a text key on it is ignored.
        if (type == 1) {
          model = parseJson(null, child.optJSONArray("children"));
          // 非文本节点
          if (TextUtils.equals(TYPE_MAIL, tag)) {
            model.dcType = DCType.MAIL;
          } else if (TextUtils.equals(TYPE_TEL, tag)) {
            JSONObject attrs = child.optJSONObject("attrs");
            // A tel tag without mode PSTN keeps dcType null and gets no link.
            if (attrs != null && attrs.has("mode") && TextUtils.equals(attrs.optString("mode"),
                "PSTN")) {
              model.dcType = DCType.TEL;
            }
          }
        } else {
          // 文本节点
          model = new ChatSysDecorate();
          model.text = child.optString("text", "");
        }
        model.index = index;
        model.type = type;
        model.tag = tag;
        if (parent.decorates == null) {
          parent.decorates = new ArrayList<>();
        }
        parent.decorates.add(model);
      }
      if (parent.decorates != null && parent.decorates.size() > 0) {
        // Collections.sort is stable, so children with equal idx keep their array order. Example:
        // children at idx 2 'B' and idx 1 'A' join to 'AB'.
        Collections.sort(parent.decorates);
        for (ChatSysDecorate decorate: parent.decorates) {
          parent.text = parent.text + decorate.text;
        }
      }
    }
    return parent;
  }

  private static List<ChatSysDecorate> flattenAnswers(ChatSysDecorate parent,
                                                      List<ChatSysDecorate> list) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",3)!= null) {
      return (List<ChatSysDecorate>) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",3).accessFunc(3, new Object[] {parent, list}, null);
}
    if (parent == null) {
      return null;
    }
    List<ChatSysDecorate> decorates = parent.decorates;
    if (decorates == null || decorates.size() <= 0) {
      return null;
    }
    if (list == null) {
      list = new ArrayList<>();
    }
    for (ChatSysDecorate decorate : decorates) {
      if (decorate == null) {
        continue;
      }
      // The child gets the kind before recursion, so a MAIL set on a container reaches leaves at
      // any depth; a child's own kind wins.
      if (decorate.dcType == null && parent.dcType != null) {
        decorate.dcType = parent.dcType;
      }
      // Only leaves are added, in the same sorted order their text was joined into the root, which
      // getSpannableAnswer's offsets rely on. A container with no children counts as a leaf with
      // empty text.
      if (decorate.decorates != null && decorate.decorates.size() > 0) {
        list = flattenAnswers(decorate, list);
      } else {
        list.add(decorate);
      }
    }

    return list;
  }

  @Override
  public int compareTo(Object o) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",4)!= null) {
      return (int) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",4).accessFunc(4, new Object[] {o}, this);
}
    // Orders ascending by index; null or a different type compares as equal instead of throwing.
    if (this == o) {
      return 0;
    }
    if (o == null || !(o instanceof ChatSysDecorate)) {
      return 0;
    }
    final ChatSysDecorate decorate = (ChatSysDecorate) o;
    if (decorate.index < this.index) {
      return 1;
    } else if (decorate.index > this.index) {
      return -1;
    }
    return 0;
  }

  private static Spannable getSpannableAnswer(final Context context,
                                              final String bizType,
                                              final String answer,
                                              List<ChatSysDecorate> list) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",5)!= null) {
      return (Spannable) ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",5).accessFunc(5, new Object[] {context, bizType, answer, list}, null);
}
    if (TextUtils.isEmpty(answer)) {
      return null;
    }
    final Spannable sp = new SpannableString(answer);
    if (list == null || list.size() <= 0) {
      return sp;
    }
    // offset is where the current leaf starts in answer, and it advances for every leaf, linked or
    // not. Example: leaves 'Call ' and '123' (TEL) give start 5, so the span covers 5 to 8.
    int offset = 0;
    for (final ChatSysDecorate decorate : list) {
      int start = offset;
      if (decorate != null && decorate.text != null) {
        offset += decorate.text.length();
      }
      if (decorate == null || decorate.dcType == null) {
        continue;
      }
      final String linkText = decorate.text;
      if (TextUtils.isEmpty(linkText)) {
        continue;
      }
      // The leaf's own range in the answer is marked, found from the leaf's offset in the joined
      // text.
      int index = answer.indexOf(linkText, start);
      if (index == -1) {
        continue;
      }
      ChatClickableSpan span = new ChatClickableSpan(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (ASMUtils.getInterface("2a82fefd3e1d5d66018f0d005ac8d686",1)!= null){
            ASMUtils.getInterface("2a82fefd3e1d5d66018f0d005ac8d686",1).accessFunc(1, new Object[] {v}, this);
            return;
          }
          //拨打电话 or 发邮件
          if (decorate.dcType == DCType.TEL) {
            Utils.makeCall(context, linkText);
            //打点：电话
            logCard(bizType, "tel", linkText);
          } else if (decorate.dcType == DCType.MAIL) {
            Utils.makeEmail(context, linkText);
            //打点：邮箱
            logCard(bizType, "mail", linkText);
          }
        }
      });
      // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
      sp.setSpan(span, index, index + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return sp;
  }

  private static void logCard(final String bizType, final String type, final String content) {
    if (ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",6)!= null) {
      ASMUtils.getInterface("9873bfe06e038216770b054db1afd1f6",6).accessFunc(6, new Object[] {bizType, type, content}, null);
      return;
    }
    // The map is built and logged inside a Runnable handed to ThreadUtils.runOnNetwork rather than
    // inline in the click.
    ThreadUtils.runOnNetwork(new Runnable() {
      @Override
      public void run() {
        if (ASMUtils.getInterface("c1aaf4554f7c11698601be3351658e8b",1)!= null) {
          ASMUtils.getInterface("c1aaf4554f7c11698601be3351658e8b",1).accessFunc(1, new Object[] { }, this);
          return;
        }
        Map<String, Object> map = new HashMap<>();
        // The event c_implus_systemmsg carries the biz type, a channel fixed to app, a type of tel
        // or mail from the click, and the link text as content.
        map.put("biztype", bizType);
        map.put("channel", "app");
        map.put("type", type);
        map.put("content", content);
        CtripActionLogUtil.logCode("c_implus_systemmsg", map);
      }
    });
  }
}
