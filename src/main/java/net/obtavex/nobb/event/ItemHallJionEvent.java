/*
 * Event carrying one BattleData, stored in the data field inherited from BaseEvent.
 */
package net.obtavex.nobb.event;

import net.obtavex.nobb.entity.BattleData;

public class ItemHallJionEvent extends BaseEvent {
	public ItemHallJionEvent(BattleData data) {
		super();
		this.data = data;
	}
}
