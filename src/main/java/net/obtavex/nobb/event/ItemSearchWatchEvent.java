/*
 * Carries one BattleData as the event's data, returned untyped by getData.
 */
package net.obtavex.nobb.event;

import net.obtavex.nobb.entity.BattleData;

public class ItemSearchWatchEvent extends BaseEvent {
	public ItemSearchWatchEvent(BattleData data) {
		super();
		this.data = data;
	}
}
