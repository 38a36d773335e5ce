/*
 * Keeps a stack of entity view controllers, newest last, and shows the top one's view in the
 * fragment's collection view. open pushes a controller built by the context's view controller
 * factory. back pops and unloads the top one, and unload releases all of them, so each pushed
 * controller is unloaded when it leaves the stack. The navto and goto handlers resolve names to
 * elements through findElement and then go through open. handleUri instead hands links to the
 * in-app browser activity.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import android.content.Intent;
import android.net.Uri;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLog;
import com.evmenex.wetherspoonnewsmob.debug.log.DpsLogCategory;
import com.evmenex.wetherspoonnewsmob.model.Article;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.ContentElement;
import com.evmenex.wetherspoonnewsmob.model.joins.CollectionElement;
import com.evmenex.wetherspoonnewsmob.webview.InAppBrowserActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens collection elements in the collection fragment and keeps the way back: each open element
 * is shown by its entity view controller (a collection by a BrowseViewController, an article by an
 * ArticleViewController) and back returns to the one before. Also opens the links of HTML content.
 */
public class NavigationController {
	private final CollectionContext _context;
	/**
	 * The first entry is the element opened first and the last entry is the one on screen; each
	 * entry's index equals the stack size at the moment it was created.
	 */
	private final ArrayList<AbstractEntityViewController> _controllers = new ArrayList<>();

	public NavigationController(CollectionContext context) {
		_context = context;
	}

	/**
	 * Shows the element above the ones open so far.
	 */
	public void open(CollectionElement collectionElement) {
		// The current stack depth is passed as the third argument, so the first controller gets 0,
		// the next 1, and so on.
		final AbstractEntityViewController controller = _context.getViewControllerFactory().createEntityViewController(
				_context, collectionElement, _controllers.size(), 0, true, false);
		_controllers.add(controller);
		_context.getFragment().getCollectionView().show(controller.getView());
	}

	/**
	 * Leaves the element on top for the one below it. False when there is none below.
	 */
	public boolean back() {
		// The bottom controller is never popped. With [browse, article], back unloads the article,
		// shows the browse view again and returns true; with only [browse] it changes nothing and
		// returns false.
		if (_controllers.size() < 2) {
			return false;
		}
		// The controller is removed from the list before it is unloaded, so a later unload()
		// cannot unload it a second time.
		_controllers.remove(_controllers.size() - 1).unloadController();
		_context.getFragment().getCollectionView().show(_controllers.get(_controllers.size() - 1).getView());
		return true;
	}

	public void unload() {
		for (AbstractEntityViewController controller : _controllers) {
			controller.unloadController();
		}
		// After clearing, a second unload, or a later back, finds nothing to release.
		_controllers.clear();
	}

	/**
	 * navto://articleName#anchor: opens the named article of the current collection (the one
	 * browsed, or the one holding the open article) and moves it to the anchor.
	 */
	public void handleNavToUri(Uri uri) {
		// With nothing open there is no current collection to search, so the link is dropped.
		if (_controllers.isEmpty()) {
			return;
		}
		final CollectionElement current = _controllers.get(_controllers.size() - 1).getCollectionElement();
		// While a collection is browsed the search looks in that collection; while an article is
		// read it looks in the collection holding the article. With deep false, only its direct
		// elements are checked.
		final Collection collection = current.getContentElement() instanceof Collection ?
				(Collection) current.getContentElement() : current.getCollection();
		final CollectionElement target = findElement(collection, Article.class, uri.getHost(), false);
		if (target == null) {
			DpsLog.w(DpsLogCategory.UI, "No article for %s", uri);
			return;
		}
		// The open article stays and only moves to the anchor.
		if (target.getContentElement() != current.getContentElement()) {
			open(target);
		}
		// Without a fragment no anchor is set, and the article keeps whatever position it opens
		// at.
		if (uri.getFragment() != null) {
			((Article) target.getContentElement()).setNamedAnchor(uri.getFragment());
		}
	}

	/**
	 * goto://article/name[#anchor], or goto://view/name for a collection (any type but article
	 * names a collection): opens the publication's entity of that type and name, found among the
	 * collections loaded so far.
	 */
	public void handleGoToUri(Uri uri) {
		final List<String> segments = uri.getPathSegments();
		if (segments.isEmpty()) {
			DpsLog.w(DpsLogCategory.UI, "No entity name in %s", uri);
			return;
		}
		// The host picks the target kind by a case-insensitive comparison with the article target
		// type's name. Any other host yields a collection target, which drops the uri's fragment.
		final LoadAtTarget loadAtTarget = new LoadAtTarget(LoadAt.Type.LOAD_VIA_GET_ENTITY,
				LoadAt.TargetType.ARTICLE.name.equalsIgnoreCase(uri.getHost()) ?
						new LoadAt.ArticleTarget(segments.get(0), uri.getFragment()) :
						new LoadAt.CollectionTarget(segments.get(0), null));
		final Class<?> type = loadAtTarget.target.type == LoadAt.TargetType.ARTICLE ? Article.class : Collection.class;
		// The search starts at the context's own collection element, which must hold a Collection
		// or the cast fails. It runs deep and breadth first, so a match nearer the top wins over
		// the same name further down.
		final CollectionElement target = findElement((Collection) _context.getCollectionElement().getContentElement(),
				type, loadAtTarget.target.name, true);
		if (target == null) {
			DpsLog.w(DpsLogCategory.UI, "No entity for %s", loadAtTarget.target);
			return;
		}
		open(target);
		// The anchor is set only after open, on the element that was found, and only for article
		// targets whose uri had a fragment.
		if (loadAtTarget.target instanceof LoadAt.ArticleTarget && ((LoadAt.ArticleTarget) loadAtTarget.target).fragment != null) {
			((Article) target.getContentElement()).setNamedAnchor(((LoadAt.ArticleTarget) loadAtTarget.target).fragment);
		}
	}

	/**
	 * Opens an http(s) or file uri in the in-app browser; from an article, the browser serves the
	 * article's shared resources. Links into the publication itself come as navto: and goto:, so
	 * attemptDeepLink finds nothing more to resolve here.
	 */
	public void handleUri(ContentElement contentElement, Uri uri, boolean attemptDeepLink) {
		// No scheme is checked here: any uri is handed to the browser as its full string in the
		// url extra, and articleId is added only when the link comes from an article.
		final Intent intent = new Intent(_context.getActivity(), InAppBrowserActivity.class);
		intent.putExtra("url", uri.toString());
		if (contentElement instanceof Article) {
			intent.putExtra("articleId", contentElement.getId());
		}
		_context.getActivity().startActivity(intent);
	}

	/**
	 * The element of the given type and name in the collection, or with deep, in the loaded
	 * collections below it (breadth first).
	 */
	private static CollectionElement findElement(Collection root, Class<?> type, String name, boolean deep) {
		// The queue holds collections still to scan; the root itself is never matched, only its
		// elements. Example: if root holds [A, a collection holding C, then B], a deep search
		// checks A, B and then C, while a shallow one stops after A and B. The first match in that
		// order is returned, or null when nothing matches.
		final ArrayDeque<Collection> collections = new ArrayDeque<>();
		collections.add(root);
		while (!collections.isEmpty()) {
			for (CollectionElement element : collections.poll().getElements()) {
				final ContentElement<?> contentElement = element.getContentElement();
				// Type and name must both match, and the name comparison is exact and
				// case-sensitive. A collection whose name matches but whose type does not is
				// skipped, yet in a deep search it is still queued and searched.
				if (type.isInstance(contentElement) && contentElement.getName().equals(name)) {
					return element;
				}
				if (deep && contentElement instanceof Collection) {
					collections.add((Collection) contentElement);
				}
			}
		}
		return null;
	}
}
