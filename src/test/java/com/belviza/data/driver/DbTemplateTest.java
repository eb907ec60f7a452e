/*
 * Exercises the JDBC template end to end on rows it inserts into at_dict under keys starting with
 * t_tpl, and removes them both before and at the end.
 */
package com.belviza.data.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belviza.util.TestDb;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DbTemplateTest {

    @Test
    public void executesAndAnswersQueries() throws Exception {
        TestDb.execute("delete from at_dict where dictKey like ?", "t_tpl%");
        TestDb.execute("insert into at_dict(dictKey,dictValue) values(?,?),(?,?)", "t_tpl1", "7", "t_tpl2", "2.5");
        DbTemplate template = DataFactory.getTemplateFromProperties();

        List<Map<String, Object>> rows = template.queryResultSet(
                "select dictValue v, dictKey k from at_dict where dictKey like 't_tpl%' order by dictKey");
        // Keys follow the aliases in select order, v before k, and the rows are sorted by dictKey.
        assertEquals("[{v=7, k=t_tpl1}, {v=2.5, k=t_tpl2}]", rows.toString());
        assertEquals("7", template.querySingleString("select dictValue from at_dict where dictKey='t_tpl1'"));
        assertEquals(Integer.valueOf(2), template.querySingleInteger("select count(*) from at_dict where dictKey like 't_tpl%'"));
        // sum(dictValue) over 7 and 2.5 gives 9.5.
        assertEquals(Double.valueOf(9.5), template.querySingleDouble("select sum(dictValue) from at_dict where dictKey like 't_tpl%'"));
        // doExecute returns the update count, here the two inserted rows.
        assertEquals(2, template.doExecute("delete from at_dict where dictKey like 't_tpl%'"));
    }

    @Test
    public void noRowGivesNull() {
        DbTemplate template = DataFactory.getTemplateFromProperties();
        // A query that finds no row yields null rather than throwing.
        assertNull(template.querySingleString("select dictValue from at_dict where dictKey='t_tpl_none'"));
    }
}
