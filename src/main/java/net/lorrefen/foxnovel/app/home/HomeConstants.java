/*
 * Declares an empty final class; it holds no constants or methods.
 */
package net.lorrefen.foxnovel.app.home;

public final class HomeConstants {
}
