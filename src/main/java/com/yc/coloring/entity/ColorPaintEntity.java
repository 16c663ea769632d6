/*
 * Plain holder pairing a top and a bottom colour as int values.
 */
package com.yc.coloring.entity;

public class ColorPaintEntity {
  public int topColor;
  public int bottomColor;

  public ColorPaintEntity(int topColor, int bottomColor) {
    this.topColor = topColor;
    this.bottomColor = bottomColor;
  }
}
