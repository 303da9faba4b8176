package com.qihoo.video.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoWebSite implements Serializable {
    
    private static final long serialVersionUID = 1L;
    private String moreSourceStr;
    private String moreSourceUrl;
    private int mSelectedIndex = 0;
    private ArrayList<WebsiteInfo> websites = null;

    public VideoWebSite(WebsiteInfo websiteInfo) {
        if (websiteInfo != null) {
            websites = new ArrayList<WebsiteInfo>();
            websites.add(websiteInfo);
            setSelectedIndex(0);
        }
    }

    public VideoWebSite(ArrayList<WebsiteInfo> websites) {
        if (websites != null && websites.size() > 0) {
            this.websites = websites;
        }
    }

    public String getMoreSourceStr() {
        return moreSourceStr;
    }

    public void setMoreSourceStr(String moreSourceStr) {
        this.moreSourceStr = moreSourceStr;
    }

    public String getMoreSourceUrl() {
        return moreSourceUrl;
    }

    public void setMoreSourceUrl(String moreSourceUrl) {
        this.moreSourceUrl = moreSourceUrl;
    }

    public void setSelectedIndex(String website, String quality_key) {
        if (websites != null) {
            int index = 0;
            // 设置默认选中站点，需要过滤其他条件
            for (WebsiteInfo webinfo : websites) {
                if (webinfo.getWebsiteKey().equalsIgnoreCase(website)
                        && webinfo.getQualityKey().equalsIgnoreCase(quality_key)) {
                    // 默认选中站点
                    break;
                }
                index++;
            }
            setSelectedIndex(index);
        }
    }

    public void setSelectedWebsite(WebsiteInfo webinfo) {
        if (websites != null && webinfo != null) {
            int index = 0;
            // 设置默认选中站点，需要过滤其他条件
            for (WebsiteInfo info : websites) {
                if (info.getStatus() == WebsiteStatus.STATUS_SELECTED) {
                    info.setStatus(WebsiteStatus.STATUS_NOMAL);
                }
                if (info.getQualityKey().equalsIgnoreCase(webinfo.getQualityKey())
                        && info.getWebsiteKey().equalsIgnoreCase(webinfo.getWebsiteKey())) {
                    info.setStatus(WebsiteStatus.STATUS_SELECTED);
                    mSelectedIndex = index;
                    // 默认选中站点
                }
                index++;
            }
        }
    }

    public void setSelectedIndex(int index) {
        if (websites != null && index < websites.size()) {
            mSelectedIndex = index;
            for (WebsiteInfo webinfo : websites) {
                if (webinfo.getStatus() == WebsiteStatus.STATUS_SELECTED) {
                    webinfo.setStatus(WebsiteStatus.STATUS_NOMAL);
                }
            }
            websites.get(mSelectedIndex).setStatus(WebsiteStatus.STATUS_SELECTED);
        }
    }

    public WebsiteInfo getSelectedWebsiteInfo() {
        if (websites != null && websites.size() > mSelectedIndex) {
            return websites.get(mSelectedIndex);
        } else {
            return null;
        }
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public ArrayList<WebsiteInfo> getWebsites() {
        if (websites != null && websites.size() > 0) {
            return websites;
        } else {
            return null;
        }
    }

    public String getVideoSource(int index) {
        if (websites != null && index < websites.size()) {
            return websites.get(index).getWebsiteName();
        }
        return null;
    }

    public WebsiteInfo getWebSiteInfoByIndex(int index) {
        if (websites != null && index < websites.size() && index > -1) {
            return websites.get(index);
        }
        return null;
    }

    public String getWebSiteFromIndex(int index) {
        if (websites != null && index < websites.size()) {
            return websites.get(index).getWebsiteKey();
        }
        return null;
    }

    public String getDefaultXstm(int index) {
        if (websites != null && index < websites.size()) {
            return websites.get(index).getXstm();
        }
        return null;
    }

    public String getDefaultLink(int index) {
        if (websites != null && index < websites.size()) {
            return websites.get(index).getDefaultPlaylink();
        }
        return null;
    }

    public int getCount() {
        if (websites == null) {
            return 0;
        } else {
            return websites.size();
        }
    }
    
    public ArrayList<WebsiteInfo> getGroupWebsite(int groupId){
        if(websites != null){
            ArrayList<WebsiteInfo> list = new ArrayList<WebsiteInfo>();
            for(WebsiteInfo info : websites){
                if(info.getGroupId() == groupId){
                    list.add(info);
                }
            }
            return list;
        }else{
            return null;
        }
    }
    
    public void setSelectedWebsite(String website, String quality_key){
        if (websites != null) {
            int index = 0;
            // 设置默认选中站点，需要过滤其他条件
            for (WebsiteInfo webinfo : websites) {
                if (webinfo.getQualityKey().equalsIgnoreCase(quality_key)
                        && webinfo.getWebsiteKey().equalsIgnoreCase(website)) {
                    // 默认选中站点
                    setSelectedIndex(index);
                    break;
                }
                index++;
            }
        }
    }
}
