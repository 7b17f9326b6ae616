/*
 * Holds one snap's name, path and folder title; because it is Serializable, it can travel in an
 * Intent extra or a Bundle.
 */
package unnamed;

import java.io.Serializable;

/**
 * One snap file: its name, its path and, as title, the folder that holds it.
 */
public class MediaItem implements Serializable {

private String name;
private String path;
private String title;

public MediaItem(String name, String path, String title) {
	this.name = name;
	this.path = path;
	this.title = title;
}

public String getPath() {
	return path;
}

public String getTitle() {
	return title;
}
}
