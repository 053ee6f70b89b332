// Stand-in for the Baidu location SDK (not served; no GPS device or location cloud here): the address parts of a fix.
package com.baidu.location;

public class Address {
    public String address;
    public String province;
    public String city;
    public String district;
}
