package com.qihoo.haosou.view.searchview;

/**
 * 选择新页面的open方式
 */
public enum TabOpenMode {
    /**
     * Stored in SearchOpenParams.openMode. Constant order fixes the ordinals.
     */
    newTab,     //在新的tab 打开
    currTab,    //在当前tab 打开（不替换）
    replace     //在当前tab 打开（替换原来页面历史）
}
