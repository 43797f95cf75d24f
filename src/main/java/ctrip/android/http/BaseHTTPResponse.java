package ctrip.android.http;

import ctrip.android.httpv2.CTSOAReponseBean;

/**
 * Base of SOA answer beans: the ResponseStatus every SOA answer carries.
 */
public class BaseHTTPResponse {

    public CTSOAReponseBean ResponseStatus;
}
