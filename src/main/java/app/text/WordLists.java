/*
 * Holds two public arrays of lowercase entries. One lists terms to block, including spaced and
 * unspaced spellings of the same phrase. The other lists stop words: articles, prepositions,
 * possessives and reflexive pronouns, some of which span two words.
 */
package app.text;

public abstract class WordLists {
    public static String[] blockedWords = new String[]{"sex", "blowjob", "blow job", "handjob", "hand job", "nake", "nude", "fuck", "tit job", "titjob"};
    public static String[] stopWords = new String[]{
            "a", "an", "the", // articles / determiners
            "to", "of", "at", "in", "on", "above", "over", "inside", "outside", "near", "by", "beside", "next to",
            "between", "until", "til", "since", "from", "before", "after", "along", "across", "about", "into",
            "through", "around",
            "with", "my", "your", "his", "her", "their", "our", "myself", "yourself", "himself", "herself",
            "themselves", "ourselves"};
}
