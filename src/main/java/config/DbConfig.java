/*
 * Constants for the database file name and its schema version.
 */
package config;

/**
 * Name and version of the calculator database shipped in assets/databases.
 */
public class DbConfig {
    public static final String DB_NAME = "calculator.db";
    public static final int DB_VERSION = 1;
}
