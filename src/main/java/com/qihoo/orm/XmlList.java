package com.qihoo.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A list field filled with itemType beans from the elements called name (the field name when
 * empty). With multiple, that element repeats directly under the parent, one item each; without
 * it, that element wraps the items, one per child element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlList {
	boolean multiple() default false;

	String name() default "";

	Class<?> itemType();
}
