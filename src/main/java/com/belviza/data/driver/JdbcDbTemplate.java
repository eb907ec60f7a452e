/*
 * Runs SQL text through a new DBHelper on each call, so every operation opens its own connection
 * from the DbInitializer settings and closes it before returning. queryResultSet turns the rows
 * into ordered maps keyed by column label. The three single-value queries reduce that list to the
 * first column of the first row and convert it to String, Integer or Double. Any SQLException,
 * including one raised while opening the connection, is rethrown unchecked.
 */
package com.belviza.data.driver;

import com.belviza.util.DBHelper;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DbTemplate over JDBC through DBHelper; a database error leaves as an IllegalStateException.
 */
public class JdbcDbTemplate implements DbTemplate {

    @Override
    public int doExecute(String sql) {
        try {
            DBHelper db = new DBHelper(sql);
            try {
                // Returns the driver's update count, for example 2 for a delete that removed two
                // rows; close runs in finally even when the update fails.
                return db.pst.executeUpdate();
            } finally {
                db.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<Map<String, Object>> queryResultSet(String sql) {
        try {
            DBHelper db = new DBHelper(sql);
            try {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                ResultSet rs = db.pst.executeQuery();
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    // LinkedHashMap keeps the columns in select-list order under their labels, so
                    // an alias such as v becomes the key; two columns with the same label leave
                    // only the later value.
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (int i = 1; i <= meta.getColumnCount(); i++) {
                        row.put(meta.getColumnLabel(i), rs.getObject(i));
                    }
                    rows.add(row);
                }
                return rows;
            } finally {
                db.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String querySingleString(String sql) {
        Object value = querySingle(sql);
        return value == null ? null : value.toString();
    }

    @Override
    public Integer querySingleInteger(String sql) {
        Object value = querySingle(sql);
        // The column must come back as a Number, such as a count, or the cast throws; intValue
        // drops any fraction.
        return value == null ? null : ((Number) value).intValue();
    }

    @Override
    public Double querySingleDouble(String sql) {
        Object value = querySingle(sql);
        return value == null ? null : ((Number) value).doubleValue();
    }

    // First column of the first row, null when there is no row
    private Object querySingle(String sql) {
        List<Map<String, Object>> rows = queryResultSet(sql);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }
}
