// Stand-in for the Hyphenate (Easemob) chat SDK's EMConversation; the stand-in keeps no unread counts.
package com.hyphenate.chat;

public class EMConversation {
    EMConversation() {
    }

    public void markAllMessagesAsRead() {
    }
}
