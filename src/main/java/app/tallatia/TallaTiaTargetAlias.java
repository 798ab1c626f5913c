package app.tallatia;

public abstract class TallaTiaTargetAlias {

    /**
     * Holds the same string as TallaTiaTarget; a change to one is not reflected in the other.
     */
    public static String targetClassName = "com.tallatix.evlenia.category.feature.tallatia.d";
}
