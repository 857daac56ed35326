// Stand-in for the ad SDK: its common settings.
package com.anythink.core.api;

public class ATCommonConfig {
    public static boolean isShowInitErrorTips = true;
}
