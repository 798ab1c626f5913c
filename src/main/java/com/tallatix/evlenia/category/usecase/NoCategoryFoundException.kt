/*
 * Exception signalling that no category was found, with no message.
 */
package com.tallatix.evlenia.category.usecase

class NoCategoryFoundException : Exception()
