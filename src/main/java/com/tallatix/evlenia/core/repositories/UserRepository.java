package com.tallatix.evlenia.core.repositories;

import com.tallatix.evlenia.core.models.User;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * User repository. getCurrentUserId and isLoggedIn are synchronous. Every read and write that
 * takes a DataSource defaults to LOCAL through Defaults.
 */
public interface UserRepository {

    // Fills in default arguments for each bit set in mask.
    abstract class Defaults {
        /**
         * If the second argument is left out, getById reads from DataSource.LOCAL, not REMOTE.
         */
        public static Object getById$default(UserRepository userRepository, String key, DataSource dataSource, Continuation continuation, int mask, Object marker) {
            // Defaults cannot be applied to super calls, so a non-null marker is rejected.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getById");
            }
            if ((mask & 2) != 0) {
                dataSource = DataSource.LOCAL;
            }
            return userRepository.getById(key, dataSource, continuation);
        }

        /**
         * dataSource is the first value argument here, so it maps to bit 1, not bit 2 as in the
         * other wrappers.
         */
        public static Object getCurrentUser$default(UserRepository userRepository, DataSource dataSource, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCurrentUser");
            }
            if ((mask & 1) != 0) {
                dataSource = DataSource.LOCAL;
            }
            return userRepository.getCurrentUser(dataSource, continuation);
        }

        /**
         * upsert writes to LOCAL unless a source is given.
         */
        public static Object upsert$default(UserRepository userRepository, User user, DataSource dataSource, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: upsert");
            }
            if ((mask & 2) != 0) {
                dataSource = DataSource.LOCAL;
            }
            return userRepository.upsert(user, dataSource, continuation);
        }
    }

    Object deleteAllUsers(Continuation continuation);

    Flow observeUsersById(List list);

    String getCurrentUserId();

    Object getById(String key, DataSource dataSource, Continuation continuation);

    Object deleteById(String key, Continuation continuation);

    Object getCurrentUser(DataSource dataSource, Continuation continuation);

    Object logout(Continuation continuation);

    boolean isLoggedIn();

    Object upsert(User user, DataSource dataSource, Continuation continuation);

    Object updateProfile(String key, String key2, Continuation continuation);

    Object findByName(String key, Continuation continuation);
}
