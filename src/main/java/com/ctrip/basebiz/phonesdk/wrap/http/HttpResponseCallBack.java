package com.ctrip.basebiz.phonesdk.wrap.http;

public interface HttpResponseCallBack {

    void onResponse(HttpResponse response);
}
