/*
 * Sends asynchronous GET and POST requests (query parameters, form fields, raw bytes or JSON) and
 * synchronous JSON POSTs through an OkHttpClient limited to HTTP/1.1. Each async method builds a
 * Request tagged by getRequestTagByURL, enqueues it, and wraps the caller's callback with
 * wrapCallbackWithTimeout. That wrapper posts a delayed message to a Handler on one static
 * CtripHTTPThread shared by all instances. Whichever comes first, the network result or that
 * message, reaches the caller, and the wrapper's timedOut flag drops the other. Each method first
 * asks ASMUtils.getInterface for its own key and index; when that returns non-null, the method
 * passes its arguments to accessFunc and returns that result instead of running its own body.
 */
package ctrip.android.view.slideviewlib.commhttpclient;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.StringUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络通用网络访问框架<br>
 */
public class CtripHTTPClient {
	/**
	 * Bounds used by formatTimeout: a timeout outside 5000 to 120000 ms falls back to the 30000 ms
	 * default. These values only decide when the timeout message fires; the OkHttp connect and
	 * read timeouts are set separately.
	 */
	private static final int kMinTimeout = 5000;   //ms
	private static final int kMaxTimeout = 120000; //ms
	private static final int kDefaultTimeout = 30000; //ms

	/** 超时异常 {@code code: -110}*/
	private static final IOException timeoutException = new IOException("网络请求超时,超过设定timeout(-110)");

	/** 网络访问的后台线程 */
	private static final CtripHTTPThread sharedThread = new CtripHTTPThread("CtripHTTPClient"); 

	/** Json类型 */
	private static final MediaType MediaType_JSON = MediaType.parse("application/json;charset=utf-8");

	/** OkHttpClient 实例 */
	private OkHttpClient okClient;

	/**
	 * Private, so instances come from getNewClient. Each instance owns its own OkHttpClient, but
	 * every instance shares the static sharedThread.
	 */
	private CtripHTTPClient() {
		this.okClient = new OkHttpClient();

		// Disabling HTTP 2.0
		okClient.setProtocols(Arrays.asList(Protocol.HTTP_1_1));

		// Because sharedThread is static, normally only the first client built finds it NEW and
		// starts it. If two clients are built at once and both see NEW, the second start throws
		// IllegalThreadStateException, which is caught so construction still succeeds. The thread
		// must be running before wrapCallbackWithTimeout calls getLooper, which returns null for a
		// thread that is not alive.
		if (sharedThread.getState() == Thread.State.NEW) {
			try {
				sharedThread.start();
			} catch (IllegalThreadStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a fresh instance on each call rather than reusing one, unless ASMUtils supplies the
	 * instance.
	 */
	public static CtripHTTPClient getNewClient() {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 1) != null) {
            return (CtripHTTPClient) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 1).accessFunc(1, new Object[0], null);
        }
		return new CtripHTTPClient();
	}
	
	/**
     * Get OkHttpClient Instance
     * @return 返回CtripClient内部维护的OkHttpClient实例
     */
    public OkHttpClient getOkHttpClient() {
        // The same OkHttpClient is used by the GET, form, byte and sync POST methods; the JSON
        // POST path sends through a clone of it instead.
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 2) != null) {
            return (OkHttpClient) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 2).accessFunc(2, new Object[0], this);
        }
        return okClient;
    }


	/******************************************** GET REQUEST BEGIN ************************************************/
    /**
     * 以GET请求方式，访问URL,支持设置连接超时
     *
     * @param url url地址字符串
     * @param params 请求参数/query参数，提供的为Map，框架内部把参数以Query参数方式发送，格式应为"method_name":"method_value"
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms)，范围为[5000,120000]
     * @param headers 请求头，指定一些如：Content-Type等
     * @return 返回异步请求的tag，可以据此tag取消异步请求
     */
	public String asyncGetWithTimeout(String url,
                                      Map<String, String> params,
                                      final CtripHTTPCallback callback,
                                      int timeout,
                                      Map<String, String> headers) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 3) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 3).accessFunc(3, new Object[]{url, params, callback, new Integer(timeout), headers}, this);
        }

		// Parameters are appended to any query already in url. For example, a url ending in
		// /list?a=1 with params {b=2} becomes /list?a=1&b=2, with keys and values encoded by
		// Uri.Builder.
		Uri.Builder builder = Uri.parse(url).buildUpon();

		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
		}

		url = builder.build().toString();
		// The tag is computed after the query is appended, but getRequestTagByURL keeps only the
		// path, so the query never changes the tag.
		String tag = getRequestTagByURL(url);

		Request.Builder reqBuilder = new Request.Builder();
		reqBuilder.url(url).get().tag(tag);
		if (null != headers) {
			// addHeader adds a value without removing earlier values of the same name, so a
			// duplicate key in different calls is sent more than once.
			for (String key : headers.keySet()) {
				reqBuilder.addHeader(key, headers.get(key));
			}
		}
		Request request = reqBuilder.build();

        final Call call = this.okClient.newCall(request);
        // enqueue returns at once. The result reaches callback later on a background thread:
        // OkHttp's worker for a network result, or sharedThread for a timeout.
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout));
		return tag;
	}

    /**
     * 以GET请求方式，访问URL,支持设置连接超时
     *
     * @param url url地址字符串
     * @param params 请求参数/query参数，提供的为Map，框架内部把参数以Query参数方式发送，格式应为"method_name":"method_value"
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms)，范围为[5000,120000]
     * @return 返回异步请求的tag，可以据此tag取消异步请求
     */
	public String asyncGetWithTimeout(String url,
                                      Map<String, String> params,
                                      final CtripHTTPCallback callback,
                                      int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 4) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 4).accessFunc(4, new Object[]{url, params, callback, new Integer(timeout)}, this);
        }
		// Same request with no extra headers.
		return asyncGetWithTimeout(url, params, callback, timeout, null);
	}

    /**
     * 以GET请求方式，访问URL,支持设置连接超时
     *
     * @param url url地址字符串
     * @param params 请求参数/query参数，提供的为Map，方法内会把各个值转为String（null转为空串），然后使用{@link #asyncGetWithTimeout(String, Map, CtripHTTPCallback, int)}方法提交请求
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms)，范围为[5000,120000]
     * @return 返回异步请求的tag，可以据此tag取消异步请求
     */
	public String asyncGet(String url, Map<String, Object> params, final CtripHTTPCallback callback, int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 5) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 5).accessFunc(5, new Object[]{url, params, callback, new Integer(timeout)}, this);
        }
		// Each value is converted with toString, and null becomes an empty string. For example,
		// {page=2, q=null} sends page=2&q=, while a null or empty map adds no parameters.
		Map<String, String> tmpparam = new HashMap<String, String>();
		if (params != null && !params.isEmpty()) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				tmpparam.put(key, value == null ? "" : value.toString());
			}
		}
		return asyncGetWithTimeout(url, tmpparam, callback, timeout);
	}

    /**
     * 以GET请求方式，访问URL,使用默认的超时时间{@value #kDefaultTimeout}
     *
     * @param url url地址字符串
     * @param params 请求参数/query参数，提供的为Map，方法内会把各个值转为String（null转为空串），然后以Query参数方式发送
     * @param callback 结果回调
     * @return 返回异步请求的tag，可以据此tag取消异步请求
     */
	public String asyncGet(String url, Map<String, Object> params, final CtripHTTPCallback callback) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 6) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 6).accessFunc(6, new Object[]{url, params, callback}, this);
        }
		return asyncGet(url, params, callback, kDefaultTimeout);
	}

	/********************************************* GET REQUEST END ***********************************************/



	/******************************************* POST REQUEST BEGIN **********************************************/
    /**
     * 以POST请求方式，访问URL,参数以表单（form）方式提交
     *
     * @param url url地址字符串
     * @param params 请求参数, 以表单键值对方式提交
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms)，范围为[5000,120000]
     * @return 返回异步请求的tag
     */
	public String asyncPostWithTimeout(String url,
			HashMap<String, String> params,
			final CtripHTTPCallback callback,
			int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 7) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 7).accessFunc(7, new Object[]{url, params, callback, new Integer(timeout)}, this);
        }

		// Each map entry becomes one field of a form-encoded body, added in the map's iteration
		// order.
		FormEncodingBuilder formBuilder = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				formBuilder.add(entry.getKey(), entry.getValue());
			}
		}
		RequestBody formBody = formBuilder.build();

		// The tag comes from the url path only, since form fields travel in the body.
		String tag = getRequestTagByURL(url);
		Request request = new Request.Builder()
				.url(url)
				.tag(tag)
				.post(formBody)
				.build();

        final Call call = this.okClient.newCall(request);
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout));
		return tag;
	}


    /**
     * 提交二进制内容流请求
     *
     *
     * @param url 请求的URL
     * @param mediaType 媒体类型
     * @param mediaContent 需要提交的二进制内容
     * @param offset 需要提交的二进制内容的开始下标
     * @param length 需要提交的二进制内容的总共长度
     * @param headers 请求头，指定一些如：Content-Type等，可为null
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms),范围为[5000,120000]
     * @return 返回异步请求的tag
     */
	public String asyncPostWithMediaContent(String url,
	                                        MediaType mediaType,
	                                        byte[] mediaContent,
	                                        int offset,
	                                        int length,
                                            HashMap<String, String> headers,
	                                        final CtripHTTPCallback callback,
	                                        int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 8) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 8).accessFunc(8, new Object[]{url, mediaType, mediaContent, new Integer(offset), new Integer(length), headers, callback, new Integer(timeout)}, this);
        }
		// offset and length pick a slice of mediaContent and must lie inside the array; for
		// example, offset 4 with length 10 needs at least 14 bytes.
		RequestBody body = RequestBody.create(mediaType, mediaContent, offset, length);

		String tag = getRequestTagByURL(url);
		Request request = new Request.Builder()
				.url(url)
				.tag(tag)
				.post(body)
				.build();

		// Each header is added by copying the request through newBuilder, one copy per entry. The
		// copy keeps the tag and body set above.
		if (headers != null) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				request = request.newBuilder().addHeader(entry.getKey(), entry.getValue()).build();
			}
		}

        final Call call = this.okClient.newCall(request);
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout));
        return tag;
    }


    /**
     * 以POST请求方式，访问URL,支持设置连接超时
     *
     * @param url url地址字符串
     * @param json 以json类型，提交请求体,不能为null
     * @param callback 结果回调
     * @param timeout 超时时间，单为：毫秒(ms),范围为[5000,120000]
     * @param headers 请求头，指定一些如：Content-Type等，可为null
     * @return 返回异步请求的tag
     */
	public String asyncPostWithTimeout(String url,
                                       final String json,
                                       final CtripHTTPCallback callback,
                                       int timeout,
                                       Map<String, String> headers) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 9) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 9).accessFunc(9, new Object[]{url, json, callback, new Integer(timeout), headers}, this);
        }

		String tag = getRequestTagByURL(url);
		Request.Builder requestBuilder = new Request.Builder().url(url).tag(tag);
		// The body defaults to UTF-8 JSON. A Content-Type header, matched in any letter case,
		// replaces the body's media type with the header's value, and that header is still added
		// to the request as well.
		RequestBody body = RequestBody.create(MediaType_JSON, json);
		if (headers != null) {
			for (String key : headers.keySet()) {
				if (StringUtil.equalsIgnoreCase("Content-Type", key)) {
					body = RequestBody.create(MediaType.parse(headers.get(key)), json);
				}
				requestBuilder.addHeader(key, headers.get(key));
			}
		}

		Request request = requestBuilder.post(body).build();
		// 2 * 60 * 1000 = 120000 ms, the same as kMaxTimeout. It is set on a copy of this client's
		// OkHttpClient, so it applies to this request only.
		OkHttpClient postClient = this.okClient.clone();
		postClient.setReadTimeout(2 * 60 * 1000, TimeUnit.MILLISECONDS);
		Call call = postClient.newCall(request);
		// The wrapper's timeout still goes through formatTimeout. For example, a timeout of 10000
		// reports a timeout failure after 10 s even though the clone's read timeout is 120 s.
		call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout));
		return tag;
	}


	/**
	 * 以POST请求方式，访问URL,支持设置连接超时
	 *
	 * @param url url地址字符串
	 * @param json 以json类型，提交请求体,不能为null
	 * @param callback 结果回调
	 * @param timeout 超时时间，单为：毫秒(ms),范围为[5000,120000]
	 * @return 返回异步请求的tag
	 */
	public String asyncPostWithTimeout(String url, final String json, final CtripHTTPCallback callback, int timeout) {
		if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 10) != null) {
			return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 10).accessFunc(10, new Object[]{url, json, callback, new Integer(timeout)}, this);
		}
		return asyncPostWithTimeout(url, json, callback, timeout, null);
	}

	/**
	 * 提交请求到服务器,请求类型为application/json
	 *
	 * @param url url地址字符串
	 * @param params 请求参数
	 * @param callback 结果回调
	 * @param timeout 超时时间，单为：毫秒(ms),范围为[5000,120000]
	 * @return 返回异步请求的tag
	 */
	public String asyncPost(String url, Map<String, Object> params, final CtripHTTPCallback callback, int timeout) {
		if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 11) != null) {
			return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 11).accessFunc(11, new Object[]{url, params, callback, new Integer(timeout)}, this);
		}
		// params is turned into a JSON string by JsonUtils.toJson and sent through the JSON path
		// with no extra headers.
		return asyncPostWithTimeout(url, JsonUtils.toJson(params), callback, timeout);
	}

	/**
	 * 提交请求到服务器,请求类型为application/json,使用默认的超时时间{@value #kDefaultTimeout}
	 *
	 * @param url url地址字符串
	 * @param content 以json类型，提交请求体
	 * @param callback 结果回调
	 * @return 返回异步请求的tag
	 */
	public String asyncPost(String url, String content, final CtripHTTPCallback callback) {
		if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 12) != null) {
			return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 12).accessFunc(12, new Object[]{url, content, callback}, this);
		}
		// Uses the 30000 ms default for the wrapper's timeout.
		return asyncPostWithTimeout(url, content, callback, kDefaultTimeout);
	}

	/**
	 * 以POST请求方式，访问URL,支持设置连接超时
	 * <br> <p><b>注意：</b>此方法为同步方式，不可在主线程内的方法中调用:</p>
     *
     * @param url url地址字符串
     * @param json 以json类型，提交请求体,不能为null，提交内容应为JSON字符串
     * @param timeout 超时时间，单为：毫秒(ms)，范围为[5000,120000]
     * @return 返回Response响应
     */
    public Response syncPostWithTimeout(String url, String json, int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 13) != null) {
            return (Response) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 13).accessFunc(13, new Object[]{url, json, new Integer(timeout)}, this);
        }
		// Blocks the calling thread until a response arrives or an IOException is thrown; no
		// timeout wrapper or tag is used here.
		RequestBody body = RequestBody.create(MediaType_JSON, json);
		Request request = new Request.Builder()
				.url(url)
				.post(body)
				.build();
		// The connect timeout is set on this instance's own OkHttpClient, not a clone. It
		// therefore stays in force for later requests made through this instance, and the value is
		// used as given, without formatTimeout.
		okClient.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
		try {
			// On success the caller owns the Response and must close its body. On IOException the
			// stack trace is printed and null is returned, so callers have to check for null.
			return okClient.newCall(request).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
    }

    /**
     * 以POST请求方式，访问URL,使用默认超时时间{@value #kDefaultTimeout},使用ApplicationJson作为请求包装类型
     * <br> <p><b>注意：</b>此方法为同步方式，不可在主线程内的方法中调用:</p>
     *
     * @param url url地址字符串
     * @param json 以json类型，提交请求体,不能为null，提交内容应为JSON字符串
     * @return 返回Response响应
     */
    public Response syncPost(String url, String json) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 14) != null) {
            return (Response) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 14).accessFunc(14, new Object[]{url, json}, this);
        }
        return syncPostWithTimeout(url, json, kDefaultTimeout);
    }
	
	/******************************************* POST REQUEST END **********************************************/


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////// 超时相关支持 begin ///////////////////////////////////////////

    /**
     * CallbackWithTimeout 用来作为{@link Handler#sendMessageDelayed(Message, long)}的message参数传递，实现请求超时功能<br>
     */
	private static class CallbackWithTimeout implements CtripHTTPCallback {
		/**
		 * This is set once a result or the timeout has been reported. After that, any later result
		 * or timeout is ignored.
		 */
		protected boolean timedOut = false;

		public CallbackWithTimeout() {
		}

		/**
		 * The base callbacks do nothing by themselves; the real handling lives in the anonymous
		 * subclass built by wrapCallbackWithTimeout. This named type lets OkHandler cast msg.obj
		 * and call onFailure on it.
		 */
		@Override
		public void onFailure(Request request, IOException e) {
            if (ASMUtils.getInterface("16681d36ae0e085735bd3139c9f06fd1", 1) != null) {
                ASMUtils.getInterface("16681d36ae0e085735bd3139c9f06fd1", 1).accessFunc(1, new Object[]{request, e}, this);
                return;
            }
		}

		@Override
		public void onResponse(Response response) throws IOException {
            if (ASMUtils.getInterface("16681d36ae0e085735bd3139c9f06fd1", 2) != null) {
                ASMUtils.getInterface("16681d36ae0e085735bd3139c9f06fd1", 2).accessFunc(2, new Object[]{response}, this);
                return;
            }
		}
	}

    /**
     * OkHandler 用来实现超时功能<br>
     */
    private static class OkHandler extends Handler {
        /**
         * Set by wrapCallbackWithTimeout right after construction. It is passed to onFailure when
         * the timeout fires, because the message itself carries only the callback.
         */
        public Request request;

        OkHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on sharedThread when the delayed message comes due. It reports the single shared
         * timeoutException through the same onFailure that OkHttp would call, so the first-result
         * rule in the wrapper covers timeouts too.
         */
        @Override
        public void handleMessage(Message msg) {
            if (ASMUtils.getInterface("cda8d6314773cb4f997ede63448327f7", 1) != null) {
                ASMUtils.getInterface("cda8d6314773cb4f997ede63448327f7", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }
            ((CallbackWithTimeout) msg.obj).onFailure(this.request, timeoutException);
        }
    }

    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request, final CtripHTTPCallback callback, int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 15) != null) {
            return (CallbackWithTimeout) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 15).accessFunc(15, new Object[]{call, request, callback, new Integer(timeout)}, this);
        }
        // With no call or request, no timeout is scheduled and null is returned.
        if (call == null || request == null) {
            return null;
        }
        
        long futureTime = System.currentTimeMillis() + timeout;
		// A new Handler is made for each request, but all of them run on the one shared looper.
		// getLooper blocks until that looper exists, which is why the constructor starts
		// sharedThread first.
		final OkHandler handler = new OkHandler(sharedThread.getLooper());
		handler.request = request;
		CallbackWithTimeout callbackWithTimeout = new CallbackWithTimeout() {
			@Override
			public void onFailure(Request request, IOException e) {
                if (ASMUtils.getInterface("e4c4679ac207fdee94b9ffa6b30619d0", 1) != null) {
                    ASMUtils.getInterface("e4c4679ac207fdee94b9ffa6b30619d0", 1).accessFunc(1, new Object[]{request, e}, this);
                    return;
                }
				// Removing messages with what 0 and this object cancels the pending timeout once a
				// real failure arrives. When this call is the timeout itself, the message has
				// already been taken, so the removal has no effect.
				handler.removeMessages(0, this);
				// For a cancelled call the caller is told nothing, and timedOut is left as it was.
				if (call.isCanceled()) return;
				// The first result is forwarded. timedOut then stops any later failure or
				// response from being delivered, so the caller sees one result.
				synchronized (this) {
					if (timedOut) return;
					timedOut = true;
				}
				if (callback != null)
					callback.onFailure(request, e);
			}

			@Override
			public void onResponse(Response response) throws IOException {
                if (ASMUtils.getInterface("e4c4679ac207fdee94b9ffa6b30619d0", 2) != null) {
                    ASMUtils.getInterface("e4c4679ac207fdee94b9ffa6b30619d0", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
				// Cancels the pending timeout message for this wrapper as soon as any response
				// arrives.
				handler.removeMessages(0, this);
				// late is read and timedOut is set in one synchronized step. If the timeout on
				// sharedThread and this response race, only one of them reaches the caller.
				boolean late;
				synchronized (this) {
					late = timedOut;
					timedOut = true;
				}
				// A response that arrives after a timeout or a cancel is dropped, and its body is
				// closed so the connection is released.
				if (call.isCanceled() || late) {
					if (response != null)
						response.body().close();
					return;
				}
				// Only a successful (2xx) response reaches onResponse, and the caller then owns
				// its body. Any other status closes the body and calls onFailure with a null
				// exception, so callbacks must accept e == null.
				if (response != null && response.isSuccessful()) {
					if (callback != null)
						callback.onResponse(response);
				} else {
					if (response != null)
						response.body().close();
					if (callback != null)
						callback.onFailure(request, null);
				}
			}
		};
		// what is 0 and obj is the wrapper, matching removeMessages(0, this) in the callbacks. The
		// delay goes through formatTimeout: for example, 3000 or 200000 becomes 30000, while 8000
		// stays 8000.
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = callbackWithTimeout;
		handler.sendMessageDelayed(msg, formatTimeout(timeout));
		// The caller hands this wrapper to enqueue straight away, so the timeout clock starts just
		// before the request is queued.
		return callbackWithTimeout;
	}

	////////////////////////////////////////// 超时相关支持 end ///////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////////




    ////////////////////////////////////// 助手方法 begin ///////////////////////////////////////////////

    /**
     * 根据url获取此次URL请求的tag值，格式为"RequestTag:"+"URI的PATH"+":"+"System.currentTimeMillis()"，url为空时PATH部分为"--"
     * @param url URI
     * @return 返回用来标识当前请求的对应的Tag值
     */
	private String getRequestTagByURL(String url) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 16) != null) {
            return (String) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 16).accessFunc(16, new Object[]{url}, this);
        }

		// For example, a url with path /api/list and query page=2 gives RequestTag:/api/list:
		// followed by the current milliseconds, while a null or empty url gives RequestTag:--:
		// followed by the milliseconds.
		String name = "--";
		if (!StringUtil.emptyOrNull(url)) {
            Uri uri = Uri.parse(url);
            name = uri.buildUpon().build().getPath(); // 当前只截取Path部分，不进行Query内容拼接
		}
		return "RequestTag:" + name + ":" + System.currentTimeMillis();
	}

    /**
     * 格式化timeout值，如果传入的timeout不在区间[{@link #kMinTimeout},{@link #kMaxTimeout}]内，则使用默认的超时时间{@link #kDefaultTimeout}
     * @param timeout 传入需要判定的超时时间
     * @return 返回经过区间判定后的超时时间
     */
	private int formatTimeout(int timeout) {
        if (ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 17) != null) {
            return (Integer) ASMUtils.getInterface("7fd08566b2df25053edd00c03fc0768d", 17).accessFunc(17, new Object[]{new Integer(timeout)}, this);
        }
		// Out-of-range values fall back to the default rather than being clamped: 4999 becomes
		// 30000, not 5000, and 120001 also becomes 30000. Both bounds are inclusive, so 5000 and
		// 120000 are kept.
		return timeout < kMinTimeout || timeout > kMaxTimeout ? kDefaultTimeout : timeout;
	}
	
	////////////////////////////////////// 助手方法 end ///////////////////////////////////////////////
}
