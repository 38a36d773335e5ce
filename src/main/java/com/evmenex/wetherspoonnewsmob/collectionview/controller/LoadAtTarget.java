/*
 * Pairs a LoadAt.Type with a LoadAt.Target in one holder whose final fields are set once in the
 * constructor.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

public class LoadAtTarget {
    public final LoadAt.Type type;
    public final LoadAt.Target target;

    public LoadAtTarget(final LoadAt.Type type, final LoadAt.Target target) {
        this.type = type;
        this.target = target;
    }
}
