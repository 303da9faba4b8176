/*
 * Plain holder for three related strings with no behavior of its own.
 */
package com.qihoo.haosou.core.info.model;

public class ContactTriple
{
  public String primary;
  public String secondary;
  public String tertiary;
}
