/*
 * Holds compile-time defaults for connecting to a MySQL database and a Redis server; the JDBC URL
 * asks for UTF-8 and 12000 ms connect and socket timeouts.
 */
package com.belviza.util;

/**
 * As constant expressions these values are inlined into the classes that read them, so a change
 * needs those classes recompiled.
 */
public class Constants {
    public static final String DB_CONN_PROP_KEY_DBTYPE = "mysql";
    public static final String DB_CONN_PROP_KEY_DRIVERNAME = "com.mysql.jdbc.Driver";
    public static final String DB_CONN_PROP_KEY_DRIVERURL = "jdbc:mysql://203.0.113.10:23306/atf?useUnicode=true&characterEncoding=utf-8&connectTimeout=12000&socketTimeout=12000";
    public static final String DB_CONN_PROP_KEY_USERNAME = "root";
    public static final String DB_CONN_PROP_KEY_PASSWORD = "<DB_PASSWORD>";

    public static final String DB_CONN_PROP_Redis_Host = "203.0.113.10";
    public static final  int DB_CONN_PROP_Redis_Port = 26379;
    public static final String DB_CONN_PROP_Redis_Auth = "<REDIS_PASSWORD>";


    public static final boolean DB_CONN_PROP_redis_testOnBorrow = true;
    public static final int DB_CONN_PROP_redis_timeout = 20000;
    public static final int DB_CONN_PROP_redis_maxTotal = 1000;
}
