package com.umeng.fb.model;

import java.util.List;

/**
 * Stand-in for Umeng's feedback service: a feedback conversation, with the listener told of synced
 * replies.
 */
public class Conversation {
    public interface SyncListener {
        void onReceiveDevReply(List<DevReply> replies);

        void onSendUserReply(List<Reply> replies);
    }
}
