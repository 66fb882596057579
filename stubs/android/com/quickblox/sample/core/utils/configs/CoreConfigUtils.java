// Stand-in for the QuickBlox sample-core library: base of the app's config helper.
package com.quickblox.sample.core.utils.configs;

public class CoreConfigUtils {
}
