/*
 * Endpoint addresses, each formed by appending a path to the shared base address ip.
 */
package com.yc.coloring.http;

public class Url {
  protected static final String ip = "https://api.coloring.example/api/v1/";
  //字典
  public static final String tuseClass = ip + "tuse-class";
  public static final String tuseList = ip + "tuse-list";
}
