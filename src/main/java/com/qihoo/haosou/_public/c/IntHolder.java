/*
 * Mutable box around one int, letting holders share and update a value.
 */
package com.qihoo.haosou._public.c;

public class IntHolder {
    public int value = 0;

    public IntHolder(int _value) {
        value = _value;
    }
}
