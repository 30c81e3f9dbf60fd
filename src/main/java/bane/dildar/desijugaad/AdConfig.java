/*
 * Holds the hour threshold that the activities compare against before loading any ads.
 */
package bane.dildar.desijugaad;

public class AdConfig {
    public static final Integer intervalHours = 8;
}
