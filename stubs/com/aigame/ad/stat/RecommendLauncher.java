package com.aigame.ad.stat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's cross-promotion SDK: opens the recommended app's store page with a
 * viewing intent.
 */
public class RecommendLauncher {

    public static void launch(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
