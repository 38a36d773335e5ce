/*
 * Turns one delivery-service JSON answer into a tree of descriptors. The public parseEntity reads
 * the stream into a Jackson tree. The private overload switches on entityType to build the right
 * descriptor and recurses into a collection's embedded elements. shell fills link-only descriptors
 * from an href alone. Missing fields fall back to defaults (0, false, null, FREE, HTML) rather
 * than failing, and every read or runtime failure reaches the caller as one checked
 * EntityDeliveryServiceParserException.
 */
package com.evmenex.wetherspoonnewsmob.utils;

import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.enums.AccessState;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.CardTemplateDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.CollectionDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ContentElementDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.ElementsDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.EntityDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LayoutDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.LinkDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.PublicationDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.SharedResourceDescriptor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the delivery service's entity JSON into descriptors. The keys are defined here only; the
 * stand-in server (stubs/server) writes the same. An entity:
 * <pre>
 * { "entityType": "article", "entityName": "a1", "entityId": "publication/news/article/a1",
 *   "version": 2, "href": "publication/news/article/a1;version=2", "title": "...",
 *   "accessState": "FREE|METERED|PROTECTED", "productIds": ["..."], "isRestricted": false,
 *   "articleFormat": "HTML|LEGACY_HTML|FIXED_LAYOUT", "width": 1024, "height": 768, "tiles": ["tiles/1.png"],
 *   "_links": { "manifest": {"href": ".../manifest.xml"}, "content": {"href": ".../manifest.json"} } }
 * </pre>
 * The entity id is the unversioned href, which answers the latest version; "href" is the versioned
 * one and the entity's id. A publication links "topLevelContent"; a collection links "layout" and
 * "contentElements" {"totalNumberOfItems": n, "items": [the elements' entities]}; a layout links
 * "cardTemplates" {"cardTemplates": [{"href"}]}. A link to an entity is a shell of it, as is a
 * collection without "contentElements". Files of an entity version are under its versioned href,
 * e.g. a shared resource's {@code <href>/manifest.json}.
 */
@Singleton
public class EntityDeliveryServiceParser {

	public static final String ENTITY_TYPE = "entityType";
	public static final String ENTITY_NAME = "entityName";
	public static final String ENTITY_ID = "entityId";
	public static final String VERSION = "version";
	public static final String HREF = "href";
	public static final String TITLE = "title";
	public static final String ACCESS_STATE = "accessState";
	public static final String PRODUCT_IDS = "productIds";
	public static final String IS_RESTRICTED = "isRestricted";
	public static final String ARTICLE_FORMAT = "articleFormat";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String TILES = "tiles";
	public static final String LINKS = "_links";
	public static final String LINK_TOP_LEVEL_CONTENT = "topLevelContent";
	public static final String LINK_CONTENT_ELEMENTS = "contentElements";
	public static final String LINK_LAYOUT = "layout";
	public static final String LINK_CARD_TEMPLATES = "cardTemplates";
	public static final String LINK_MANIFEST = "manifest";
	public static final String LINK_CONTENT = "content";
	public static final String TOTAL_NUMBER_OF_ITEMS = "totalNumberOfItems";
	public static final String ITEMS = "items";

	/**
	 * The entityType values parseEntity accepts; any other value fails.
	 */
	public static final String TYPE_PUBLICATION = "publication";
	public static final String TYPE_COLLECTION = "collection";
	public static final String TYPE_ARTICLE = "article";
	public static final String TYPE_LAYOUT = "layout";
	public static final String TYPE_CARD_TEMPLATE = "cardTemplate";
	public static final String TYPE_BANNER = "banner";
	public static final String TYPE_SHARED_RESOURCE = "sharedResource";

	/** Between an entity id and its version in a versioned href. */
	public static final String VERSION_SEPARATOR = ";version=";
	/** The path segment, after the publication's entity id, of a search for a keyword. */
	public static final String SEARCH = "search";
	public static final String MANIFEST_JSON = "manifest.json";

	private final ObjectMapper _mapper = new ObjectMapper();

	@Inject
	public EntityDeliveryServiceParser() {
	}

	/**
	 * Wraps IOException and RuntimeException with the cause's message: a ClassCastException from a
	 * non-element item, an IllegalArgumentException from an unknown format or access state, or a
	 * NumberFormatException from a bad href version. The checked exception for an unknown type is
	 * neither, so it passes through unwrapped.
	 */
	public EntityDescriptor parseEntity(InputStream in) throws EntityDeliveryServiceParserException {
		try {
			return parseEntity(_mapper.readTree(in));
		} catch (IOException | RuntimeException e) {
			throw new EntityDeliveryServiceParserException("Unreadable entity: " + e.getMessage(), e);
		}
	}

	/**
	 * Builds the type-specific part first and then the fields common to all entities, so every
	 * case must assign desc or throw.
	 */
	private EntityDescriptor parseEntity(JsonNode node) throws EntityDeliveryServiceParserException {
		// A missing entityType matches no case and ends in the default branch's exception.
		final String type = node.path(ENTITY_TYPE).asText();
		// path never returns null: a missing _links gives a missing node, and lookups on it are
		// missing too, so each link reads as absent instead of throwing.
		final JsonNode links = node.path(LINKS);
		final EntityDescriptor desc;
		switch (type) {
			case TYPE_PUBLICATION:
				final PublicationDescriptor publication = new PublicationDescriptor();
				final String topLevelContent = href(links, LINK_TOP_LEVEL_CONTENT);
				if (topLevelContent != null) {
					publication.topLevelContent = shell(new CollectionDescriptor(), TYPE_COLLECTION, topLevelContent);
				}
				desc = publication;
				break;
			case TYPE_COLLECTION:
				final CollectionDescriptor collection = new CollectionDescriptor();
				final JsonNode elements = links.path(LINK_CONTENT_ELEMENTS);
				// Only an object counts as embedded elements; without one, elements stays null and
				// the collection ends up a shell at the isShell step.
				if (elements.isObject()) {
					collection.elements = new ElementsDescriptor();
					// Taken from the server rather than counted, so it may exceed the items
					// listed; a missing value reads as 0.
					collection.elements.totalNumberOfItems = elements.path(TOTAL_NUMBER_OF_ITEMS).asInt();
					for (JsonNode item : elements.path(ITEMS)) {
						// Each item is parsed recursively as a full entity; an item that does not
						// parse to a ContentElementDescriptor fails this cast.
						collection.elements.items.add((ContentElementDescriptor) parseEntity(item));
					}
				}
				final String layout = href(links, LINK_LAYOUT);
				if (layout != null) {
					collection.layout = shell(new LayoutDescriptor(), TYPE_LAYOUT, layout);
				}
				desc = collection;
				break;
			case TYPE_ARTICLE:
				final ArticleDescriptor article = new ArticleDescriptor();
				// A missing articleFormat defaults to HTML; valueOf is case-sensitive and throws
				// for a name that is not a Format constant.
				article.format = Article.Format.valueOf(node.path(ARTICLE_FORMAT).asText(Article.Format.HTML.name()));
				article.width = node.path(WIDTH).asInt();
				article.height = node.path(HEIGHT).asInt();
				// Tiles keep server order; a missing tiles field adds none.
				for (JsonNode tile : node.path(TILES)) {
					article.tiles.add(tile.asText());
				}
				// Either link may be absent and is then null.
				article.manifestHref = href(links, LINK_MANIFEST);
				article.contentHref = href(links, LINK_CONTENT);
				desc = article;
				break;
			case TYPE_LAYOUT:
				final LayoutDescriptor layoutDesc = new LayoutDescriptor();
				final JsonNode cardTemplates = links.path(LINK_CARD_TEMPLATES);
				// The card template links sit in an array of the same name inside the
				// cardTemplates link object; each becomes a shell, and the list is stored under
				// that name in both the link's otherData and the layout's links.
				if (cardTemplates.isObject()) {
					final LinkDescriptor link = new LinkDescriptor();
					final List<CardTemplateDescriptor> templates = new ArrayList<>();
					for (JsonNode template : cardTemplates.path(LINK_CARD_TEMPLATES)) {
						// asText() gives non-null text even for an entry without href, so shell
						// never receives null here.
						templates.add(shell(new CardTemplateDescriptor(), TYPE_CARD_TEMPLATE, template.path(HREF).asText()));
					}
					link.otherData.put(LINK_CARD_TEMPLATES, templates);
					layoutDesc.links.put(LINK_CARD_TEMPLATES, link);
				}
				desc = layoutDesc;
				break;
			case TYPE_CARD_TEMPLATE:
				// Card templates, banners and shared resources carry only the common fields; a
				// banner is a plain content element.
				desc = new CardTemplateDescriptor();
				break;
			case TYPE_BANNER:
				desc = new ContentElementDescriptor();
				break;
			case TYPE_SHARED_RESOURCE:
				desc = new SharedResourceDescriptor();
				break;
			default:
				throw new EntityDeliveryServiceParserException("Unknown entity type: " + type, null);
		}
		// A missing entityName, entityId or href becomes empty text, a missing version becomes 0,
		// and a missing title becomes null.
		desc.entityType = type;
		desc.entityName = node.path(ENTITY_NAME).asText();
		desc.entityId = node.path(ENTITY_ID).asText();
		desc.version = node.path(VERSION).asInt();
		desc.selfHref = node.path(HREF).asText();
		desc.title = node.path(TITLE).asText(null);
		// Every content element, articles included, also gets access details; a missing
		// accessState defaults to FREE and a missing isRestricted reads as false.
		if (desc instanceof ContentElementDescriptor) {
			final ContentElementDescriptor element = (ContentElementDescriptor) desc;
			element.accessState = AccessState.valueOf(node.path(ACCESS_STATE).asText(AccessState.FREE.name()));
			for (JsonNode productId : node.path(PRODUCT_IDS)) {
				element.productIds.add(productId.asText());
			}
			element.isRestricted = node.path(IS_RESTRICTED).asBoolean();
		}
		// Only a collection without embedded elements is a shell. This touches only the returned
		// descriptor, not the shells built for its links.
		desc.isShell = desc instanceof CollectionDescriptor && ((CollectionDescriptor) desc).elements == null;
		return desc;
	}

	/**
	 * Fills a shell descriptor from an href alone: the entity id is the href less its version.
	 */
	public static <D extends EntityDescriptor> D shell(D desc, String type, String href) {
		// Example: "publication/news/article/a1;version=2" gives entity id
		// "publication/news/article/a1", name "a1" and version 2. An href without ";version=" is
		// its own entity id, with version 0.
		final int separator = href.indexOf(VERSION_SEPARATOR);
		desc.entityType = type;
		desc.selfHref = href;
		desc.entityId = separator < 0 ? href : href.substring(0, separator);
		// The text after the last '/', or the whole id when it has no '/'.
		desc.entityName = desc.entityId.substring(desc.entityId.lastIndexOf('/') + 1);
		// The text after the separator must be a whole number, or parseInt throws
		// NumberFormatException.
		desc.version = separator < 0 ? 0 : Integer.parseInt(href.substring(separator + VERSION_SEPARATOR.length()));
		desc.isShell = true;
		return desc;
	}

	/**
	 * Null when the link or its href is missing.
	 */
	private static String href(JsonNode links, String name) {
		return links.path(name).path(HREF).asText(null);
	}
}
