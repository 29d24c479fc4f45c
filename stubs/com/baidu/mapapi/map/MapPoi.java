/*
 * Stand-in for a Baidu base-map place (com.baidu.mapapi.map.MapPoi). The stand-in map has none; the
 * app only names the type in its view listener.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
