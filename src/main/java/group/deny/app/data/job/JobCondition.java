/*
 * Declares one yes-or-no check, isSatisfied, for implementers to answer.
 */
package group.deny.app.data.job;

public interface JobCondition {
    boolean isSatisfied();
}
