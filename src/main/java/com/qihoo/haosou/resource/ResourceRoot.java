package com.qihoo.haosou.resource;

// Constant References
public final class ResourceRoot {
}
