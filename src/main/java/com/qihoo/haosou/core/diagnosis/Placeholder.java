/*
 * Empty package-private class with no members or behavior.
 */
package com.qihoo.haosou.core.diagnosis;

class Placeholder {
}
