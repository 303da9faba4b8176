/*
 * Holds one dynamic item's fields with its list of DynamicData entries and converts those entries
 * into DynamicDDLData records. toDDLDatas copies each entry's identifying fields, sets look and
 * isDelete to 0, and copies link, picture, snippet, title, template, topic and uri from the
 * notification bar content when present.
 */
package com.qihoo.haosou.bean;

import java.util.ArrayList;
import java.util.List;

public class Dynamic{ 
    private String itemName;
    private String start;
    private String status;
    private List<DynamicData> data;
    
    private boolean look;
    
    public List<DynamicDDLData> toDDLDatas()
    {
    	// Returns null, not an empty list, when data is null or empty, so callers must check for
    	// null.
    	List<DynamicDDLData> ddlDatas = null;
    	if(data==null||data.size()==0)
    	{
    		return ddlDatas;
    	}
    	else
    	{
    		ddlDatas = new ArrayList<DynamicDDLData>();
    		for(DynamicData dd:data)
    		{
    			DynamicDDLData ddd = new DynamicDDLData();
    			ddd.setForm(dd.getForm());
    			ddd.setId(dd.getId());
    			ddd.setModule(dd.getModule());
    			ddd.setPushid(dd.getPushid());
    			ddd.setQuery(dd.getQuery());
    			ddd.setTime(dd.getTime());
    			ddd.setType(dd.getType());
    			ddd.setVer(dd.getVer());
    			
    			ddd.setLook(0);
    			ddd.setIsDelete(0);
    			// Entries lacking msg or its notification bar content keep those display fields at
    			// their defaults.
    			if(dd.getMsg()!=null)
    			{
    				if(dd.getMsg().getNotificationBarContent()!=null)
    				{
    					DynamicDataMsgNoticationBarContent nc = dd.getMsg().getNotificationBarContent();
    					ddd.setLink(nc.getLink());
    					ddd.setPicurl(nc.getPicurl());
    					ddd.setSnippet(nc.getSnippet());
    					ddd.setTitle(nc.getTitle());
    					ddd.setTemplateid(nc.getTemplateid());
    					ddd.setTopic(nc.getTopic());
    					ddd.setUri(nc.getUri());
    				}

    			}
    			
    			ddlDatas.add(ddd);
    		}
    	}
    	
    	return ddlDatas;
    	
    }

    public boolean isLook() {
		return look;
	}

	public void setLook(boolean look) {
		this.look = look;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<DynamicData> getData() {
		return data;
	}

	public void setData(List<DynamicData> data) {
		this.data = data;
	}
	
	/**
	 * head true puts the new entries before the existing ones in their given order; false appends
	 * them. data must already be set.
	 */
	public void addData(List<DynamicData> data, boolean head) {
		if (head)
			this.data.addAll(0, data);
		else
			this.data.addAll(this.data.size(), data);
	}
	
	/**
	 * Removes by position; idx must lie within the list's range.
	 */
	public void deleteData(int idx){
		data.remove(idx);
	}

}
