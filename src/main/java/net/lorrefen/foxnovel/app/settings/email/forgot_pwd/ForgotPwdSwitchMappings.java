/*
 * Builds, on class load, a table from EmailState ordinals to case numbers. INPUT_EMAIL gets 1,
 * VERIFY_CODE 2 and SET_PWD 3; any other constant, or one missing at run time, gets 0.
 */
package net.lorrefen.foxnovel.app.settings.email.forgot_pwd;

import net.lorrefen.foxnovel.app.settings.email.EmailState;

public abstract class ForgotPwdSwitchMappings {
  public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailState;

  static {
    int[] emailStates = new int[EmailState.values().length];
    try {
      emailStates[EmailState.INPUT_EMAIL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      emailStates[EmailState.VERIFY_CODE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      emailStates[EmailState.SET_PWD.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$net$lorrefen$foxnovel$app$settings$email$EmailState = emailStates;
  }

  public ForgotPwdSwitchMappings() {
    super();
  }
}
