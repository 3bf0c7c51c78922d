/*
 * Pairs a page name with a map of tracking values.
 */
package net.lorrefen.foxnovel

class PageTrackData(val page: String, val map: Map<String, Any>)
