package ctrip.business.handle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bean field for the SOTP binary serializer: fields are written in index order.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializeField {

    int index();

    SerializeType type();

    int length() default 0;

    boolean require() default false;

    String format() default "";

    String serverType() default "";
}
