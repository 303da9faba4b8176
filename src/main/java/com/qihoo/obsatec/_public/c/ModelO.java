package com.qihoo.obsatec._public.c;

/**
 * Empty model class with nothing declared; it carries no data.
 */
public class ModelO {
}
