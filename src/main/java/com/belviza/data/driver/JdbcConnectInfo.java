/*
 * Holds the JDBC driver class name, URL and credentials as a mutable bean. DBHelper loads the
 * driver by this class name and opens a connection with the URL, username and password; server,
 * port and instance travel alongside them.
 */
package com.belviza.data.driver;

/**
 * JDBC connection settings that DbInitializer fills in and DBHelper connects with.
 */
public class JdbcConnectInfo {
    private String dbDriver;
    private String dbUrl;
    private String username;
    private String password;
    /**
     * Neither constructor assigns dbServer or dbInstance and this class has no setter for them, so
     * they read as null; dbPort stays 0 until setDbPort is called.
     */
    private String dbServer;
    private int dbPort;
    private String dbInstance;

    public JdbcConnectInfo() {
    }

    public JdbcConnectInfo(String dbDriver, String dbUrl, String username, String password) {
        this.dbDriver = dbDriver;
        this.dbUrl = dbUrl;
        this.username = username;
        this.password = password;
    }

    public String getDbDriver() {
        return dbDriver;
    }

    public void setDbDriver(String dbDriver) {
        this.dbDriver = dbDriver;
    }

    public String getDbUrl() {
        return dbUrl;
    }

    public void setDbUrl(String dbUrl) {
        this.dbUrl = dbUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDbServer() {
        return dbServer;
    }

    public int getDbPort() {
        return dbPort;
    }

    public void setDbPort(int dbPort) {
        this.dbPort = dbPort;
    }

    public String getDbInstance() {
        return dbInstance;
    }

    @Override
    public String toString() {
        // Lists the driver, URL and username only; the password is not part of the string.
        return "JdbcConnectInfo [dbDriver=" + dbDriver + ", dbUrl=" + dbUrl + ", username=" + username + "]";
    }
}
