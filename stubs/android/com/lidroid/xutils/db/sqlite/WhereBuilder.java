// Stand-in for xUtils' WhereBuilder (com.lidroid.xutils.db.sqlite.WhereBuilder): a WHERE clause whose values
// are kept apart and bound as parameters. Conditions join in the order given (SQL's AND binds before OR).
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder sql = new StringBuilder();
	private final List<Object> args = new ArrayList<Object>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().append("", column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		return append(" AND ", column, op, value);
	}

	public WhereBuilder or(String column, String op, Object value) {
		return append(" OR ", column, op, value);
	}

	/** 括号括起的一组条件，用 AND 接上 */
	WhereBuilder and(WhereBuilder group) {
		sql.append(" AND (").append(group.sql).append(')');
		args.addAll(group.args);
		return this;
	}

	private WhereBuilder append(String link, String column, String op, Object value) {
		sql.append(link).append(column);
		if (value == null) {
			// 与 null 比较：= 为 IS NULL，!= 为 IS NOT NULL
			sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
		} else {
			sql.append(' ').append(op).append(" ?");
			args.add(value instanceof Boolean ? ((Boolean) value ? 1 : 0) : value);
		}
		return this;
	}

	/** 参数值，依 ? 的次序 */
	public Object[] getArgs() {
		return args.toArray();
	}

	/** 条件的 SQL 文本（不含 WHERE） */
	@Override
	public String toString() {
		return sql.toString();
	}
}
