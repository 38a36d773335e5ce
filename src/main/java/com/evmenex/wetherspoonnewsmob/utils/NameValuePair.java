/*
 * Holds an unchanging name and value; the value may be null, which HttpUtils encodes as empty.
 */
package com.evmenex.wetherspoonnewsmob.utils;

/**
 * A name and its value, such as a request header or a URL query parameter.
 */
public class NameValuePair {
	private final String _name;
	private final String _value;

	public NameValuePair(String name, String value) {
		_name = name;
		_value = value;
	}

	public String getName() {
		return _name;
	}

	public String getValue() {
		return _value;
	}
}
