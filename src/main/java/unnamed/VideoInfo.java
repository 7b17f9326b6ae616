/*
 * Mutable record of one video's list position, duration, path, title, album and date added; only
 * position, path and title have getters.
 */
package unnamed;

public class VideoInfo {
	
	/**
	 * AlbumListAdapter shows this value as the row's count text.
	 */
	private int position;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	long duration;
    String path;
    String title;
    String album;
    String dateAdded;
	public void setDuration(long duration) {
	
		this.duration=duration;
	}
	public void setPath(String path) {
	
		this.path=path;
	}
	public String getPath() {
	
		return path;
	}
	public void setTitle(String title) {
		
		this.title=title;
		
	}
	public String getTitle() {
		
		return title;
	}
	public void setAlbum(String album) {
	
		this.album=album;
	}
	public void setDateAdded(String dateAdded) {
		
		this.dateAdded=dateAdded;
		
	}

}
