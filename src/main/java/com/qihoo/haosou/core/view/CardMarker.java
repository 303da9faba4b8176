/*
 * Declares no methods or constants; implementing it only tags a type.
 */
package com.qihoo.haosou.core.view;

public interface CardMarker {
}
