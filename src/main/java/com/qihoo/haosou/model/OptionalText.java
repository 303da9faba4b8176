/*
 * Holds one keyword string that stays null until a caller assigns it.
 */
package com.qihoo.haosou.model;

public class OptionalText {
    public String keyword = null;
}
