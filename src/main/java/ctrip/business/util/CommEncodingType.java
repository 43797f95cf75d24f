package ctrip.business.util;

/**
 * How a SOTP request body is written and its response read: binary (GBK or UTF-8), JSON, protobuf, or a mix
 * (first part = request, second = response, e.g. JsonPB sends JSON and reads protobuf).
 */
public enum CommEncodingType {
    None,
    Normal,
    UTF8,
    Json,
    PB,
    PBJson,
    PBSotp,
    SotpJson,
    SotpPB,
    JsonPB,
    JsonSotp,
    GraphQL
}
