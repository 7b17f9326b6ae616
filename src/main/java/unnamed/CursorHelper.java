/*
 * Returns the current row's video _ID as a string; getColumnIndexOrThrow throws if the column is
 * absent.
 */
package unnamed;

import android.database.Cursor;
import android.provider.MediaStore.Video;

public class CursorHelper {

	public static String getVideoId( Cursor cursor ) {
	    return String.valueOf( cursor.getLong( cursor.getColumnIndexOrThrow( Video.Media._ID ) ) ) ;
	}
}
