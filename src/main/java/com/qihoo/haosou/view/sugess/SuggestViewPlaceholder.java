/*
 * Package-private class with no members and no behavior.
 */
package com.qihoo.haosou.view.sugess;

class SuggestViewPlaceholder {
}
