/*
 * Lists the calls that can be made on the fight screen: room status and finishing, chat list
 * updates and input, mute states, the vote bar and per-side counts, names and avatars, and the
 * countdown and start animations. The implementing screen owns all widgets, and callers change it
 * only through these methods.
 */
package net.obtavex.nobb.ui.hall;

import java.util.List;

import net.obtavex.nobb.entity.BattleData;
import net.obtavex.nobb.entity.ChatBean;

public interface IFightView {

    void setCurrRoomStatus(int currRoomStatus);

    void finishThis();

    void setData(List<ChatBean> list);



    boolean isFightStart();

    /**
     * Note the argument order: the role2 count comes before the role1 count.
     */
    void setVoteBar(int role2Count, int role1Count, boolean isNeedDelay);

    void role1VoteUp();

    void role1VoteDown();

    void role2VoteUp();

    void role2VoteDown();



    /**
     * Both the start time and the length arrive as strings, so any parsing falls to the
     * implementation.
     */
    void initCountDown(String begintime, String seconds);

    void scrollTo(int position);
    void loadMessageHistory();

    /**
     * mute and beMute take a hint; cancelMute and cancelBeMute take none.
     */
    void mute(String hint);
    void cancelMute();
    void beMute(String hint);
    void cancelBeMute();

    void clearChatContent();

    void addBtnToSendBtn();

    void SendBtnToAddBtn();

    void showChatMenu();

    void hideChatMenu();

    void showWaitAnim();

    void showStartAnim();

    void initBattleData(BattleData battleData);

    void setCurrRole(int role);

    void addMessage(ChatBean bean);

    void messageChanged();

    String getChatContent();

    void setChatContent(String expression);

    void showExpression();

    void hideExpression();

    void setRole1FighterCount(int count);

    void setRole2FighterCount(int count);

    void setRole1Head(String head);

    void setRole2Head(String head);

    void setRole1Name(String name);

    void setRole2Name(String name);

    void setRole1Count(int count);

    void setRole2Count(int count);

    void setBattleInfo(BattleData battleData);
}
