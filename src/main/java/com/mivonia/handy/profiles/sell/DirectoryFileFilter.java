/*
 * Accepts a File only when it is a directory, so a listFiles call given this filter returns just
 * subdirectories.
 */
package com.mivonia.handy.profiles.sell;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters directories.
 */
class DirectoryFileFilter implements FileFilter {
	final LocalActivities activities;

	DirectoryFileFilter(LocalActivities activities) {
		this.activities = activities;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}
}
