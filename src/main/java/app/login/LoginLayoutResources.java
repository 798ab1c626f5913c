/*
 * Three compile-time int constants; readers inline the values, so recompile them after any change.
 */
package app.login;

public abstract class LoginLayoutResources {
    public static final int loginButtonLayout = 2131559073;
    public static final int loginFooterLayout = 2131559074;
    public static final int loginLayout = 2131558428;
}
