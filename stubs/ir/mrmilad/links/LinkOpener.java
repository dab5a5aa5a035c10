// Stand-in for the ir.mrmilad links helper's LinkOpener: opens a link in a viewer.
package ir.mrmilad.links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class LinkOpener {
    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
