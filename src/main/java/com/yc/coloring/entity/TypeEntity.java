/*
 * Category entry pairing a string id with its display name.
 */
package com.yc.coloring.entity;

public class TypeEntity {
  public String id;
  public String name;

  public TypeEntity(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
