/*
 * Stand-in for the Baidu search result MKShareUrlResult (com.baidu.mapapi.search). The app only names it in
 * its search listener; the stand-in search never makes one.
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
