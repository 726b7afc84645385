/*
 * Mirrors the fight screen's contract for watching: it shares the chat, vote, countdown and
 * per-side display calls and adds the danmuku methods. It has no chat menu, expression panel or
 * beMute calls.
 */
package net.obtavex.nobb.ui.hall;

import java.util.List;

import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;

public interface IWatchView {

    void setCurrRoomStatus(int currRoomStatus);

    /**
     * Unlike the fight screen's finishThis, this one takes a message string.
     */
    void finishThis(String msg);

    void setData(List<ChatBean> list);

    void initDanmuku();

    boolean isFightStart();

    /**
     * As on the fight screen, the role2 count comes first and the role1 count second.
     */
    void setVoteBar(int role2Count, int role1Count, boolean isNeedDelay);

    void role1VoteUp();

    void role1VoteDown();

    void role2VoteUp();

    void role2VoteDown();

    void initCountDown(String begintime, String seconds);

    void scrollTo(int position);
    void loadMessageHistory();

    void mute(String hint);
    void cancelMute();

    void clearChatContent();

    void addBtnToSendBtn();

    void SendBtnToAddBtn();

    void initBattleData(BattleData battleData);

    void setCurrRole(int role);

    void addMessage(ChatBean bean);

    void messageChanged();

    String getChatContent();

    void setChatContent(String expression);

    void setRole1FighterCount(int count);

    void setRole2FighterCount(int count);

    void setRole1Head(String head);

    void setRole2Head(String head);

    void setRole1Name(String name);

    void setRole2Name(String name);

    void setRole1Count(int count);

    void setRole2Count(int count);

    void setBattleInfo(BattleData battleData);

    void hideDanmuku();

    void showDanmuku();

    /**
     * Takes one string per call.
     */
    void addDanmu(String str);
}
