/*
 * Event object carrying a flag string, which the three constants supply, and an optional path set
 * only by the two-argument constructor.
 */
package com.yc.coloring.event;

public class CloseEvent {
  public static final String add_photo = "添加了图片";
  public static final String delete_photo = "删除图片";
  public static final String finsh_SelectPhoto = "关闭图片选择界面";
  public String flag;
  public String path;

  public CloseEvent(String flag) {
    this.flag = flag;
  }

  public CloseEvent(String flag, String path) {
    this.flag = flag;
    this.path = path;
  }

}
