package os.arvin.selector;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import os.arvin.selector.data.Media;
import os.arvin.selector.engines.ImageEngine;
import os.arvin.selector.uis.SelectorActivity;

/**
 * Stand-in for the selector library's entry point: keeps the image engine that draws the
 * thumbnails and reads the chosen media out of a selector result.
 */
public class SelectorHelper {
    private static ImageEngine imageEngine;

    public static void init(ImageEngine engine) {
        imageEngine = engine;
    }

    public static ImageEngine getImageEngine() {
        return imageEngine;
    }

    /** The chosen media of a selector result; null for a null intent or one without a choice. */
    public static List<Media> getMediaDataFromIntent(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(SelectorActivity.KEY_RESULT);
        if (uris == null) {
            return null;
        }
        List<Media> media = new ArrayList<>();
        for (Uri uri : uris) {
            media.add(new Media(uri));
        }
        return media;
    }
}
