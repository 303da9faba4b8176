package com.qihoo.obsatec.resource;

// Constant References
public final class ResourceRoot {
}
