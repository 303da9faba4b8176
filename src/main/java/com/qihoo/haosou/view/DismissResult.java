package com.qihoo.haosou.view;

/**
 * What a DismissCallback may hand back for a removed row.
 */
public abstract class DismissResult {
}
