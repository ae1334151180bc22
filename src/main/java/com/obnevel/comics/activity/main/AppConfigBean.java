package com.obnevel.comics.activity.main;

import com.obnevel.comics.base.frame.ModulePage;

import java.util.List;

/**
 * 读取配置文件Json bean
 * 
 */
public class AppConfigBean {
	// 模块集
	public List<ModulePage> modules;
}
