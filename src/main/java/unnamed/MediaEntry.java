/*
 * Media record with an id, path, title, type and date added, which sorts newest first by date.
 */
package unnamed;

public class MediaEntry implements Comparable {

private int id;
private String path;
private String title;
private Long dateAdded;
private MediaType mediaType;
public MediaEntry(int id,String path, String title,MediaType mediaType,long dateAdded) {
super();
this.id=id;
this.path = path;
this.title =  title;
this.mediaType = mediaType;
this.dateAdded =  dateAdded;
}

/**
 * Reversed order: this at 100 and other at 200 gives 200.compareTo(100) > 0, so newer entries sort
 * first.
 */
public int compareByDate(MediaEntry me) {

return me.dateAdded.compareTo(dateAdded);
}




public String getTitle(){
	return title;
}
public String getPath(){
	return path;
}
@Override
public int compareTo(Object other) {
	return compareByDate((MediaEntry) other );
}
}
