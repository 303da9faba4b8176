/*
 * Contains no state or behavior, so its class alone distinguishes it.
 */
package com.qihoo.haosou.model;

public class LoadingStateEvent {
}
