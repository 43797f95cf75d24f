package ctrip.android.httpv2.converter;

import android.util.Pair;

import ctrip.android.httpv2.CTSOAReponseBean;

import java.util.Map;

public interface ICTHTTPResponseDeserializePolicy {

    /** The answer as the bean type, with its SOA ResponseStatus when it has one. */
    <V> Pair<V, CTSOAReponseBean> deserializeResponse(byte[] data, Map<String, String> headers, Class<V> responseType) throws Exception;
}
