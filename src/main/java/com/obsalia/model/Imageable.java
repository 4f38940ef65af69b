/*
 * Lets a model supply online, sized or offline image paths.
 */
package com.obsalia.model;

public interface Imageable {

	public String getImage();

	public String getImage(int width, int height);

	public String getOfflineImage();

	public boolean preferOfflineImage();
}
