package ctrip.business.handle.annotation;

/**
 * How a bean field is written in the SOTP binary body.
 */
public enum SerializeType {
    Default,
    Boolean,
    Int4,
    Int10,
    Int20,
    Code2,
    Code4,
    Decimal2,
    Decimal6,
    Date,
    DateTime,
    Price,
    Enum,
    Dynamic,
    Dynamic10,
    List,
    NullableClass
}
