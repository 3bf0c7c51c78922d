/*
 * Builds a table from each TextFontType ordinal to a case number: 1 for LATO, 2 for LIBRE, and 0
 * for any other constant. A NoSuchFieldError is caught so that a missing constant leaves its slot
 * at 0.
 */
package net.lorrefen.foxnovel.app.reader;

public abstract class FontSwitchMapB {

    public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$reader$TextFontType;

    static {
        int[] mapping = new int[TextFontType.values().length];
        try {
            mapping[TextFontType.LATO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[TextFontType.LIBRE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$net$lorrefen$foxnovel$app$reader$TextFontType = mapping;
    }
}
