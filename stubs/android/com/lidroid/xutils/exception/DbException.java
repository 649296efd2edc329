// Stand-in for xUtils' DbException (com.lidroid.xutils.exception.DbException): any database failure.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
