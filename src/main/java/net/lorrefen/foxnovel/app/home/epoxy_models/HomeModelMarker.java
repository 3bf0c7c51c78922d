/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models;

public interface HomeModelMarker {
}
