/*
 * Opens a DBHelper on each call, binds the varargs as statement parameters in order, and closes
 * the connection after the update or after every row has been read.
 */
package com.belviza.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test data in and out of the configured database, values as parameters.
 */
public class TestDb {

    public static void execute(String sql, Object... params) throws SQLException {
        DBHelper db = prepare(sql, params);
        db.pst.executeUpdate();
        db.close();
    }

    // Each row as its columns joined by "|"
    public static List<String> query(String sql, Object... params) throws SQLException {
        DBHelper db = prepare(sql, params);
        ResultSet rs = db.pst.executeQuery();
        List<String> rows = new ArrayList<String>();
        while (rs.next()) {
            // The first column goes through String.valueOf and the later ones through append, so a
            // SQL NULL reads as the text null, as in once|0|null.
            StringBuilder row = new StringBuilder(String.valueOf(rs.getObject(1)));
            for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                row.append('|').append(rs.getObject(i));
            }
            rows.add(row.toString());
        }
        db.close();
        return rows;
    }

    private static DBHelper prepare(String sql, Object... params) throws SQLException {
        DBHelper db = new DBHelper(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC parameter indexes start at 1.
            db.pst.setObject(i + 1, params[i]);
        }
        return db;
    }
}
