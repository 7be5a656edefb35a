/*
 * Contract for a cue that reports its start time as a double.
 */
package app.metadata;

public interface TimedCue {
    double getStart();
}
