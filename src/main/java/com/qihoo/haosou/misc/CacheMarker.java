/*
 * An empty package-private class with no members or behavior.
 */
package com.qihoo.haosou.misc;

class CacheMarker {

}
