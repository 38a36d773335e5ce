/*
 * One HttpServer on a free loopback port sends every request under /entitlement to a single
 * EntitlementHandler and all other requests to handle. handle decodes the path and picks a file,
 * search or entity answer. Entity answers merge stored version files with versions published at
 * run time, so publish and versions share _published under the server's lock.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stands in for the content delivery service (EDS) that the app reads through its
 * DeliveryServiceUrl setting, on a free loopback port. It serves a content folder (stubs/content)
 * and works each answer out from the request:
 * <ul>
 * <li>GET {@code <entity path>[;version=N]}: the entity, stored as {@code <entity path>/<N>.json};
 * without a version the highest one (stored or published). Entity paths are
 * {@code publication/<id>} and {@code publication/<id>/<type>/<name>}. The answer is the stored
 * JSON with the keys of the app's EntityDeliveryServiceParser added: entityType, entityName,
 * entityId (the path), version, href (the versioned path); for an article the links "manifest"
 * and "content" to its manifest.xml and manifest.json. A link href without a version gets the
 * highest, and "contentElements" {"items": [{"href"}]} becomes the count and the elements'
 * entities (a collection among them without its own elements). Its Content-Type is the versioned
 * mime type of the type (the app's VersionedEntityMimeTypes).</li>
 * <li>GET {@code publication/<id>/search/<keyword>}: a collection of the articles (highest
 * versions) with the keyword as a word of their titles, case ignored; search mime type.</li>
 * <li>GET {@code <entity path>;version=N/<file>}: the file {@code <entity path>/<N>/<file>} as
 * stored. An article's folder holds manifest.xml ({@code <manifest><resources><resource href=""
 * length="" md5=""/>...}), the files it lists and manifest.json ({"sharedResources": [{"href":
 * "<shared resource entity path>"}]}); a shared resource's folder holds manifest.json
 * ({"resources": [{"href", "length", "md5"}]}) and its files (see stubs/content/FORMAT.md).</li>
 * </ul>
 * Anything else is 404. A test adds a version at run time with {@link #publish(String, String)}.
 * The entitlement service's stand-in, {@link EntitlementHandler}, is mounted beside it.
 */
public class StubServer {

	private static final String VERSION = ";version=";
	private static final String LINKS = "_links";
	private static final String HREF = "href";
	private static final String SEARCH = "search";
	private static final Map<String, String> MIME_TYPES = Map.of(
			"publication", "application/vnd.adobe.publication+json; version=1",
			"collection", "application/vnd.adobe.view+json; version=1",
			"layout", "application/vnd.adobe.layout+json; version=1",
			"article", "application/vnd.adobe.article+json; version=1",
			"banner", "application/vnd.adobe.banner+json; version=1",
			"cardTemplate", "application/vnd.adobe.cardtemplate+json; version=1",
			"sharedResource", "application/json",
			SEARCH, "application/vnd.adobe.search+json; version=1");

	private final File _contentDir;
	private final HttpServer _server;
	private final ObjectMapper _mapper = new ObjectMapper();
	// Entity path to version to JSON, for versions published at run time.
	private final Map<String, TreeMap<Integer, byte[]>> _published = new HashMap<>();
	private final EntitlementHandler _entitlementHandler = new EntitlementHandler();

	private StubServer(File contentDir) throws IOException {
		_contentDir = contentDir;
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/", this::handle);
		_server.createContext(EntitlementHandler.PATH, _entitlementHandler);
		_server.start();
	}

	public static StubServer start(File contentDir) throws IOException {
		return new StubServer(contentDir);
	}

	/**
	 * @return the delivery service URL, ending with "/"
	 */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + _server.getAddress().getPort() + "/";
	}

	/**
	 * The entitlement service stand-in, mounted at EntitlementHandler.PATH; tests grant products on it.
	 */
	public EntitlementHandler getEntitlementHandler() {
		return _entitlementHandler;
	}

	public void stop() {
		_server.stop(0);
	}

	/**
	 * Publishes the JSON as the entity's next version.
	 *
	 * @return that version
	 */
	public synchronized int publish(String entityPath, String json) {
		// The next version is one past the highest stored or published; for an entity with files
		// 1.json and 2.json this gives 3.
		final int version = versions(entityPath).isEmpty() ? 1 : versions(entityPath).lastKey() + 1;
		_published.computeIfAbsent(entityPath, k -> new TreeMap<>()).put(version, json.getBytes(StandardCharsets.UTF_8));
		return version;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			final String rawPath = exchange.getRequestURI().getRawPath().substring(1);
			final String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
			final int version = path.indexOf(VERSION);
			// Example: for publication/news/article/a;version=1/index.html, file is the / after
			// ";version=1", so the stored file is publication/news/article/a/1/index.html.
			final int file = path.indexOf('/', version);
			final String[] segments = path.split("/");
			// Any path holding .. or not starting with publication answers 404 before a File is
			// built.
			if (path.contains("..") || !"publication".equals(segments[0])) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else if (version >= 0 && file >= 0) {
				final File stored = new File(_contentDir, path.substring(0, version) + "/"
						+ path.substring(version + VERSION.length(), file) + path.substring(file));
				send(exchange, stored.isFile() ? 200 : 404, mimeType(stored), stored.isFile() ? Files.readAllBytes(stored.toPath()) : new byte[0]);
			} else if (segments.length == 4 && SEARCH.equals(segments[2])) {
				send(exchange, 200, MIME_TYPES.get(SEARCH), _mapper.writeValueAsBytes(search(rawPath, segments[1], segments[3])));
			} else {
				final ObjectNode entity = version >= 0
						? entity(path.substring(0, version), Integer.valueOf(path.substring(version + VERSION.length())))
						: entity(path, null);
				if (entity == null) {
					send(exchange, 404, "text/plain", new byte[0]);
				} else {
					send(exchange, 200, MIME_TYPES.get(entity.get("entityType").asText()), _mapper.writeValueAsBytes(entity));
				}
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/**
	 * The stored versions of the entity, published ones over them.
	 */
	private synchronized TreeMap<Integer, byte[]> versions(String entityPath) {
		final TreeMap<Integer, byte[]> versions = new TreeMap<>();
		final File[] files = new File(_contentDir, entityPath).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.getName().matches("\\d+\\.json")) {
					try {
						versions.put(Integer.valueOf(file.getName().replace(".json", "")), Files.readAllBytes(file.toPath()));
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		// putAll lets a published version replace a stored one with the same number.
		versions.putAll(_published.getOrDefault(entityPath, new TreeMap<>()));
		return versions;
	}

	/**
	 * The entity's JSON as the app reads it, or null when there is no such version.
	 */
	private ObjectNode entity(String entityPath, Integer version) throws IOException {
		final TreeMap<Integer, byte[]> versions = versions(entityPath);
		final Integer number = version != null ? version : versions.isEmpty() ? null : versions.lastKey();
		if (number == null || !versions.containsKey(number)) {
			return null;
		}
		final String[] segments = entityPath.split("/");
		final String type = segments.length == 2 ? "publication" : segments[2];
		final String href = entityPath + VERSION + number;
		final ObjectNode entity = (ObjectNode) _mapper.readTree(versions.get(number));
		entity.put("entityType", type).put("entityName", segments[segments.length - 1]).put("entityId", entityPath)
				.put("version", number).put(HREF, href);
		final ObjectNode links = entity.has(LINKS) ? (ObjectNode) entity.get(LINKS) : entity.putObject(LINKS);
		if ("article".equals(type)) {
			links.putObject("manifest").put(HREF, href + "/manifest.xml");
			links.putObject("content").put(HREF, href + "/manifest.json");
		}
		for (Map.Entry<String, JsonNode> link : links.properties()) {
			final ObjectNode value = (ObjectNode) link.getValue();
			if ("contentElements".equals(link.getKey())) {
				final ArrayNode items = _mapper.createArrayNode();
				for (JsonNode item : value.path("items")) {
					items.add(element(item.path(HREF).asText()));
				}
				value.put("totalNumberOfItems", items.size()).set("items", items);
			} else if ("cardTemplates".equals(link.getKey())) {
				for (JsonNode template : value.path("cardTemplates")) {
					((ObjectNode) template).put(HREF, versioned(template.path(HREF).asText()));
				}
			} else if (value.has(HREF)) {
				value.put(HREF, versioned(value.path(HREF).asText()));
			}
		}
		return entity;
	}

	/**
	 * An element's entity as a collection embeds it: a collection without its own elements.
	 */
	private ObjectNode element(String href) throws IOException {
		final int version = href.indexOf(VERSION);
		final ObjectNode element = version >= 0
				? entity(href.substring(0, version), Integer.valueOf(href.substring(version + VERSION.length())))
				: entity(href, null);
		if (element == null) {
			throw new IllegalStateException("No element " + href);
		}
		((ObjectNode) element.get(LINKS)).remove("contentElements");
		return element;
	}

	private String versioned(String href) {
		// An href that already holds a version is kept as it is.
		final TreeMap<Integer, byte[]> versions = href.contains(VERSION) ? new TreeMap<>() : versions(href);
		return versions.isEmpty() ? href : href + VERSION + versions.lastKey();
	}

	/**
	 * A collection of the publication's articles whose titles hold the keyword as a word.
	 */
	private ObjectNode search(String rawPath, String publicationId, String keyword) throws IOException {
		final String articles = "publication/" + publicationId + "/article";
		final TreeSet<String> paths = new TreeSet<>();
		final String[] stored = new File(_contentDir, articles).list();
		if (stored != null) {
			for (String name : stored) {
				paths.add(articles + "/" + name);
			}
		}
		synchronized (this) {
			for (String path : _published.keySet()) {
				if (path.startsWith(articles + "/") && path.split("/").length == 4) {
					paths.add(path);
				}
			}
		}
		final ArrayNode items = _mapper.createArrayNode();
		final String word = keyword.toLowerCase(Locale.ROOT);
		for (String path : paths) {
			final ObjectNode article = element(path);
			for (String titleWord : article.path("title").asText().toLowerCase(Locale.ROOT).split("\\W+")) {
				if (titleWord.equals(word)) {
					items.add(article);
					break;
				}
			}
		}
		final ObjectNode search = _mapper.createObjectNode();
		search.put("entityType", "collection").put("entityName", SEARCH).put("entityId", rawPath).put("version", 1)
				.put(HREF, rawPath).put("title", keyword);
		search.putObject(LINKS).putObject("contentElements").put("totalNumberOfItems", items.size()).set("items", items);
		return search;
	}

	private static String mimeType(File file) {
		final String type = URLConnection.guessContentTypeFromName(file.getName());
		return type != null ? type : file.getName().endsWith(".json") ? "application/json" : "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
