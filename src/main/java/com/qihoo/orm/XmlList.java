package com.qihoo.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A list field filled with one itemType bean per child element called name (the field name
 * when empty). multiple says the element repeats directly under the parent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlList {
	boolean multiple() default false;

	String name() default "";

	Class<?> itemType();
}
