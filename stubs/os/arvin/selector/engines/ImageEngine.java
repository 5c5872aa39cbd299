package os.arvin.selector.engines;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for the selector library's image engine: draws one thumbnail of the selector.
 */
public interface ImageEngine {
    void loadImage(ImageView imageView, Uri imageUri);
}
