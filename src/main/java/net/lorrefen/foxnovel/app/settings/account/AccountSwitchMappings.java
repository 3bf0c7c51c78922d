/*
 * Builds three lookup tables once, on class load, that turn the ordinal of an EmailState,
 * EmailBindState or AuthType constant into a small case number. Each table is sized from its
 * enum's values(), so every ordinal is a valid index. Listed constants get 1, 2 and 3 in the order
 * written, and every other constant keeps 0.
 */
package net.lorrefen.foxnovel.app.settings.account;

import group.deny.snsauth.AuthType;

import net.lorrefen.foxnovel.app.settings.email.EmailBindState;
import net.lorrefen.foxnovel.app.settings.email.EmailState;

public abstract class AccountSwitchMappings {
  public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailState;
  public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailBindState;
  public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

  static {
    // Only INPUT_EMAIL is listed, so every other EmailState reads as 0.
    int[] emailStates = new int[EmailState.values().length];
    // If a constant is absent at run time, catching NoSuchFieldError leaves its slot at 0 instead
    // of failing the class load.
    try {
      emailStates[EmailState.INPUT_EMAIL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailState = emailStates;
    int[] bindStates = new int[EmailBindState.values().length];
    try {
      bindStates[EmailBindState.NOT_BIND.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      bindStates[EmailBindState.HAS_BIND.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      bindStates[EmailBindState.TO_CHANGE_EMAIL.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailBindState = bindStates;
    // For example, AUTH_TYPE_FACEBOOK maps to 2 whatever its ordinal is.
    int[] authTypes = new int[AuthType.values().length];
    try {
      authTypes[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      authTypes[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      authTypes[AuthType.AUTH_TYPE_LINE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$group$deny$snsauth$AuthType = authTypes;
  }

  public AccountSwitchMappings() {
    super();
  }
}
