// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the edge of a shape.
package com.baidu.mapapi.map;

public class Stroke {

    public Stroke(int width, int color) {
    }
}
