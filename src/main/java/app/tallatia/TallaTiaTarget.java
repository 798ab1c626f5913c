/*
 * Exposes a public, non-final static string holding a fully qualified class name.
 */
package app.tallatia;

public abstract class TallaTiaTarget {

    public static String targetClassName = "com.tallatix.evlenia.category.feature.tallatia.d";
}
