/*
 * Serializable description of one paintable region: its ids, colour string, palette number and
 * drawing Path.
 */
package com.yc.coloring.entity;

import android.graphics.Path;

import java.io.Serializable;

public class RegionInfo implements Serializable{
  public int id;
  public String imageId;
  public String regionId;
  public String color;
  public int number;
  public Path path;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  /**
   * Lists every field for logging, with the string fields quoted and the Path shown through its
   * own toString.
   */
  @Override
  public String toString() {
    return "RegionInfo{" +
        "id=" + id +
        ", imageId='" + imageId + '\'' +
        ", regionId='" + regionId + '\'' +
        ", color='" + color + '\'' +
        ", number=" + number +
        ", path=" + path +
        '}';
  }
}
