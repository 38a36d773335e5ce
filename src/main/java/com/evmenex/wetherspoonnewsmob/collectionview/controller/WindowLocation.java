package com.evmenex.wetherspoonnewsmob.collectionview.controller;

/**
 * Where an article's content lies among the lifecycle windows; handed on with each lifecycle
 * change.
 */
public class WindowLocation {
}
