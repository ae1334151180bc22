package com.umeng.update;

/**
 * Stand-in for Umeng's update service: told how an update download goes (the stand-in never
 * downloads).
 */
public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
