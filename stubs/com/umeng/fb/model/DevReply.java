package com.umeng.fb.model;

/**
 * Stand-in for Umeng's feedback service: a reply from the developer.
 */
public class DevReply extends Reply {
}
