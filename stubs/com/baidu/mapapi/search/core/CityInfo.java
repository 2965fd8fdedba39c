// Stand-in for Baidu search's suggested city.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
