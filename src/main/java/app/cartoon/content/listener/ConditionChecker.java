/*
 * Callback contract that reports whether an action is currently blocked.
 */
package app.cartoon.content.listener;

public interface ConditionChecker {
    boolean isBlocked();
}
