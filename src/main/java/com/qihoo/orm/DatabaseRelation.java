package com.qihoo.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Child records of type {@code type}, read from the child elements called {@code name} and saved
 * in their own table with their parent; a list when {@code isList}, else one record.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DatabaseRelation {
	boolean isList() default false;

	String name();

	Class<?> type();
}
