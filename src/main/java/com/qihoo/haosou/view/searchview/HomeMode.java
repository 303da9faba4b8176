package com.qihoo.haosou.view.searchview;

/**
 * 选择主页 打开方式
 */
public enum HomeMode {
    /**
     * Stored in SearchOpenParams.tabPolicy. Constant order fixes the ordinals.
     */
    current,    //使用当前tab
    home,       //使用指定 loading home
    keep        //不改变当前home状态
}
