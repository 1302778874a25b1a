package com.briratra.xdroid.engine.options;

/**
 * The touch settings handed to the touch controller; the engine sets none, and touches always
 * wait for the engine's next update, so that they reach the scene on the thread that updates it.
 */
public class TouchOptions {
}
