/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.taldavan.user;

public final class EmptyMarker {
	
}
