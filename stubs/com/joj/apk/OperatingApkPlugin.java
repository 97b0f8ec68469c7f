// Stand-in for the maker's APK handling plugin: that service is not rebuilt here, and the activity only creates it.
package com.joj.apk;

public class OperatingApkPlugin {
}
