/*
 * Builds the signed form body from a data object. fastjson turns the object into a map, which is
 * sorted by key, URL-encoded as "&key=value" pairs, and followed by an MD5 signature made with
 * EnvConfig's sign key. The Builder only sets the data object.
 */
package com.lantalio.atom.meglive.facelib.network.http;

import com.alibaba.fastjson.JSON;
import com.lantalio.atom.meglive.facelib.config.EnvConfig;
import com.lantalio.atom.meglive.facelib.util.Md5Signer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public final class RequestParams {
    private Map<String, Object> params;
    private Object data;

    private RequestParams(Builder builder) {
        params = builder.params;
        data = builder.data;
    }

    private static final class KeyOrderComparator implements Comparator<Object> {

        @Override
        public final int compare(Object lhs, Object rhs) {
            //确保用于签名的参数按字典序排序
            String leftKey = (String)lhs;
            String rightKey = (String)rhs;

            return leftKey.compareTo(rightKey);
        }
    }

    /**
     * 将键值格式的参数转成application/x-www-form-urlencoded编码后的字符串
     * @return 按键排序、value经URLEncoder.encode(value, "UTF-8")编码并附带sign的请求字符串
     */
    public final String toSignedQuery() {
        // Keys come from the data object's serialized property names.
        Map<String, String> tmp = (Map<String, String>) JSON.toJSON(data);

        Map<String, String> paramMap = null;
        //将参数集合重新排序
        if(tmp != null && !tmp.isEmpty()){
            paramMap = new TreeMap<>(new KeyOrderComparator());
            paramMap.putAll(tmp);
        }

        StringBuffer params = new StringBuffer();
        StringBuffer paramVal = new StringBuffer();

        if (paramMap != null) {

            for (String key : paramMap.keySet()) {
                String value = paramMap.get(key);

                // Null values are left out of the query. The result begins with "&": for delta "x"
                // and token "a b" it reads "&delta=x&token=a+b&sign=…".
                if (value != null) {
                    paramVal.append(value);
                    try {
                        params.append("&").append(key).append("=").append(URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //获取到有效请求属性集合后获取签名
        String sign = Md5Signer.sign(paramMap, EnvConfig.getSignKey());

        return params.append("&sign=").append(sign).toString();
    }

    /**
     * 构造{@link RequestParams}
     *
     */
    public static final class Builder {

        private Map<String, Object> params;
        private Object data;


        public final Builder setData(Object data) {
            this.data = data;
            return this;
        }

        public final RequestParams build() {
            return new RequestParams(this);
        }
    }

}
