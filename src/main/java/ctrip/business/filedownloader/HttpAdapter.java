package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/**
 * The HTTP stack downloads go through (OkHttp or HttpURLConnection).
 */
public interface HttpAdapter {

    HttpResponse performRequest(HttpRequest request) throws HttpException;
}
