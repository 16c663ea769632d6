package com.yc.coloring.http;

public class Url {
  /**
   * Both endpoints below spell out this base in full instead of appending to ip.
   */
  protected static final String ip = "https://api.coloring.example/api/v1/";
  //字典
  public static final String tuseClass = "https://api.coloring.example/api/v1/tuse-class";
  public static final String tuseList = "https://api.coloring.example/api/v1/tuse-list";
}
