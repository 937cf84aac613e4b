/*
 * Compile-time build facts: build type, flavor, debug flag, package name, version name and code,
 * and one opaque encoded string.
 */
package app.config;

public final class AppConfig {
    public static final String BUILD_TYPE = "release";
    public static final String ENCODED_BLOB = "VWQ3Y8LP3zrG1yshr76bh0OUIawZNslqOwlfgUw+9CXj5uUlK+KrRJzGw7gUeqOJpEeudBxt7N1avvlBttiReZs3QCogBJddryySJNOTW0EuR1Rr6B3oc061xlmEZ25Xly3EB3kW4v4hyRrv6Ix476ROJag879JGsJ8Y9U8+EWEd7IKgLHMJ6aOXGjyOcDQVNDHOtt3fXGhlx1uXWAtnRwa5GXr+i3FaT/t20jSf94dkxHpCsmD9sYsCwML29egvDi4VSr3OaI4oASwV0+PrvYcS7gjVkM8Ogb5KW8r44Ag=";
    public static final String FLAVOR = "localnews";
    public static final boolean IS_DEBUG = false;
    public static final String PACKAGE_NAME = "com.localnews";
    public static final String VERSION_NAME = "5.1.8";
    /**
     * Static final primitives and strings are inlined by the classes that read them, so those
     * classes must be recompiled when a value changes.
     */
    public static final int VERSION_CODE = 518;
}
