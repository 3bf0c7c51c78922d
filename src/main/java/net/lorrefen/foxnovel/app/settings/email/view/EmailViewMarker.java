/*
 * Declares no members, so implementing it adds only a type.
 */
package net.lorrefen.foxnovel.app.settings.email.view;

public interface EmailViewMarker {
}
