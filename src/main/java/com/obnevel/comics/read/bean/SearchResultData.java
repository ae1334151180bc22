/*
 * One search list row: title rows use title, content rows use detail.
 */
package com.obnevel.comics.read.bean;

import com.obnevel.comics.core.bean.ComicsDetail;

/*** 搜索结果数据 */
public class SearchResultData {

	public SearchResultData.DataType type;
	public String title;
	public ComicsDetail detail;

    /*** 数据类型 */
    public enum DataType {
    	title, content;
    }
}
