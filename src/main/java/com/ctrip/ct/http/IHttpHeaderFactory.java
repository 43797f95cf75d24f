package com.ctrip.ct.http;

/**
 * Supplies the headers HTTPConfig adds to requests.
 */
public interface IHttpHeaderFactory {
}
