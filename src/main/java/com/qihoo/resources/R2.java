/*
 * Declares an empty final class with no constants or methods.
 */
package com.qihoo.resources;

public final class R2 {

}
