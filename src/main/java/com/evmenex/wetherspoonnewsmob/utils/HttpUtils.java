/*
 * Gives delivery code the shared OkHttp client and fresh request builders, sets a versioned Accept
 * type on a request and checks a response's Content-Type against it. Both sides of that check go
 * through one normalisation to type/subtype plus version, so differences in letter case, spacing
 * or extra parameters do not matter. Query strings are built form-encoded from NameValuePair
 * lists.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import com.google.common.base.Strings;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds delivery requests on the application's shared OkHttpClient and checks their responses.
 */
@Singleton
public class HttpUtils {

	@Inject
	OkHttpClient _httpClient;

	@Inject
	public HttpUtils() {
	}

	public OkHttpClient getHttpClient() {
		return _httpClient;
	}

	public Request.Builder createRequestBuilder() {
		return new Request.Builder();
	}

	/**
	 * Returns the request with an Accept header asking for the given (versioned) mime type.
	 */
	public Request addMimeType(Request request, String mimeType) {
		// header replaces any Accept already set; the given request stays as it is and a new one
		// is returned.
		return request.newBuilder().header("Accept", mimeType).build();
	}

	/**
	 * True when the response's Content-Type has the type/subtype and the version parameter of the
	 * expected mime type. Other parameters (a charset) and letter case are ignored.
	 */
	public boolean isContentTypeValid(Response response, String mimeType) {
		// A response without Content-Type normalises to null and never matches.
		final String contentType = normalizeMimeType(response.header("Content-Type"));
		return contentType != null && contentType.equals(normalizeMimeType(mimeType));
	}

	/**
	 * Joins the pairs as name=value with "&", both URL-encoded in UTF-8; a null value is empty.
	 */
	public String encodeUrlParameters(List<NameValuePair> parameters) {
		final StringBuilder builder = new StringBuilder();
		try {
			for (NameValuePair pair : parameters) {
				if (builder.length() > 0) {
					builder.append('&');
				}
				// Form encoding turns a space into "+", e.g. [("q", "a b"), ("x", null)] gives
				// "q=a+b&x=".
				builder.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(Strings.nullToEmpty(pair.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this does not occur.
			throw new IllegalStateException(e);
		}
		return builder.toString();
	}

	/**
	 * "type/subtype;version=N" in lower case, N null when there is no version parameter.
	 */
	private static String normalizeMimeType(String mimeType) {
		if (Strings.isNullOrEmpty(mimeType)) {
			return null;
		}
		// Example: "Application/JSON; charset=utf-8; version=\"2\"" gives
		// "application/json;version=2". With no version parameter, "null" is appended, so two
		// unversioned types with the same type/subtype still match.
		final String[] parts = mimeType.split(";");
		String version = null;
		for (int i = 1; i < parts.length; i++) {
			final String[] parameter = parts[i].split("=", 2);
			if (parameter.length == 2 && "version".equalsIgnoreCase(parameter[0].trim())) {
				version = parameter[1].trim().replace("\"", "");
			}
		}
		return parts[0].trim().toLowerCase(Locale.US) + ";version=" + version;
	}
}
