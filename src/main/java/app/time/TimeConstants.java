/*
 * Interface constants giving day, hour and minute lengths in seconds, with 1 as the unit.
 */
package app.time;

public interface TimeConstants {
    int DAY_SECONDS = 86400;
    int HOUR_SECONDS = 3600;
    int MINUTE_SECONDS = 60;
    int SECOND_UNIT = 1;
}
