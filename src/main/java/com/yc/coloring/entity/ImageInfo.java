/*
 * Serializable picture entry holding a display image path, an svg path and an optional name.
 */
package com.yc.coloring.entity;

import java.io.Serializable;

public class ImageInfo implements Serializable {
  //展示图片
  public String allPath;
  //svg图片
  public String path;

  public String name;
  public ImageInfo(String allPath, String path, String name) {
    this.allPath = allPath;
    this.path = path;
    this.name = name;
  }
  /**
   * Leaves name null, as HttpData's list parsing does.
   */
  public ImageInfo(String allPath, String path) {
    this.allPath = allPath;
    this.path = path;
  }

  public ImageInfo() {
  }
}
