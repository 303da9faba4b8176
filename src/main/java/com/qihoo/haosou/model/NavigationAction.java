/*
 * Defines exactly two constants, HOME and EXIT, with no fields or methods.
 */
package com.qihoo.haosou.model;

public enum NavigationAction {
    HOME, EXIT
}
