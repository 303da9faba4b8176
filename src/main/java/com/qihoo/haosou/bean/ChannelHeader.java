package com.qihoo.haosou.bean;

/** The channel config (Gson, conf/obsatec_channel_config.js): whether pages get the channel script, and the script. */
public class ChannelHeader {
    private boolean useJs;
    private String channelJs;

    public boolean isUseJs() {
        return useJs;
    }

    public String getChannelJs() {
        return channelJs;
    }
}
