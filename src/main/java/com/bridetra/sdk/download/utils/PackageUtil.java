/*
 * Returns the file-scheme Uri that Uri.fromFile builds for a downloaded file.
 */
package com.bridetra.sdk.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

    public static Uri getUriFromFile(File file, Intent intent, Context context) {
        return Uri.fromFile(file);
    }
}
