/*
 * Contract for the fight model. It covers reading the battle and role from an Activity's Intent,
 * loading room info and messages, voting, spending props, and joining or exiting a room. Network
 * results come back through PostListener callbacks rather than return values.
 */
package net.obtavex.nobb.model;

import android.app.Activity;

import cn.quanenex.postil.option.net.PostListener;

import com.hyphenate.chat.EMMessage;

import java.util.List;

import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.JoinRoomData;

public interface IFightModel {
	BattleData laodDataFromIntent(Activity context);
	
	int laodRoleFromIntent(Activity context);
	
	void loadBaseInfo(int roomid,
			PostListener<BattleData> listener);
	
	List<EMMessage> loadMessageFromHX();

	List<ChatBean> loadMessageFromServer();

	void sendVoteInfoToHX(int role);

	void doVoteAndUpdate(int role);

	void spendProp(int id);
	
	/**
	 * Returns nothing; any result is delivered only through listener.
	 */
	void joinOrExit(int currRole, int roomId, int joinorexit, BaseTitleActivity context, PostListener<List<JoinRoomData>> listener);
}
