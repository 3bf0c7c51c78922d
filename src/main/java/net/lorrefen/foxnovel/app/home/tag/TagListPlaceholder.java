package net.lorrefen.foxnovel.app.home.tag;

/**
 * An empty final class that declares no fields or methods.
 */
public final class TagListPlaceholder {}
