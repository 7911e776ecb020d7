/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the update and page types it names.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeNormal, ShowUpdateTypeForce
    }

    public enum UrlType {
        UrlTypePrivacy, UrlTypeUserAgreement
    }
}
