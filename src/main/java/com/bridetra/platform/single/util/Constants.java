/*
 * Integer codes for where a download came from and for which list or placement led to it; the type
 * codes run from 1 to 8 and each one is distinct.
 */
package com.bridetra.platform.single.util;

/**
 * 下载来源和下载类型
 */
public class Constants {

    public static final int DOWNLOAD_SOURCE_DEFAULT = 1;

    public static final int DOWNLOAD_TYPE_ADS_TOTAL = 1;
    public static final int DOWNLOAD_TYPE_ADS_TODAY = 2;
    public static final int DOWNLOAD_TYPE_INADS = 3;
    public static final int DOWNLOAD_TYPE_NOTICE = 4;
    public static final int DOWNLOAD_TYPE_SINGLE_GAME_TODAY = 5;
    public static final int DOWNLOAD_TYPE_SINGLE_GAME_TOTAL = 6;
    public static final int DOWNLOAD_TYPE_SUSPEND = 7;
    public static final int DOWNLOAD_TYPE_BOUTIQUE = 8;
}
