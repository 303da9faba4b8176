/*
 * Declares a class with no fields, methods or constructors.
 */
package com.qihoo.haosou.view.searchview;

class EmptyPlaceholder{
}
