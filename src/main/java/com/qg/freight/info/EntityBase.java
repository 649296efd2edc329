package com.qg.freight.info;

/**
 * 数据库实体的基类：id 为 DbUtils 存取时用的主键（自增）。
 */
public abstract class EntityBase {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
