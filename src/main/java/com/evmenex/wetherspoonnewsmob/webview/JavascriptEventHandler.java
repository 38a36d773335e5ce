package com.evmenex.wetherspoonnewsmob.webview;

/**
 * Classes that implement this handler should provide
 * functionality for when certain actions occur. This
 * allows the involved elements to externalize action
 * processing while keeping the javascript notification
 * layers reusable (should keep logic highly decoupled).
 */
public interface JavascriptEventHandler {
	/**
	 * On older devices, you can't intercept and easily
	 * interpret your own touch events. The best
	 * way to get around this is through performing a javascript
	 * callback and determine from the parameters sent back
	 * via javascript.
	 * @param startX The x location of a motion event
	 * @param startY The y location of a motion event
	 * @param deltaX The change in x of a motion event
	 * @param deltY The change in y of a motion event
	 * @return True if the motion action (slide) should begin;
	 * false if the action shouldn't
	 */
	public boolean canScroll(int startX, int startY, int deltaX, int deltY);

	/**
	 * Should be called when there is an important action
	 * that occurs based on a javascript event
	 * @param eventKey The key for this event type
	 * @param x The x location of the touch event
	 * @param y The y location of the touch event
	 * @param dx The change in the X location
	 * @param dy The change in the Y location
	 * @param consumable Whether or not the event has been consumed
	 */
	public void onJSEvent(String eventKey, int x, int y, int dx, int dy, boolean consumable);
}
