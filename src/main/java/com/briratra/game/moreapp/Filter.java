package com.briratra.game.moreapp;

/**
 * Filter the objects(final decision make by filter).
 * 
 * @param <T>
 */
public interface Filter<T> {
	/**
	 * Return true for accept
	 * 
	 * @param t
	 * @return
	 */
	boolean accept(T t);
}
