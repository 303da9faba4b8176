package com.qihoo.haosou.core.info.model;

/**
 * A contact with its first phone number, as ContactHelper.loadContact reads it.
 */
public class ContactInfo {
    public int id;
    public String name;
    public String phoneNumber;
    public String sortKey;
    public Long photoId;
    public byte[] photo;
    public String pinyin;
    public String indexKey;
}
