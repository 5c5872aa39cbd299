package os.arvin.selector.data;

import android.net.Uri;

/**
 * Stand-in for the selector library's chosen media item.
 */
public class Media {
    private final Uri uri;

    public Media(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
