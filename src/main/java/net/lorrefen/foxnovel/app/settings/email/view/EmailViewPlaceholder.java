/*
 * Holds no state and offers only a no-argument constructor.
 */
package net.lorrefen.foxnovel.app.settings.email.view;

public final class EmailViewPlaceholder {
  public EmailViewPlaceholder() {
    super();
  }
}
