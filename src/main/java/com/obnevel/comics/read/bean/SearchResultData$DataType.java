package com.obnevel.comics.read.bean;

/*** 数据类型 */
public enum SearchResultData$DataType {
	title, content;
}
