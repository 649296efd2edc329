// Stand-in for xUtils' @Table (com.lidroid.xutils.db.annotation.Table): names an entity's table.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	/** 表名；为空时用类的全名（点换成下划线） */
	String name() default "";
}
