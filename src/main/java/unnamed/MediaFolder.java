/*
 * Serializable folder record that holds a display name, a path, a cover image path and its
 * MediaItems.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MediaFolder implements Serializable {

private String name;
/**
 * Starts as an empty list, so getItems returns null only after setItems(null). setItems stores the
 * caller's list reference itself.
 */
private List<MediaItem> items = new ArrayList<MediaItem>();
private	String path;
private String coverPath;

public MediaFolder(String name,String path,String coverPath) {
super();
this.name = name;
this.path=path;
this.coverPath=coverPath;
}
public String getName() {
	return name;
}

public void setName(String name) {
	this.name = name;
}

public void setItems(List<MediaItem> items) {
	this.items = items;
}



public String getPath() {
	return path;
}
public void setPath(String path) {
	this.path = path;
}
public String getCoverPath() {
	return coverPath;
}
public void setCoverPath(String coverPath) {
	this.coverPath = coverPath;
}


public List<MediaItem> getItems() {
return this.items;
}

}
