/*
 * Counts down the vertical slices still free in a lifecycle window, one per consumeVerticalSlice
 * call; the count never goes below zero.
 */
package com.evmenex.wetherspoonnewsmob.collectionview.controller;

/**
 * The room left in a lifecycle window, counted in vertical slices; each content shown in the
 * window consumes its share.
 */
public class WindowSize {
	private int _verticalSlices;

	public WindowSize(int verticalSlices) {
		_verticalSlices = verticalSlices;
	}

	public void consumeVerticalSlice() {
		if (_verticalSlices > 0) {
			_verticalSlices--;
		}
	}
}
