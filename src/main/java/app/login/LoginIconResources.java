/*
 * Holds one compile-time int constant, copied into each class that reads it.
 */
package app.login;

public abstract class LoginIconResources {
    public static final int loginIcon = 2131231416;
}
