/*
 * Extends the ID-document entry with a display name, a passport type and an overdue text. It
 * converts the entry to and from an org.json JSONObject using the same eight keys, so output from
 * toJSONObject can be read back by the JSONObject constructor. clone and toString follow the
 * parent's pattern: a non-null ASMUtils handler for this class key takes over, otherwise the local
 * body runs.
 */
package ctrip.android.pay.business.personinfo.idcard;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.personinfo.CustomerIDCardOperateItemModel;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IDCard 的子项
 */
public class IDCardChildModel extends CustomerIDCardOperateItemModel {

    private static final long serialVersionUID = 5262119835833161345L;
    public String idCardName = "";
    public String passportType = "";
    public String isOverdue = "";

    public IDCardChildModel() {
    }

    /**
     * Keys are read in order and reading stops at the first missing one, because get throws
     * JSONException and the exception is only printed. Fields read before the failure keep their
     * new values, and the rest keep their defaults. The int fields are cast through Integer, so
     * those JSON values must be Integer objects.
     */
    public IDCardChildModel(JSONObject object) {
        try {
            this.idCardName = (String) object.get("idCardName");
            this.iDCardType = (int) object.get("iDCardType");
            this.iDCardNo = (String) object.get("iDCardNo");
            this.iDCardTimelimit = (String) object.get("iDCardTimelimit");
            this.flag = (int) object.get("flag");
            this.operateType = (int) object.get("operateType");
            this.passportType = (String) object.get("passportType");
            this.isOverdue = (String) object.get("isOverdue");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJSONObject() {

        if (ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 1).accessFunc(1, new Object[]{}, this);
        }

        JSONObject jsonObject = null;
        Map<String, Object> map = new HashMap<>();

        map.put("idCardName", this.idCardName);
        map.put("iDCardType", this.iDCardType);
        map.put("iDCardNo", this.iDCardNo);
        map.put("iDCardTimelimit", this.iDCardTimelimit);
        map.put("flag", this.flag);
        map.put("operateType", this.operateType);
        map.put("passportType", this.passportType);
        map.put("isOverdue", this.isOverdue);

        // The int fields go in as boxed Integer values, which is what the (int) casts in the
        // JSONObject constructor expect on the way back.
        jsonObject = new JSONObject(map);
        return jsonObject;
    }

    @Override
    public IDCardChildModel clone() {
        if (ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 2) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 2).accessFunc(2, new Object[]{}, this);
        }

        IDCardChildModel model = null;
        try {
            // super.clone() is the parent's clone, which may itself be handed to its own ASMUtils
            // handler. A null from it passes through unchanged, and any exception is logged and
            // null is returned.
            model = (IDCardChildModel) super.clone();
        } catch (Exception e) {
            LogUtil.d("抛出了异常", e);
        }
        return model;
    }


    @Override
    public String toString() {
        if (ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 3) != null) {
            return (String) ASMUtils.getInterface("4d90f9f7b496557c3446761b5a35dbe9", 3).accessFunc(3, new Object[]{}, this);
        }

        // A model whose idCardName is "Passport" prints as Passport; the type and number never
        // appear in the string.
        return this.idCardName;
    }
}
