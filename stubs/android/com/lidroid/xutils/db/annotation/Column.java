// Stand-in for xUtils' @Column (com.lidroid.xutils.db.annotation.Column): marks a field stored in a column.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/** 列名；为空时用字段名 */
	String column() default "";
}
