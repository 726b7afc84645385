/*
 * Event carrying one BattleData, stored in BaseEvent's inherited data field.
 */
package net.obtavex.nobb.event;

import net.obtavex.nobb.entity.BattleData;

public class ItemHallWatchEvent extends BaseEvent {
	public ItemHallWatchEvent(BattleData data) {
		super();
		this.data = data;
	}
}
