/*
 * Holds shared constants for the download code: downloader instance id strings, connect and read
 * timeouts, task creation results, download states, failure reasons and operation results. The
 * groups reuse the same numbers, so a value only has meaning within its own group. For example, -2
 * is CREATE_TASK_ERROR_EXIST, DOWNLOAD_STATE_NONE, ERROR_REASON_NETWORK_TIME_OUT_ERROR and
 * OPERATE_NO_TASK at once.
 */
package com.obnevel.comics.base.utils.downloadmanager;

public class KeyConstants {
	
	public static final String SCAN_DOWNLOADER_INSTANCE_ID = "scan_download_service";
	
	public static final String DOWNLOADER_INSTANCE_ID = "download_service";
	
	public static final String GAME_DOWNLOADER_INSTANCE_ID = "game_download_service";
    
    /**
     * 20 * 1000 = 20000 milliseconds, i.e. 20 seconds.
     */
    public final static int DEFAULT_CONNECT_TIME_OUT = 20 * 1000;
    
    /**
     * 35 * 1000 = 35000 milliseconds, i.e. 35 seconds.
     */
    public final static int DEFAULT_READ_TIME_OUT = 35 * 1000;
    
    public static final int UNKOWN_KEY = -999;
    
    public final static int CREATE_TASK_SUC = 0;
    
    public static final int CREATE_TASK_ERROR_EXIST = -2;
    
    /**
     * The unknown state reuses UNKOWN_KEY, so its value is -999.
     */
    public static final int DOWNLOAD_STATE_UNKOWN = UNKOWN_KEY;

    /**
     * Shares the value 0 with CREATE_TASK_SUC and OPERATE_SUC.
     */
    public static final int DOWNLOAD_STATE_SUC = 0;
    
    // 准备下载
    public static final int DOWNLOAD_STATE_PREPARE = 1;
    
    // 开始下载
    public static final int DOWNLOAD_STATE_START = 2;
    
    // 下载中
    public static final int DOWNLOAD_STATE_DOWNLOADING = 3;
    
    // 未下载
    public static final int DOWNLOAD_STATE_NONE = -2;
    
    // 下载完成失败
    public static final int DOWNLOAD_STATE_FAIL = -1;
    
    //下载的暂停
    public static final int DOWNLOAD_STATE_PAUSE = 5;
    
    /**
     * DownloadExecutorManager assigns this state whenever it puts a target into its queue, before
     * a worker picks the target up.
     */
    public static final int DOWNLOAD_STATE_PENDING = 4;
    
    // /////////////////////////////////////////
    // 下载失败的原因集合
    // 网络错误
    public static final int ERROR_REASON_NETWORK_ERROR =-1;
    // 网络请求超时
    public static final int ERROR_REASON_NETWORK_TIME_OUT_ERROR = -2;
    // 没有sdcard错误
    public static final int ERROR_REASON_SDCARD_NOT_MOUNTED_ERROR = -3;
    // 空间不多错误
    public static final int ERROR_REASON_NOT_ENOUGH_SPACE_ERROR = -4;
    // 不支持的MIME类型
    public static final int ERROR_REASON_NOT_SUPPORT_CONTENT_TYPE_ERROR = -5;
    // 长度为0
    public static final int ERROR_REASON_HTTP_DOWNLOAD_LENGTH_ERROR = -6;
    // 其他错误
    public static final int ERROR_REASON_OTHER_ERROR = -7;
    // 暂停
    public static final int ERROR_REASON_PAUSE = -8;
    // 下载中 
    public static final int ERROR_REASON_DOWNLOADING = -9;
    
    /**
     * Operation results: 0 means success, and each failure is a distinct negative value from -1 to
     * -4.
     */
    public static final int OPERATE_SUC = 0;

    public static final int OPERATE_FAIL = -1;

    public static final int OPERATE_NO_SPACE = -3;
    
    public static final int OPERATE_NO_TASK = -2;
    
    public static final int OPERATE_RUNNING = -4;
}
