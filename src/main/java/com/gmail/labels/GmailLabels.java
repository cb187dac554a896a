/*
 * Builds a content URI for one account's labels by inserting the account name as the first path
 * segment.
 */
package com.gmail.labels;

import android.net.Uri;

public final class GmailLabels {
    public static Uri labelsUri(final String account) {
        return Uri.parse("content://com.google.android.gm/" + account + "/labels");
    }
}
