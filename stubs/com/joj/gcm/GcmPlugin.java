// Stand-in for the maker's push messaging plugin: that service is not rebuilt here, and the activity only creates it.
package com.joj.gcm;

public class GcmPlugin {
}
