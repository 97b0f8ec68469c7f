// Stand-in for the maker's AppLovin ads plugin: that service is not rebuilt here, and the activity only creates it.
package com.joj.adplayers;

public class ApplovinPlugin {
}
