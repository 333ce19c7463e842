package com.alrevex.qa.data;

public class Down_type {
	public String type_name = "";  //类型名称 (自己定义的,如: 流行歌曲)
	/**
	 * 0 means not downloaded, and a new instance starts in that state.
	 */
	public int down = 0;  //默认状态 未下载
}
