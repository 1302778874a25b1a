package com.briratra.xdroid.util;

/**
 * Base of the typed libraries, such as SoundLibrary; it holds no members of its own.
 */
public class Library<T> {

}
