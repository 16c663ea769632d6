// Stand-in for the maker's base library (com.yc.basis), not served: an entity as the app reads it.
package com.yc.basis.entity;

public class WeChatPayEntity {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
