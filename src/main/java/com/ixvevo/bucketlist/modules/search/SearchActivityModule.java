package com.ixvevo.bucketlist.modules.search;

/**
 * Module of the search screen's subcomponent; the screen's members come from the application graph.
 */
@dagger.Module
public class SearchActivityModule {
}
