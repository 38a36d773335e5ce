/*
 * Holds a deserialized entitlement answer. fromJson parses the bytes with the shared injected
 * JsonFactory, and the annotations map the four JSON keys onto private fields, which the getters
 * expose read-only.
 */
package com.evmenex.wetherspoonnewsmob.entitlement;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.inject.Inject;

/**
 * The entitlement service's answer for a set of product ids. When it entitles, its signature,
 * signing key id and access ticket go with protected downloads as the x-es-* headers.
 */
public class Entitlement {

	/**
	 * Static injection must run before the first fromJson call, or there is no parser factory.
	 */
	@Inject
	static JsonFactory _jsonFactory;

	@JsonProperty("entitled")
	private boolean _isEntitlement;
	@JsonProperty("signature")
	private String _signature;
	@JsonProperty("signingKeyId")
	private String _signingKeyId;
	@JsonProperty("ticket")
	private String _accessTicket;

	/**
	 * Reads {"entitled", "signature", "signingKeyId", "ticket"}.
	 */
	static Entitlement fromJson(byte[] json) throws IOException {
		// A fresh ObjectMapper is built on each call; with Jackson's default configuration, any
		// key other than the four annotated ones makes it throw.
		return new ObjectMapper().readValue(_jsonFactory.createParser(json), Entitlement.class);
	}

	public boolean isEntitlement() {
		return _isEntitlement;
	}

	public String getSignature() {
		return _signature;
	}

	public String getSigningKeyId() {
		return _signingKeyId;
	}

	public String getAccessTicket() {
		return _accessTicket;
	}
}
