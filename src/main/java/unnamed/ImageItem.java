/*
 * Pairs an image's file path with a public, changeable index.
 */
package unnamed;

/**
 * An image file with the index that ImageGridAdapter shows as its label.
 */
public class ImageItem {

	public int index;
	private String path;

	public ImageItem(int index, String path) {
		this.index = index;
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
