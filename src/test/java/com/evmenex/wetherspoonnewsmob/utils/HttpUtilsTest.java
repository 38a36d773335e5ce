/*
 * Checks HttpUtils without any network. isValid wraps a Content-Type header in a minimal OkHttp
 * response, and the encoding test compares one joined query string.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Test;

import java.util.Arrays;

public class HttpUtilsTest {

	private static final String ARTICLE = "application/vnd.adobe.article+json; version=1";

	private final HttpUtils _httpUtils = new HttpUtils();

	@Test
	public void contentTypeMustHaveTheTypeAndVersionAsked() {
		// Together these require that letter case, spacing after the semicolon and an extra
		// charset parameter are ignored, while version 2 or the view subtype fails.
		assertTrue(isValid("Application/VND.adobe.article+json;version=1; charset=UTF-8", ARTICLE));
		assertTrue(isValid("application/json; charset=utf-8", "application/json"));
		assertFalse(isValid("application/vnd.adobe.article+json; version=2", ARTICLE));
		assertFalse(isValid("application/vnd.adobe.view+json; version=1", ARTICLE));
		assertFalse(isValid(null, ARTICLE));
	}

	@Test
	public void encodeUrlParametersEncodesNamesAndValues() {
		// Expected: the space in a name becomes +, reserved characters in values are
		// percent-escaped, and the null value leaves "empty=" with nothing after it.
		assertEquals("a+b=x%26y%3Dz&empty=&callback=dps%3A%2F%2Fa%2F%3Ft%3D%7Bt%7D", _httpUtils.encodeUrlParameters(Arrays.asList(
				new NameValuePair("a b", "x&y=z"), new NameValuePair("empty", null), new NameValuePair("callback", "dps://a/?t={t}"))));
	}

	private boolean isValid(String contentType, String mimeType) {
		// Response.Builder.build needs a request, a protocol and a code, so all three are set even
		// though only the header matters here.
		Response.Builder response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
				.protocol(Protocol.HTTP_1_1).code(200);
		if (contentType != null) {
			response.header("Content-Type", contentType);
		}
		return _httpUtils.isContentTypeValid(response.build(), mimeType);
	}
}
