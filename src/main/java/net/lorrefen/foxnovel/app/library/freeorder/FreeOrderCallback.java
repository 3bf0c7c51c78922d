package net.lorrefen.foxnovel.app.library.freeorder;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface FreeOrderCallback {
}
