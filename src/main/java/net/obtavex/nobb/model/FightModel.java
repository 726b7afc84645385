/*
 * Implements IFightModel. It reads the battle and the role passed in the launching Activity's
 * Intent. For a room's battle info, or for joining or exiting a room, it builds a fresh parameter
 * map and hands it to the BattleNetHelper singleton. The caller's PostListener is passed through
 * unchanged, so results arrive there.
 */
package net.obtavex.nobb.model;

import android.app.Activity;

import cn.quanenex.postil.option.net.PostListener;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obtavex.nobb.base.BaseApplication;
import net.obtavex.nobb.base.BaseTitleActivity;
import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;
import net.obtavex.nobb.entity.JoinRoomData;
import net.obtavex.nobb.net.BattleNetHelper;

public class FightModel implements IFightModel {

	@Override
	public BattleData laodDataFromIntent(Activity context) {
		// Returns null when the Intent has no "data" extra. The cast throws ClassCastException if
		// that extra is some other Serializable type.
		return (BattleData) context.getIntent().getSerializableExtra("data");

	}

	@Override
	public int laodRoleFromIntent(Activity context) {
		
		// Falls back to role 1 when the Intent carries no "role" int extra.
		return context.getIntent().getIntExtra("role", 1);
	}

	@Override
	public void loadBaseInfo(int roomid,
			PostListener<BattleData> listener) {
		Map<String, Object> param = new HashMap<>();
		param.put("roomid", roomid);
		BattleNetHelper.getInstance().getBattleInfo(param, listener);
	}

	@Override
	public List<EMMessage> loadMessageFromHX() {
		return null;
	}

	@Override
	public List<ChatBean> loadMessageFromServer() {
		return null;
	}

	@Override
	public void sendVoteInfoToHX(int role) {
		
	}

	@Override
	public void doVoteAndUpdate(int role) {

	}

	@Override
	public void spendProp(int id) {
		
	}

	@Override
	public void joinOrExit(int currRole, int roomId, int joinorexit, BaseTitleActivity context,
			PostListener<List<JoinRoomData>> listener) {
		Map<String, Object> param = new HashMap<>();
		// Needs the application to be a BaseApplication and getLoginData() to return non-null, so
		// it assumes a user is logged in.
		param.put("uaccount", ((BaseApplication)context.getActivity().getApplication()).getLoginData().account);
		param.put("roomid", roomId);
		param.put("roleid", currRole);
		// joinorexit is sent as je_type exactly as given, without any range check here.
		param.put("je_type", joinorexit);
		BattleNetHelper.getInstance().joinOrExitBattle(param, listener );
	}

}
