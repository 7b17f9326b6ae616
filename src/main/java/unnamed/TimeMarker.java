/*
 * Holds a text label with start and end times; only setters exist, and index stays 0.
 */
package unnamed;

public class TimeMarker {
private int index = 0;
private int startTime = 0;
private int endTime = 0;
private String text;
public void setText(String text) {
	this.text=text;
	
}
public void setStartTime(int time) {
	startTime = time;
	
}
public void setEndTime(int time) {
	endTime = time;
}
}
