package net.lorrefen.foxnovel.app.login;

import group.deny.snsauth.AuthType;

abstract public class SnsAuthTypeSwitchMap {
    // Maps each AuthType ordinal to its switch case number
    public static final int[] $SwitchMap$group$deny$snsauth$AuthType;

    static {
        int[] map = new int[AuthType.values().length];
        // Each entry is filled in its own try block, so if a constant is absent at run time the
        // NoSuchFieldError skips only that entry.
        try {
            map[AuthType.AUTH_TYPE_GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthType.AUTH_TYPE_FACEBOOK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthType.AUTH_TYPE_LINE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AuthType.AUTH_TYPE_TWITTER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$group$deny$snsauth$AuthType = map;
    }
}
