package os.arvin.selector.data;

import java.io.Serializable;

/**
 * Stand-in for the selector library's parameters, sent to the selector page in an Intent extra.
 */
public class SelectorParams implements Serializable {
    public MediaType mediaType;
    public int chooseSize;
}
