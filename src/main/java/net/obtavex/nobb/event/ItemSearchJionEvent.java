/*
 * Event carrying one BattleData, kept in the data field it inherits from BaseEvent.
 */
package net.obtavex.nobb.event;

import net.obtavex.nobb.entity.BattleData;

public class ItemSearchJionEvent extends BaseEvent {
	public ItemSearchJionEvent(BattleData data) {
		super();
		this.data = data;
	}
}
