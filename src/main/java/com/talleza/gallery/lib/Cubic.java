/*
 * Cubic ease-out curve from start at time 0 to start plus end at duration.
 */
package com.talleza.gallery.lib;

public class Cubic {

	public static float easeOut(float time, float start, float end, float duration) {
	    return end * ((time = time / duration - 1) * time * time + 1) + start;
	}

}
