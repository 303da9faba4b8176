/*
 * Marker model with no data; the suggestion adapter gives it its own row type and layout.
 */
package com.qihoo.haosou.view.sugess.adapter;

import com.qihoo.haosou.core.view.BaseModel;

public class EmptyHistoryItem extends BaseModel {

    public EmptyHistoryItem() {
    }
}
