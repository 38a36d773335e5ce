/*
 * One handler serves every /entitlement route, choosing by the path after PATH and closing the
 * exchange in every case. Sessions and grants live in concurrent sets. The random signing key and
 * its id stay fixed for this instance's lifetime, so its signatures check only against this
 * instance.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the entitlement service and its web sign-in page (the app's EntitlementService
 * and WebViewAuthenticationFragment talk to it). Mounted at {@link #PATH}, so the app's
 * EntitlementServiceUrl is {@code <server>/entitlement/} and its WebAuthenticationUrl
 * {@code <server>/entitlement/signin?<any query>}:
 * <ul>
 * <li>POST /signin {"authToken", "username", "password"}: a non-empty token opens a session
 * {"sessionId"}; otherwise 401.</li>
 * <li>GET /entitlements?productId=..: the first asked product that a test granted, as
 * {"entitled": true, "signature", "signingKeyId", "ticket"}; else {"entitled": false}. The ticket
 * names the product and the x-es-session; the signature is its HMAC-SHA256 under this server's
 * random key.</li>
 * <li>POST /visibility {entity id: [product ids]}: each restricted element is visible only when one
 * of its products is granted; with a hash of the map, the timestamp and how long it holds.</li>
 * <li>GET /offers?productId=..: the asked products not granted yet.</li>
 * <li>GET /signin?..&amp;callback=..: the web sign-in form; GET /signin/submit answers with a
 * redirect to the callback, its {authToken}, {email} and {error} filled in.</li>
 * </ul>
 * Nothing is granted until a test calls {@link #grant(String)}.
 */
public class EntitlementHandler implements HttpHandler {

	public static final String PATH = "/entitlement";
	static final long VISIBILITY_DURATION_MS = 5 * 60 * 1000;

	private final ObjectMapper _mapper = new ObjectMapper();
	private final Set<String> _sessions = ConcurrentHashMap.newKeySet();
	private final Set<String> _granted = ConcurrentHashMap.newKeySet();
	private final byte[] _signingKey = new byte[32];
	private final String _signingKeyId = UUID.randomUUID().toString();

	public EntitlementHandler() {
		new SecureRandom().nextBytes(_signingKey);
	}

	/**
	 * Entitles every user to the product from now on. For tests only.
	 */
	public void grant(String productId) {
		_granted.add(productId);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			final Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
			final List<String> productIds = query.getOrDefault("productId", new ArrayList<>());
			switch (exchange.getRequestURI().getPath().substring(PATH.length())) {
				case "/signin":
					if ("POST".equals(exchange.getRequestMethod())) {
						signIn(exchange);
					} else {
						webPage(exchange, first(query, "callback"));
					}
					break;
				case "/entitlements":
					sendJson(exchange, entitlement(productIds, exchange.getRequestHeaders().getFirst("x-es-session")));
					break;
				case "/visibility":
					sendJson(exchange, visibility(_mapper.readTree(exchange.getRequestBody())));
					break;
				case "/offers":
					final ObjectNode offers = _mapper.createObjectNode();
					final ArrayNode offered = offers.putArray("offers");
					for (String productId : productIds) {
						if (!_granted.contains(productId)) {
							offered.add(productId);
						}
					}
					sendJson(exchange, offers);
					break;
				case "/signin/submit":
					webSubmit(exchange, query);
					break;
				default:
					send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		} finally {
			exchange.close();
		}
	}

	private void signIn(HttpExchange exchange) throws IOException {
		if (_mapper.readTree(exchange.getRequestBody()).path("authToken").asText("").isEmpty()) {
			send(exchange, 401, "text/plain", new byte[0]);
			return;
		}
		final String sessionId = UUID.randomUUID().toString();
		_sessions.add(sessionId);
		sendJson(exchange, _mapper.createObjectNode().put("sessionId", sessionId));
	}

	private ObjectNode entitlement(List<String> productIds, String sessionId) throws GeneralSecurityException {
		final ObjectNode answer = _mapper.createObjectNode();
		for (String productId : productIds) {
			if (_granted.contains(productId)) {
				// A missing or unknown x-es-session puts session=anonymous in the ticket, and only
				// the first granted product among those asked is signed.
				final String ticket = "productId=" + productId
						+ "&session=" + (sessionId != null && _sessions.contains(sessionId) ? sessionId : "anonymous")
						+ "&issued=" + System.currentTimeMillis();
				final Mac mac = Mac.getInstance("HmacSHA256");
				mac.init(new SecretKeySpec(_signingKey, "HmacSHA256"));
				return answer.put("entitled", true)
						.put("signature", Base64.getEncoder().encodeToString(mac.doFinal(ticket.getBytes(StandardCharsets.UTF_8))))
						.put("signingKeyId", _signingKeyId)
						.put("ticket", ticket);
			}
		}
		return answer.put("entitled", false);
	}

	private ObjectNode visibility(JsonNode restrictedContent) {
		final Map<String, Boolean> visibility = new TreeMap<>();
		for (Iterator<Map.Entry<String, JsonNode>> it = restrictedContent.fields(); it.hasNext(); ) {
			final Map.Entry<String, JsonNode> element = it.next();
			boolean visible = false;
			for (JsonNode productId : element.getValue()) {
				visible |= _granted.contains(productId.asText());
			}
			visibility.put(element.getKey(), visible);
		}
		final ObjectNode answer = _mapper.createObjectNode();
		answer.set("contentVisibilityMap", _mapper.valueToTree(visibility));
		// The hash is taken over the visibility map, so the same elements and grants give the same
		// hash.
		return answer.put("hash", Integer.toHexString(visibility.hashCode()))
				.put("timestamp", System.currentTimeMillis())
				.put("duration", VISIBILITY_DURATION_MS);
	}

	private void webPage(HttpExchange exchange, String callback) throws IOException {
		final String html = "<html><body><form action=\"" + PATH + "/signin/submit\">"
				+ "<input type=\"hidden\" name=\"callback\" value=\"" + escape(callback) + "\">"
				+ "<p><input type=\"email\" name=\"email\" placeholder=\"Email\"></p>"
				+ "<p><button name=\"action\" value=\"signin\">Sign in</button>"
				+ " <button name=\"action\" value=\"cancel\">Cancel</button></p>"
				+ "</form></body></html>";
		send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private void webSubmit(HttpExchange exchange, Map<String, List<String>> query) throws IOException {
		final String email = first(query, "email");
		// Cancel wins over an empty email. A token is issued only when there is no error;
		// otherwise {authToken} is replaced with an empty string.
		final String error = "cancel".equals(first(query, "action")) ? "CANCELLED_BY_USER"
				: email.isEmpty() ? "SIGN_IN_ERROR" : "";
		final String token = error.isEmpty() ? UUID.randomUUID().toString() : "";
		exchange.getResponseHeaders().set("Location", first(query, "callback")
				.replace("{authToken}", encode(token))
				.replace("{email}", encode(email))
				.replace("{error}", encode(error)));
		send(exchange, 302, "text/plain", new byte[0]);
	}

	private void sendJson(HttpExchange exchange, JsonNode json) throws IOException {
		send(exchange, 200, "application/json", _mapper.writeValueAsBytes(json));
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		// -1 tells HttpServer there is no body, whereas 0 would mean a chunked body.
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, List<String>> parseQuery(String rawQuery) {
		final Map<String, List<String>> query = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				final int eq = pair.indexOf('=');
				final String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
			}
		}
		return query;
	}

	private static String first(Map<String, List<String>> query, String name) {
		final List<String> values = query.get(name);
		return values == null ? "" : values.get(0);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
