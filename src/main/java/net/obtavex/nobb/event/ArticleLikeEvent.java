/*
 * Event type with no payload; its constructor sets nothing.
 */
package net.obtavex.nobb.event;

public class ArticleLikeEvent extends BaseEvent{
	public ArticleLikeEvent() { }
}
