package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

/**
 * Stand-in for Umeng's feedback service (an outside service, not served): the app sends its
 * feedback through its own server; the agent only hands out an empty default conversation.
 */
public class FeedbackAgent {
    private final Conversation conversation = new Conversation();

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return conversation;
    }
}
