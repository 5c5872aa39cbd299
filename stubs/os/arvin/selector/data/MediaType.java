package os.arvin.selector.data;

/**
 * Stand-in for the selector library's media types: this selector lists images only.
 */
public enum MediaType {
    IMAGE
}
