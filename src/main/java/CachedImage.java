/*
 * Holds an image together with a path string in two public fields.
 */
import javax.microedition.lcdui.Image;

public final class CachedImage {
    public Image image;
    public String path;
}
