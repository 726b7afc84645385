/*
 * Event type with no payload; the empty constructor sets nothing.
 */
package net.obtavex.nobb.event;

public class IndicatorCommentHotEvent extends BaseEvent{
	public IndicatorCommentHotEvent() {
	}
}
