/*
 * Pulls each resource element out of a manifest.xml stream with an XmlPullParser and keys it by
 * href in the descriptor. Only the href, length and md5 attributes are read. All other elements
 * and attributes are skipped.
 */
package com.evmenex.wetherspoonnewsmob.articlemodel.parser;

import android.util.Xml;

import com.evmenex.wetherspoonnewsmob.model.vo.ArticleManifestDescriptor;
import com.evmenex.wetherspoonnewsmob.model.vo.Resource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads an article's manifest.xml: every resource element, with its href, length and md5.
 */
@Singleton
public class ArticleManifestXmlReader {

	@Inject
	public ArticleManifestXmlReader() {
	}

	/**
	 * Reads and closes the stream.
	 */
	public ArticleManifestDescriptor readManifestXml(InputStream in) throws IOException, XmlPullParserException {
		try {
			final XmlPullParser parser = Xml.newPullParser();
			// A null encoding lets the parser take the encoding from the document.
			parser.setInput(in, null);
			final ArticleManifestDescriptor descriptor = new ArticleManifestDescriptor();
			// Walks every event to the end of the document, so resource elements are picked up at
			// any depth.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "resource".equals(parser.getName())) {
					final Resource resource = new Resource();
					resource.href = parser.getAttributeValue(null, "href");
					final String length = parser.getAttributeValue(null, "length");
					// A missing length becomes 0, and a non-numeric length throws
					// NumberFormatException out of this method.
					resource.length = length == null ? 0 : Integer.parseInt(length);
					resource.md5 = parser.getAttributeValue(null, "md5");
					// Keyed by href, so a later resource with the same href replaces the earlier
					// one.
					descriptor.resources.put(resource.href, resource);
				}
			}
			return descriptor;
		} finally {
			// Runs on success and on a parse error alike.
			in.close();
		}
	}
}
