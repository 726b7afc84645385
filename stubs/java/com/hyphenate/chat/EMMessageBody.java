// Stand-in for the Hyphenate (Easemob) chat SDK's EMMessageBody: the common type of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
