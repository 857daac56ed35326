// Stand-in for the ad SDK: extra details of a dismissed splash.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
