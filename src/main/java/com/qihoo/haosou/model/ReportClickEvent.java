package com.qihoo.haosou.model;

/**
 * Posted when the report button of a web page is clicked.
 */
public class ReportClickEvent {
}
