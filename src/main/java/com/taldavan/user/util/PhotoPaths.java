/*
 * Names the photo directory as Config.cachePath plus "/photo", fixed once the interface is
 * initialized.
 */
package com.taldavan.user.util;

import newx.app.Config;

public interface PhotoPaths {

	public static final String photoDir = Config.cachePath + "/photo";
}
