// Stand-in for xUtils' Selector (com.lidroid.xutils.db.sqlite.Selector): which entity rows DbUtils.findAll reads.
package com.lidroid.xutils.db.sqlite;

/**
 * Unlike xUtils' Selector, this stub has no orderBy, limit or offset and builds no SELECT text.
 */
public class Selector<T> {

	private final Class<T> entityType;
	private WhereBuilder where;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector<T> and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector<T> and(WhereBuilder group) {
		where.and(group);
		return this;
	}

	public Selector<T> or(String column, String op, Object value) {
		where.or(column, op, value);
		return this;
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	/** 条件，未给 where 时为 null */
	public WhereBuilder getWhere() {
		return where;
	}
}
