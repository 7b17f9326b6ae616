/*
 * The three media kinds a MediaEntry can carry.
 */
package unnamed;

public enum MediaType {
	VIDEO,
	PHOTO,
	AUDIO;
}
