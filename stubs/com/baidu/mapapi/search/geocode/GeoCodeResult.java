// Stand-in for Baidu's forward geocode result (never produced: the code only asks for reverse geocodes).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
