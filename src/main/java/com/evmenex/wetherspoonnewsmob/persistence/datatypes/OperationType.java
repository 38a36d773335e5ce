/*
 * ORMLite persister for Class-typed fields. A single shared instance stores a class as its fully
 * qualified name in a STRING column and turns that name back into a class with Class.forName,
 * accepting only subclasses of Operation.
 */
package com.evmenex.wetherspoonnewsmob.persistence.datatypes;

import com.evmenex.wetherspoonnewsmob.operation.Operation;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.lang.reflect.Field;
import java.sql.SQLException;

/**
 * Stores a field holding an operation class as the class name.
 */
public class OperationType extends StringType {

	private static final OperationType _singleton = new OperationType();

	public static OperationType getSingleton() {
		return _singleton;
	}

	private OperationType() {
		super(SqlType.STRING, new Class<?>[]{Class.class});
	}

	@Override
	public boolean isValidForField(Field field) {
		// Only an exact match qualifies: the field must be declared as Class.
		return field.getType() == Class.class;
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		return ((Class<?>) javaObject).getName();
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
		try {
			// A stored name that no longer resolves, or that names a class which is not an
			// Operation, surfaces as a SQLException while the row is being read.
			return Class.forName((String) sqlArg).asSubclass(Operation.class);
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new SQLException("Not an operation class: " + sqlArg, e);
		}
	}
}
