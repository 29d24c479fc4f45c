/*
 * Base class for response models, holding the retcode string that subclasses inherit.
 */
package com.taldavan.user.model;

public class WjObj {
	public String retcode; // "retcode": "0000",
}
