package com.tallatix.evlenia.dashboard.usecases;

import com.tallatix.evlenia.core.database.firebase.LoginRequiredException;

import Gb.f_2;

/**
 * Guard for auth-required use cases; throws [LoginRequiredException]
 * if not signed in.
 */
public interface RequireLoginUseCase {
    /**
     * Suspending-style call; completes normally only when a user is signed in.
     */
    Object run(f_2 continuation) throws LoginRequiredException;
}
