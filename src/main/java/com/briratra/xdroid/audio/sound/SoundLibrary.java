/*
 * Specializes Library for Sound values, adding no members of its own.
 */
package com.briratra.xdroid.audio.sound;

import com.briratra.xdroid.util.Library;

public class SoundLibrary extends Library<Sound>{

}
