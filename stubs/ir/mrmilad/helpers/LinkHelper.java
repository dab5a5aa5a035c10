// Stand-in for the ir.mrmilad helpers' LinkHelper: opens a link in a viewer.
package ir.mrmilad.helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class LinkHelper {
    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
