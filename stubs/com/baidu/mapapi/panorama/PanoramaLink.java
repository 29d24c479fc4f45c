/*
 * Stand-in for the Baidu panorama type PanoramaLink (com.baidu.mapapi.panorama). The app only names it in
 * its viewer listener; the stand-in viewer never makes one.
 */
package com.baidu.mapapi.panorama;

public class PanoramaLink {
}
