/*
 * Empty class declaring no fields, methods or constructors beyond the default.
 */
package com.qihoo.haosou._public.c;

public class ModelA {
}
