package ctrip.business.handle.protobuf;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field for the protocol-buffer body: its tag, wire type and label.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ProtoBufferField {

    int tag();

    Datatype type();

    Label label() default Label.OPTIONAL;

    enum Datatype {
        INT32, INT64, UINT32, UINT64, SINT32, SINT64, BOOL, ENUM, STRING, BYTES, MESSAGE,
        FIXED32, SFIXED32, FIXED64, SFIXED64, FLOAT, DOUBLE,
        /** A PriceType, carried as its long value. */
        Price
    }

    enum Label {
        REQUIRED, OPTIONAL, REPEATED, PACKED
    }
}
