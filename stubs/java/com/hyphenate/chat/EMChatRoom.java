// Stand-in for the Hyphenate (Easemob) chat SDK's EMChatRoom: the room a join reports.
package com.hyphenate.chat;

public class EMChatRoom {
    EMChatRoom() {
    }
}
