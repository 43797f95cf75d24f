/*
 * Resolves identity document types for the payment forms. Numeric type codes, often packed in a
 * '|'-separated string, are looked up in the map held by the IdCardTypeData singleton to get
 * IDCardChildModel entries, falling back to a built-in model of type 1. It also builds a person's
 * list of allowed document types, with a freely named entry for code 0. It inserts spaces into
 * typed document numbers. Each public method first hands the call to an ASMUtils handler when one
 * is returned.
 */
package ctrip.android.pay.business.utils;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.idtype.IdCardTypeData;
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class IDCardUtil {
    //根据IdcardType获得第一个证件类型
    public static IDCardChildModel getFirstIDCardType(String typeID) {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 1) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 1).accessFunc(1, new Object[]{typeID}, null);
        }
        // Starts at 1, so an empty, null or non-numeric typeID resolves to type 1 through the
        // lookup below.
        int firstId = 1;
        if (!TextUtils.isEmpty(typeID)) {
            // Only the first code of a list is used: "2|1|0" is cut to "2" and resolves to type 2.
            if (typeID.contains("|")) {
                typeID = typeID.substring(0, typeID.indexOf("|"));
            }
            if (!TextUtils.isEmpty(typeID)) {
                try {
                    firstId = Integer.parseInt(typeID);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return findAssignIDCardType(firstId);
    }

    //根据IdcardType生成IDCardChildModel
    public static IDCardChildModel findAssignIDCardType(int cardType) {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 2) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 2).accessFunc(2, new Object[]{cardType}, null);
        }
        HashMap<Integer, IDCardChildModel> idCardTypeMap = IdCardTypeData.getInstance().getIdCardTypeMap();
        IDCardChildModel cardModel;
        // An empty or missing map gives the default model. A code absent from a filled map also
        // ends in the default through the null check below.
        if (idCardTypeMap != null && idCardTypeMap.size() > 0) {
            cardModel = idCardTypeMap.get(cardType);
        } else {
            cardModel = idCardTypeDefaultValue();
        }
        if (cardModel == null) {
            cardModel = idCardTypeDefaultValue();
        }
        return cardModel;
    }

    public static String getIDCardNameStr(int idCardType) {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 3) != null) {
            return (String) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 3).accessFunc(3, new Object[]{idCardType}, null);
        }
        // Unlike findAssignIDCardType, an unknown type or an empty map gives an empty string here
        // rather than the default name.
        String idCardName = "";
        IDCardChildModel idCardChildModel = null;
        HashMap<Integer, IDCardChildModel> idCardTypeMap = IdCardTypeData.getInstance().getIdCardTypeMap();
        if (idCardTypeMap != null && idCardTypeMap.size() > 0) {
            idCardChildModel = idCardTypeMap.get(idCardType);
        }
        if (idCardChildModel != null) {
            idCardName = idCardChildModel.idCardName;
        }
        return idCardName;
    }


    private static IDCardChildModel idCardTypeDefaultValue() {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 4) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 4).accessFunc(4, new Object[]{}, null);
        }
        // Fallback model used when a type cannot be resolved: type 1 with the fixed name.
        IDCardChildModel cardModel = new IDCardChildModel();
        cardModel.iDCardType = 1;
        cardModel.idCardName = "身份证";
        return cardModel;
    }


    //每个人的证件类型列表
    public static ArrayList<IDCardChildModel> getIdCardChildModels(String idTypes, String otherIdcard) {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 5) != null) {
            return (ArrayList<IDCardChildModel>) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 5).accessFunc(5, new Object[]{idTypes, otherIdcard}, null);
        }
        ArrayList<IDCardChildModel> cardModelArrayList = new ArrayList<>();
        if (StringUtil.emptyOrNull(idTypes)) return cardModelArrayList;
        // Codes are split on the literal '|' and looked up in turn, so the list keeps the input
        // order. Codes that are unknown or not numbers are dropped.
        String[] idTypeList = idTypes.split("\\|");
        HashMap<Integer, IDCardChildModel> idCardTypeMap = IdCardTypeData.getInstance().getIdCardTypeMap();
        if (idTypeList == null || idCardTypeMap == null)
            return cardModelArrayList;
        cardModelArrayList = new ArrayList<>();

        int i = 0;
        boolean bo = false;
        IDCardChildModel cardModel = null;
        for (String idTemp : idTypeList) {
            // Code 0 adds no entry in the loop. It only records that the freely named entry is to
            // be appended after it.
            if (idTemp.equals("0")) {
                cardModel = null;
                bo = true;
            } else
                try {
                    i = Integer.parseInt(idTemp);
                    cardModel = idCardTypeMap.get(i);
                } catch (NumberFormatException e) {
                    cardModel = null;
                    e.printStackTrace();
                }
            if (cardModel != null)
                cardModelArrayList.add(cardModel);
        }

        // For "1|0" with otherIdcard set, the result is the type-1 model followed by a type-0
        // model named by otherIdcard. A repeated 0 still adds a single entry. With otherIdcard
        // empty, code 0 contributes nothing.
        if (bo && !TextUtils.isEmpty(otherIdcard)) {//生成其他证件类型
            cardModel = new IDCardChildModel();
            cardModel.idCardName = otherIdcard;
            cardModel.iDCardType = 0;
            cardModelArrayList.add(cardModel);
        }


        return cardModelArrayList;
    }

    //格式化证件输入
    public static String formatIDCardInput(CharSequence str, boolean isDelete) {
        if (ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 6) != null) {
            return (String) ASMUtils.getInterface("3205ee27484d3c3c6984556ca4ad8dec", 6).accessFunc(6, new Object[]{str, new Byte(isDelete ? (byte) 1 : (byte) 0)}, null);
        }
        // Existing spaces are stripped first so the groups are rebuilt from the raw characters: 6
        // characters, then 8, then the rest. For example, "ABCDEFGHIJKLMNOPQR" becomes "ABCDEF
        // GHIJKLMN OPQR".
        StringBuilder formatString = new StringBuilder(str.toString().replace(" ", ""));
        if (!TextUtils.isEmpty(str)) {
            // When deleting, a space is added only once the text is strictly longer than the
            // boundary, so no trailing space is put back at a group edge. Exactly 6 raw characters
            // come back with no space at all.
            if (isDelete) {//针对删除操作，如果按照方法处理会导致不能删除
                if (formatString.length() <= 6) {
                    return formatString.toString();
                } else if (formatString.length() > 6) {
                    formatString.insert(6, " ");
                }

                if (formatString.length() > 15) {
                    formatString.insert(15, " ");
                }

            } else {
                // While typing, reaching a boundary exactly adds a trailing space. "ABCDEF"
                // becomes "ABCDEF ", and 14 raw characters end with a space at index 15.
                if (formatString.length() >= 6) {
                    formatString.insert(6, " ");
                }

                if (formatString.length() >= 15) {
                    formatString.insert(15, " ");
                }
            }
        }
        return formatString.toString();
    }

}
