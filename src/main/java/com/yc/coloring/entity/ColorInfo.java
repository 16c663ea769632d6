/*
 * Serializable group of regions sharing one colour and palette number, with progress counts.
 */
package com.yc.coloring.entity;

import java.io.Serializable;
import java.util.List;

public class ColorInfo implements Serializable {
  public String color;
  public int number;
  //区域数量
  public int totalCount;
  //已完成数量
  public int finishedCount;
  public List<RegionInfo> regions;
}
