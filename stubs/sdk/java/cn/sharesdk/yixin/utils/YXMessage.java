package cn.sharesdk.yixin.utils;

/**
 * Stand-in for the Yixin share message (part of ShareSDK, not served by any registry).
 */
public class YXMessage {
}
