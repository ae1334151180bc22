package com.umeng.update;

/**
 * Stand-in for Umeng's update service: the description of an available update (the stand-in never
 * has one).
 */
public class UpdateResponse {
}
