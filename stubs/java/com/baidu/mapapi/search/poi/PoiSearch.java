// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the place search of Baidu's cloud, which is not here.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
}
