/*
 * Holds the session state for the entitlement service client. authenticate signs in and stores the
 * returned session id, which every later request then sends, and logout drops it; both update the
 * shared AuthenticationModel. All requests go through call, which builds the URL from settings,
 * sends synchronously on the shared OkHttp client and returns the body bytes or throws
 * IOException, so every request method blocks its thread. Offers fetched by refreshOffers are
 * cached per entity id and announced through a signal.
 */
package com.evmenex.wetherspoonnewsmob.entitlement;

import com.evmenex.wetherspoonnewsmob.auth.AuthenticationModel;
import com.evmenex.wetherspoonnewsmob.auth.AuthenticationProvider;
import com.evmenex.wetherspoonnewsmob.configuration.SettingsService;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.signal.Signal;
import com.evmenex.wetherspoonnewsmob.signal.SignalFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Talks to the entitlement service, resolving these paths against the EntitlementServiceUrl
 * setting (which ends with "/"):
 * <ul>
 * <li>POST signin {"authToken", "username", "password"} -> {"sessionId"}; refused with 401</li>
 * <li>GET entitlements?productId=.. -> {"entitled", "signature", "signingKeyId", "ticket"}</li>
 * <li>POST visibility {entity id: [product ids]} -> a ContentVisibilityResponse</li>
 * <li>GET offers?productId=.. -> {"offers": [product ids]}</li>
 * </ul>
 * Every request carries the session, once there is one, in the x-es-session header.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {

	private static final MediaType JSON = MediaType.parse("application/json");

	@Inject
	SettingsService _settingsService;
	@Inject
	OkHttpClient _httpClient;
	@Inject
	AuthenticationModel _authenticationModel;

	private final ObjectMapper _mapper = new ObjectMapper();
	/**
	 * A synchronized map, so each put and get is atomic on its own; an entry is replaced whole on
	 * each refresh.
	 */
	private final Map<String, List<String>> _offers = Collections.synchronizedMap(new HashMap<String, List<String>>());
	private final SignalFactory.SignalImpl<String> _offersChangedSignal = new SignalFactory.SignalImpl<>();
	/**
	 * Volatile, so a sign-in on one thread is seen by requests built on another; null means signed
	 * out and no session header.
	 */
	private volatile String _sessionId = null;

	@Inject
	public EntitlementService() {
	}

	public String getBundleId() {
		return _settingsService.getString("BundleId");
	}

	public String getWebAuthenticationBaseURL() {
		return _settingsService.getString("WebAuthenticationUrl");
	}

	/**
	 * The names of the optional web sign-in params (comma-separated in the settings).
	 */
	public Set<String> getWebAuthenticationParams() {
		// Example: " a, b,,a " gives the ordered set [a, b], and a missing setting gives an empty
		// set.
		return new LinkedHashSet<>(Splitter.on(',').trimResults().omitEmptyStrings()
				.splitToList(Strings.nullToEmpty(_settingsService.getString("WebAuthenticationParams"))));
	}

	@Override
	public void authenticate(String username, String password, String token) throws IOException {
		final Map<String, String> credentials = new HashMap<>();
		credentials.put("authToken", token);
		credentials.put("username", username);
		credentials.put("password", password);
		// Sent as a POST because the body is non-null; a missing or JSON-null sessionId gives null
		// from asText(null), and the check below rejects it just like an empty one.
		final String sessionId = _mapper.readTree(call("signin", Collections.<String>emptyList(), credentials))
				.path("sessionId").asText(null);
		if (Strings.isNullOrEmpty(sessionId)) {
			throw new IOException("The entitlement service returned no session");
		}
		// The session is stored before the model is told, so requests triggered by the sign-in
		// change already carry it.
		_sessionId = sessionId;
		DpsLog.i(DpsLogCategory.ENTITLEMENT, "Signed in");
		_authenticationModel.setSignedIn(true);
	}

	@Override
	public void logout() {
		_sessionId = null;
		DpsLog.i(DpsLogCategory.ENTITLEMENT, "Signed out");
		_authenticationModel.setSignedIn(false);
	}

	/**
	 * @return the entitlement for any of the product ids, or null when there are none to ask for
	 */
	public Entitlement getExistingEntitlement(List<String> productIds) throws IOException {
		if (productIds.isEmpty()) {
			return null;
		}
		return Entitlement.fromJson(call("entitlements", productIds, null));
	}

	/**
	 * @param restrictedContentMetadata restricted element entity id to its product ids
	 */
	public ContentVisibilityResponse getContentVisibility(Map<String, List<String>> restrictedContentMetadata) throws IOException {
		// POSTed because the map is the body; the product id list is empty, so the URL has no
		// query.
		return _mapper.readValue(call("visibility", Collections.<String>emptyList(), restrictedContentMetadata),
				ContentVisibilityResponse.class);
	}

	/**
	 * Fetches the offers for the element's product ids and keeps them for getOffers, then
	 * dispatches the element's entity id.
	 */
	public void refreshOffers(ContentElement<?> element) throws IOException {
		final List<String> productIds = Lists.newArrayList(element.getProductIds());
		final List<String> offers = new ArrayList<>();
		// A missing or non-array offers key iterates nothing and stores an empty list.
		for (JsonNode offer : _mapper.readTree(call("offers", productIds, null)).path("offers")) {
			offers.add(offer.asText());
		}
		_offers.put(element.getEntityId(), offers);
		// The signal fires after the cache is updated, so handlers that call getOffers see the new
		// list.
		_offersChangedSignal.dispatch(element.getEntityId());
	}

	/**
	 * @return the product ids offered for the element at the last refreshOffers, or none
	 */
	public List<String> getOffers(ContentElement<?> element) {
		final List<String> offers = _offers.get(element.getEntityId());
		return offers != null ? offers : Collections.<String>emptyList();
	}

	public Signal<String> getOffersChangedSignal() {
		return _offersChangedSignal;
	}

	/**
	 * Sends a GET with the product ids as query, or a POST of the JSON body when there is one.
	 *
	 * @return the body of a successful answer
	 */
	private byte[] call(String path, List<String> productIds, Object jsonBody) throws IOException {
		// Read on every call, so a settings change applies to the next request; a missing setting
		// parses as null and fails here.
		final HttpUrl base = HttpUrl.parse(Strings.nullToEmpty(_settingsService.getString("EntitlementServiceUrl")));
		if (base == null) {
			throw new IOException("Missing or malformed EntitlementServiceUrl");
		}
		// resolve follows URL rules: with a base ending in "/", "signin" is appended as a new
		// segment; without that slash it would replace the last segment.
		final HttpUrl.Builder urlBuilder = base.resolve(path).newBuilder();
		// Each id becomes its own productId parameter, e.g. [a, b] gives ?productId=a&productId=b.
		for (String productId : productIds) {
			urlBuilder.addQueryParameter("productId", productId);
		}
		final Request.Builder request = new Request.Builder().url(urlBuilder.build());
		final String sessionId = _sessionId;
		if (sessionId != null) {
			request.header("x-es-session", sessionId);
		}
		if (jsonBody != null) {
			request.post(RequestBody.create(JSON, _mapper.writeValueAsBytes(jsonBody)));
		}
		final Response response = _httpClient.newCall(request.build()).execute();
		if (!response.isSuccessful()) {
			// The body is closed before throwing so the connection is released; a 401 refusal from
			// signin ends up here too.
			response.body().close();
			throw new IOException("The entitlement service answered " + response.code() + " to " + path);
		}
		return response.body().bytes();
	}
}
