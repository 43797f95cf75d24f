/*
 * Parses the semicolon-separated string that the Alipay auth call returns into a JSONObject, and
 * offers lookups on it. The constructor runs parseAuthResult2JSON, which splits the input into
 * key={value} items and strips the braces with gatValue. The "result" item goes through
 * getChildJsonStr instead, which turns its &-joined pairs into a one-element JSONArray and keeps
 * the raw text in mResultInfo. The getters read mAuthResultJson and return "" on any failure.
 * getResultJson rewrites the stored "result" entry, so the getters that read result[0] must be
 * called before it.
 */
package ctrip.android.pay.business.auth.model;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;
import ctrip.foundation.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayAuthResult extends ViewModel {
    /**
     * Stays null when the input is empty or parsing throws; every getter then returns "".
     */
    private JSONObject mAuthResultJson = null;
    /**
     * Raw text inside result={...}, kept before splitting; getResultJson puts it back in place of
     * the parsed array.
     */
    private String mResultInfo = null;
    private static final String AUTHRESULT_SPLIT_TYPE = ";";

    public PayAuthResult(String result) {
        // A null or empty string skips parsing, which leaves both fields null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        parseAuthResult2JSON(result, AUTHRESULT_SPLIT_TYPE);
    }

    /**
     * 根据需要从result字段提取权限查询结果
     */
    private void parseAuthResult2JSON(String result, String splitType) {
       // When ASMUtils.getInterface yields a handler for this method's index, the call is
       // forwarded to it and the body below is skipped; every method here starts with the same
       // check under its own index.
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",1) != null ) {
            ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",1).accessFunc(1, new Object[]{result, splitType}, this);
            return;
        }
        try {
            JSONObject mJson = new JSONObject();
            // Example: "resultStatus={9000};memo={};result={...}" gives three items. The key is
            // the text before the first '=' of each item, and a repeated key overwrites the
            // earlier one.
            String[] items = result.split(splitType);
            for (int i = 0; i < items.length; i++) {
                String[] param = items[i].split("=");
                // Only the result item holds nested pairs, so it becomes a JSONArray; every other
                // item keeps its brace contents as a string.
                if (param[0].equals("result")) {
                    mJson.put(param[0], getChildJsonStr(items[i]));
                } else {
                    mJson.put(param[0], gatValue(items[i]));
                }
            }
            // Assigned only after all items parse, so a failure partway through leaves the field
            // null rather than half filled.
            this.mAuthResultJson = mJson;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取result里的解释
     */
    private JSONArray getChildJsonStr(String jsonChildStr) {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",2) != null ) {
            return (JSONArray) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",2).accessFunc(2, new Object[]{jsonChildStr}, this);
        }
        if (!TextUtils.isEmpty(jsonChildStr)) {
            try {
                JSONObject result_json = new JSONObject();
                // Example: "result={result_code=200&user_id=2088&auth_code=abc}" yields
                // "result_code=200&user_id=2088&auth_code=abc".
                String resultInfo = gatValue(jsonChildStr, "result");
                mResultInfo = resultInfo;
                String[] pairs = resultInfo.split("&");
                for (int i = 0; i < pairs.length; i++) {
                    // A pair without '=' makes the substring below start past its end and throw,
                    // so the whole method falls back to an empty array.
                    String[] keyValue = pairs[i].split("=");
                    // 值中可能含有'='，使用substring取键之后的全部内容
                    result_json.put(keyValue[0], pairs[i].substring(keyValue[0].length() + 1));
                }
                // Wrapped in a single-element array, because the getters read index 0.
                return new JSONArray().put(result_json);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // On empty input or a parse error, getJSONObject(0) later throws in the getters, which
        // then return "".
        return new JSONArray();
    }

    /*
     * 获取 key = { xxxx } 括号里的内容
     */
    private String gatValue(String context, String key) {
        if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",3) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",3).accessFunc(3, new Object[]{context, key}, this);
        }
        // The value runs from just after key={ to the last '}' in the whole string, so nested
        // braces stay inside it.
        String prefix = key + "={";
        String value = "";
        try {
            // With no '}' in the string, lastIndexOf gives -1 and substring throws; the error is
            // logged and "" is returned.
            value = context.substring(context.indexOf(prefix) + prefix.length(), context.lastIndexOf("}"));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return value;
    }

    private String gatValue(String context) {
        if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",4) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",4).accessFunc(4, new Object[]{context}, this);
        }
        String value = "";
        try {
            // Uses the first "={", so for "memo={a={b}}" the value is "a={b}".
            value = context.substring(context.indexOf("={") + 2, context.lastIndexOf("}"));
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        return value;
    }

    public String getResultStatus() {
      if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",5) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",5).accessFunc(5, new Object[0], this);
      }
      if (mAuthResultJson != null) {
            try {
                return mAuthResultJson.getString("resultStatus");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getMemo() {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",6) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",6).accessFunc(6, new Object[0], this);
      }
      if (mAuthResultJson != null) {
            try {
                String memo = mAuthResultJson.getString("memo");

                return memo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public String getResultCode() {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",7) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",7).accessFunc(7, new Object[0], this);
      }
      if (mAuthResultJson != null) {
            try {
                // Reads the first object of the parsed array; all three such getters return ""
                // once getResultJson(0) has swapped that array for a plain string.
                return mAuthResultJson.getJSONArray("result").getJSONObject(0).getString("result_code");
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        return "";
    }

    public String getAliUID() {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",8) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",8).accessFunc(8, new Object[0], this);
      }
      if (mAuthResultJson != null) {
            try {
                return mAuthResultJson.getJSONArray("result").getJSONObject(0).getString("user_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public String getAuthCode() {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",9) != null ) {
            return (String) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",9).accessFunc(9, new Object[0], this);
      }
      if (mAuthResultJson != null) {
            try {
                return mAuthResultJson.getJSONArray("result").getJSONObject(0).getString("auth_code");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public JSONObject getResultJson(int code) {
       if( ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",10) != null ) {
            return (JSONObject) ASMUtils.getInterface("063c60585a8186c7e67ba7f9198d416e",10).accessFunc(10, new Object[]{code}, this);
      }
      try {
            JSONObject result = new JSONObject();
            // Example: code 1 gives {"payResultCode":1}; code 0 with nothing parsed gives {} with
            // no payResultCode at all.
            if (code == 0) {
                if (mAuthResultJson != null) {
                    result.put("payResultCode", code);
                    // isNull is true when the key is missing, so the entry is replaced only when a
                    // result item was parsed; this changes mAuthResultJson itself, not a copy made
                    // here.
                    if (!mAuthResultJson.isNull("result")) {
                        mAuthResultJson.remove("result");
                        mAuthResultJson.put("result", mResultInfo);
                    }
                    result.put("thirdResultInfo", mAuthResultJson);
                }
            } else {
                result.put("payResultCode", code);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }
}
