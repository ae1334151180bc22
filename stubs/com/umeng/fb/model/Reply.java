package com.umeng.fb.model;

/**
 * Stand-in for Umeng's feedback service: a reply in a conversation.
 */
public class Reply {
}
