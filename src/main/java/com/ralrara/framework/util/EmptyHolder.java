/*
 * Declares a final class with no members, so it carries no state or behavior.
 */
package com.ralrara.framework.util;

public final class EmptyHolder  {

}
