/*
 * Describes where and how a collection view should begin loading. It holds a Type that says which
 * loading path applies, plus the inputs that path needs: an element id, sideload directories, a
 * server address with article descriptors, a search string, or parent and child targets. Each
 * constructor fills only the fields for one kind of request and leaves the rest null, so readers
 * must check getType or null-test the getters before using a value. Target and its two subclasses
 * name a view or article to open, and the whole object is Serializable together with its targets.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

import com.evmenex.wetherspoonnewsmob.collectionview.CollectionContext;
import com.evmenex.wetherspoonnewsmob.model.Collection;
import com.evmenex.wetherspoonnewsmob.model.vo.ArticleDescriptor;

import java.io.Serializable;
import java.util.ArrayList;

public class LoadAt implements Serializable {
    public static enum Type {
        LOAD_VIA_TOP_LEVEL_CONTENT,
        LOAD_VIA_ELEMENT_ID,
        LOAD_VIA_FIND_ELEMENT,
        LOAD_VIA_GET_ENTITY,
        LOAD_VIA_LOCAL_CACHE,
        LOAD_VIA_SIDELOADING,
        LOAD_VIA_PHONEGAP_SERVER,
        LOAD_VIA_SEARCH,
        LOAD_VIA_SEARCH_RESULT
    }

    /**
     * Names a destination by kind and name. toString prints the enum constant, not
     * TargetType.name, so a CollectionTarget named "news" prints "[ CollectionTarget:<hash>
     * type=VIEW, name=news ]".
     */
    public static class Target implements Serializable {
        public TargetType type;
        public String name;
        public Target(TargetType type, String name) {
            this.type = type;
            this.name = name;
        }
        public String toString() {
            return "[ " + this.getClass().getSimpleName() + ":" + this.hashCode() + " type=" + type + ", name=" + name + " ]";
        }
    }

    /**
     * A VIEW target that also carries a Collection.OpenTo value, stored as given, null included.
     */
    public static class CollectionTarget extends Target {
        public Collection.OpenTo openTo;
        public CollectionTarget(String name, Collection.OpenTo openTo) {
            super(TargetType.VIEW, name);
            this.openTo = openTo;
        }
    }

    /**
     * An ARTICLE target with an extra fragment string, kept as passed.
     */
    public static class ArticleTarget extends Target {
        public String fragment;
        public ArticleTarget(String name, String fragment) {
            super(TargetType.ARTICLE, name);
            this.fragment = fragment;
        }
    }

    public static enum TargetType {
        VIEW("view"),
        ARTICLE("article");

        /**
         * A lowercase label that is separate from the enum's own name(): VIEW.name is "view",
         * while VIEW.name() returns "VIEW".
         */
        public final String name;

        private TargetType(String name){
            this.name = name;
        }
    }

    private final Type _type;
    private final String _publicationId;
    private final String _topLevelCollectionId;
    private final String _phonegapServer;
    private final String _searchString;
    private final Target _parentTarget;
    private final Target _childTarget;
    private final Integer _topLevelCollectionElementId;
    private final ArrayList<String> _sideloadDirs;
    private final ArrayList<ArticleDescriptor> _articleDescriptors;
    /**
     * The only field that is not final; setCollectionElementId can replace it after construction.
     */
    private Integer _collectionElementId;

    /**
     * Keeps the element id as given, null included, and sets every other input to null. A bare
     * null as the second argument matches this overload and the ArrayList one equally, so it does
     * not compile without a cast.
     */
    public LoadAt(final Type type, final Integer collectionElementId) {
        _type = type;
        _collectionElementId = collectionElementId;
        _parentTarget = null;
        _childTarget = null;
        _publicationId = null;
        _topLevelCollectionElementId = null;
        _topLevelCollectionId = null;
        _sideloadDirs = null;
        _searchString = null;
        _articleDescriptors = null;
        _phonegapServer = null;
    }

    /**
     * Sets the element id to -1 rather than null, so a caller comparing against -1 can tell that
     * this request carries no element id. The directory list is stored by reference.
     */
    public LoadAt(final Type type, final ArrayList<String> sideloadDirs) {
        _type = type;
        _collectionElementId = -1;
        _parentTarget = null;
        _childTarget = null;
        _publicationId = null;
        _topLevelCollectionElementId = null;
        _topLevelCollectionId = null;
        _sideloadDirs = sideloadDirs;
        _searchString = null;
        _articleDescriptors = null;
        _phonegapServer = null;
    }

    /**
     * Also sets the element id to -1. With a bare null last argument, this constructor and the
     * search one below match equally, so callers must cast to choose one.
     */
    public LoadAt(final Type type, final String phonegapServer, final ArrayList<ArticleDescriptor> articleDescriptors) {
        _type = type;
        _collectionElementId = -1;
        _parentTarget = null;
        _childTarget = null;
        _publicationId = null;
        _topLevelCollectionElementId = null;
        _topLevelCollectionId = null;
        _sideloadDirs = null;
        _searchString = null;
        _phonegapServer = phonegapServer;
        _articleDescriptors = articleDescriptors;
    }

    /**
     * Keeps only the search string and child target; the parent target stays null.
     */
    public LoadAt(final Type type, final String searchString, final Target childTarget) {
        _type = type;
        _collectionElementId = -1;
        _parentTarget = null;
        _childTarget = childTarget;
        _publicationId = null;
        _topLevelCollectionElementId = null;
        _topLevelCollectionId = null;
        _sideloadDirs = null;
        _searchString = searchString;
        _articleDescriptors = null;
        _phonegapServer = null;
    }

    public LoadAt(
            final Type type,
            final Integer collectionElementId,
            final Target parentTarget,
            final Target childTarget,
            final CollectionContext collectionContext,
            final ArrayList<String> sideloadDirs) {
        _type = type;
        _collectionElementId = collectionElementId;
        _parentTarget = parentTarget;
        _childTarget = childTarget;
        // Reads the publication, top-level element and drawer collection ids from the context
        // once, here; the context itself is not stored. A null context leaves all three null. A
        // non-null context must supply a publication, a drawer element and a drawer collection, or
        // these chained calls throw NullPointerException.
        _publicationId = (collectionContext != null ? collectionContext.getPublication().getCurrent().getId() : null);
        _topLevelCollectionElementId = (collectionContext != null ? Integer.valueOf(collectionContext.getDrawerCollectionElement().getId()) : null);
        _topLevelCollectionId = (collectionContext != null ? collectionContext.getDrawerCollection().getId() : null);
        _sideloadDirs = sideloadDirs;
        _searchString = null;
        _articleDescriptors = null;
        _phonegapServer = null;
    }

    public Type getType() {
        return _type;
    }

    public Integer getCollectionElementId() {
        return _collectionElementId;
    }

    public Target getParentTarget() {
        return _parentTarget;
    }

    public Target getChildTarget() {
        return _childTarget;
    }

    public String getPublicationId() {
        return _publicationId;
    }

    public Integer getTopLevelCollectionElementId() {
        return _topLevelCollectionElementId;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<String> getSideloadDirs() {
        return _sideloadDirs;
    }

    public String getPhonegapServer() {
        return _phonegapServer;
    }

    public ArrayList<ArticleDescriptor> getArticleDescriptors() {
        return _articleDescriptors;
    }

    public String getSearchString() {
        return _searchString;
    }

    public void setCollectionElementId(final Integer collectionElementId) {
        _collectionElementId = collectionElementId;
    }

    /**
     * Lists only the type, ids and targets; the sideload directories, search string, server and
     * descriptors are not printed.
     */
    public String toString() {
        return "[ " + this.getClass().getSimpleName() + ":" + this.hashCode() + ", type=" + _type + ", collectionElementId=" + _collectionElementId + ", parentTarget=" + _parentTarget + ", childTarget=" + _childTarget + ", publicationId=" + _publicationId + ", topLevelCollectionId=" + _topLevelCollectionId + ", topLevelCollectionElementId=" + _topLevelCollectionElementId + " ]";
    }
}
