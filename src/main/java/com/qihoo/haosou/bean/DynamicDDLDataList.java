/*
 * Groups DynamicDDLData records under a topic with a look flag; setDynamicList must supply the
 * list before deleteData or addData, which change it in place.
 */
package com.qihoo.haosou.bean;

import java.util.List;

public class DynamicDDLDataList{
	private String topic;
	private List<DynamicDDLData> DynamicList;
	private boolean look;
	
	
	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	
	
	public List<DynamicDDLData> getDynamicList() {
		return DynamicList;
	}

	public void setDynamicList(List<DynamicDDLData> dynamicList) {
		DynamicList = dynamicList;
	}
	

	public boolean isLook() {
		return look;
	}

	public void setLook(boolean look) {
		this.look = look;
	}

	//删除一条数据
	public void deleteData(int idx){
		this.DynamicList.remove(idx);
	}

	/**
	 * Inserts every record at index and shifts later ones back; index may equal the list size to
	 * append.
	 */
	public void addData(List<DynamicDDLData> data, int index) {
		this.DynamicList.addAll(index, data);
	}

	
	

}
