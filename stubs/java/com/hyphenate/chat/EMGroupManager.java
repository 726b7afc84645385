// Stand-in for the Hyphenate (Easemob) chat SDK's EMGroupManager; the app uses no groups.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
