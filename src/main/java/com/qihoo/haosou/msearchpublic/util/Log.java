package com.qihoo.haosou.msearchpublic.util;

/** The same logging as LogUtil2 under the name some callers import. */
public class Log extends LogUtil2 {
}
