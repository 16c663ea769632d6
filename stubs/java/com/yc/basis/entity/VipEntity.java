// Stand-in for the maker's base library (com.yc.basis), not served: an entity as the app reads it.
package com.yc.basis.entity;

public class VipEntity {
    public String id;
    public String name;
    public String zfbMoney;
    public String wxMoney;
}
