// Stand-in for the maker's base library (com.yc.basis), not served: an entity as the app reads it.
package com.yc.basis.entity;

public class User {
    public String name;
    public String photo;
    public long time;
    public String timeText;
    public String vipId;
}
