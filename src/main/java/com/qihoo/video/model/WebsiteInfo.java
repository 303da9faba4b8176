package com.qihoo.video.model;

import com.qihoo.resources.DrawableRes;
import com.qihoo.video.VideoSourceUtil;

import java.io.Serializable;

public class WebsiteInfo implements Serializable{
	public static final String QUALITY_NORMAL = "normal";
	public static final String QUALITY_HIGHT = "high";
	private static final long serialVersionUID = 8666213577797958191L;
	private String websiteKey;
	private String websiteName;
	private String websiteNameAndQuality;
	private int groupId;
	private long updatedInfo;
	private int icon = -1;

	private String defaultPlaylink;
	private String xstm = null;
	private String pubdate = null;
	
	private int[] lost;
	 private int playerSDK = 0;
    // 第三方播放SDK
    public static final int ThirdSDK = 1;
    
	// 清晰度
	private String mQualityKey = null;
	private String mQualityName = null;
	// 清晰程度，0:流程、1：高清、2:超清
	private int mQualityLevel = 0;
	private WebsiteStatus status = WebsiteStatus.STATUS_NOMAL;

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getWebsiteNameAndQuality() {
		return mQualityName == null ? websiteName : websiteName + "-" + mQualityName;
	}

	public void setWebsiteNameAndQuality(String websiteNameAndQuality) {
		this.websiteNameAndQuality = websiteNameAndQuality;
	}
	
	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int[] getLost() {
		return lost;
	}

	public void setLost(int[] lost) {
		this.lost = lost;
	}

	public String getWebsiteKey() {
		return websiteKey;
	}

    public static boolean isThirdSDKPlay(int playerSDK){
        return ThirdSDK==playerSDK;
    }
    
    public static boolean isLetvSource(String key) {
        return "leshi".equalsIgnoreCase(key);
    }
	
	public void setWebsiteKey(String websiteKey) {
		this.websiteKey = websiteKey;
		setIcon(VideoSourceUtil.getVideoSourceResouceId(websiteKey));
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public void setWebsiteName(String websiteName) {
		this.websiteName = websiteName;
	}

	public long getUpdatedInfo() {
		return updatedInfo;
	}

	public void setUpdatedInfo(long updatedInfo) {
		this.updatedInfo = updatedInfo;
	}

	public String getDefaultPlaylink() {
		return defaultPlaylink;
	}

	public void setDefaultPlaylink(String defaultPlaylink) {
		this.defaultPlaylink = defaultPlaylink;
	}

	public String getXstm() {        
		return xstm;
	}

	public void setXstm(String xstm) {
	    this.xstm = xstm;
	}

	public String getQualityKey() {
		return mQualityKey;
	}

	public void setQualityKey(String qualityKey) {
		this.mQualityKey = qualityKey;

		if (QUALITY_NORMAL.equals(qualityKey)) {
			mQualityLevel = 0;
		} else if (QUALITY_HIGHT.equals(qualityKey)) {
			mQualityLevel = 1;
		} else if ("super".equals(qualityKey)) {
			mQualityLevel = 2;
		} else if ("super2".equals(qualityKey)) {
			mQualityLevel = 3;
		} else if ("real".equals(qualityKey)) {
			mQualityLevel = 4;
		} 
	}

	public int getQualityLevel() {
		return mQualityLevel;
	}

	public String getQualityName() {
		return mQualityName;
	}

	public void setQualityName(String qualityName) {
		this.mQualityName = qualityName;
	}

	public WebsiteStatus getStatus() {
		return status;
	}
	
	public int getDrawableWithWebsiteStatus(){
		int status_resouce = 0;
		if (status == WebsiteStatus.STATUS_SELECTED) {
			status_resouce = DrawableRes.selected;
		} else if (status == WebsiteStatus.STATUS_LOADING) {
			status_resouce = DrawableRes.loading;
		} else if (status == WebsiteStatus.STATUS_FAILED) {
			status_resouce = DrawableRes.refresh_nomal;
		}
		return status_resouce;
	}

	public void setStatus(WebsiteStatus status) {
		this.setWebsiteNameAndQuality(websiteNameAndQuality);
		this.status = status;
	}
	
    public void setPlayerSDK(int playerSDK) {
        this.playerSDK = playerSDK;
    }
    
    public int getPlayerSDK() {
        return this.playerSDK;
    }

    @Override
	public String toString() {
		return "WebsiteInfo [websiteName=" + websiteName + ", mQualityKey="
				+ mQualityKey + ", mQualityName=" + mQualityName
				+ ", mQualityLevel=" + mQualityLevel + "]";
	}
	
	
}
