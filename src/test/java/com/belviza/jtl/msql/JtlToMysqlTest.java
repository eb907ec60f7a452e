/*
 * Writes small JTL CSV files, runs JtlToMysql.main with the argument path####caseId, and checks
 * the rows it leaves in at_jmeter_case and at_jmeter_summer_result. The summary row has flag_id 0,
 * and each label row carries the summary's id as its flag_id. The highest id before the run is
 * recorded, so only new rows are read.
 */
package com.belviza.jtl.msql;

import static org.junit.Assert.assertEquals;

import com.belviza.util.TestDb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JtlToMysqlTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void importsCaseSummaryAndLabelRows() throws Exception {
		TestDb.execute("delete from at_jmeter_case where id=?", 9001);
		TestDb.execute("insert into at_jmeter_case(id,status) values(?,?)", 9001, "RUNNING");
		int before = Integer.parseInt(TestDb.query("select coalesce(max(id),0) from at_jmeter_summer_result").get(0));
		// A non-ASCII file name and label check that text survives the import.
		File jtl = new File(folder.getRoot(), "报告.jtl");
		// The short last line and the blank line are not counted, which leaves 4 samples. Elapsed
		// times of 100, 300, 200 and 400 average 250, and the nearest-rank median is the second
		// sorted value, 200. One failure gives 25.0 percent, and the 4000 ms between the first and
		// last start gives duration 4 and throughput 4/4 = 1.0.
		Files.write(jtl.toPath(), ("timeStamp,elapsed,label,responseCode,success,URL\n"
				+ "1700000000000,100,登录,200,true,http://h/login\n"
				+ "1700000001000,300,登录,200,true,http://h/login\n"
				+ "1700000002000,200,query,500,false,http://h/q\n"
				+ "1700000004000,400,query,200,true,http://h/q\n"
				+ "1700000005000,50\n\n").getBytes(StandardCharsets.UTF_8));

		JtlToMysql.main(new String[] { jtl.getPath() + "####9001" });

		assertEquals(Arrays.asList("FINISH|4|1.0|250|1|4"),
				TestDb.query("select status,samples,throughput,average,error,duration from at_jmeter_case where id=?", 9001));
		String summary = TestDb.query("select id from at_jmeter_summer_result where id>? and flag_id=0", before).get(0);
		assertEquals(Arrays.asList("4|250|200|400|25.0|4"), TestDb.query("select samples,average,median,max,error_per,duration"
				+ " from at_jmeter_summer_result where id=?", summary));
		assertEquals(Arrays.asList("登录|2|200|100|300|0.0|1", "query|2|300|200|400|50.0|2"),
				TestDb.query("select lable,samples,average,median,max,error_per,duration"
						+ " from at_jmeter_summer_result where flag_id=? order by id", summary));
	}

	@Test
	public void zeroRunTimeStoresNoTps() throws Exception {
		int before = Integer.parseInt(TestDb.query("select coalesce(max(id),0) from at_jmeter_summer_result").get(0));
		File jtl = new File(folder.getRoot(), "once.jtl");
		Files.write(jtl.toPath(), "timeStamp,elapsed,label,responseCode,success\n1700000000000,100,once,200,true\n"
				.getBytes(StandardCharsets.UTF_8));

		JtlToMysql.main(new String[] { jtl.getPath() + "####9002" });

		// A single sample spans 0 ms, so TPS is stored as NULL on both the summary row and the
		// label row.
		assertEquals(Arrays.asList("once|0|null", "once|1|null"), TestDb.query("select lable,flag_id>0,TPS"
				+ " from at_jmeter_summer_result where id>? order by id", before));
	}
}
