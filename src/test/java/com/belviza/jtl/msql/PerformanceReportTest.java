/*
 * Checks LabelReport statistics through PerformanceReport, which files each sample both in the
 * overall report and in the report of its label.
 */
package com.belviza.jtl.msql;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class PerformanceReportTest {

	private static HttpSample sample(String name, long start, long elapsed, boolean successful) {
		HttpSample sample = new HttpSample();
		sample.setName(name);
		sample.setDate(new Date(start));
		sample.setDuration(elapsed);
		sample.setSuccessful(successful);
		return sample;
	}

	@Test
	public void statisticsUseNearestRankAndIntegerMean() {
		PerformanceReport report = new PerformanceReport();
		// The sorted times are 1, 2, 3, 4, 5, 6 and 11. Their sum of 32 over 7 samples gives 4.
		// The median index is ceil(3.5)-1 = 3, which gives 4, and the 90 line index is ceil(6.3)-1
		// = 6, which gives 11.
		for (long elapsed : new long[] { 11, 3, 6, 1, 5, 2, 4 }) {
			report.addSample(sample("a", 0, elapsed, true), "Success");
		}
		assertEquals(7, report.getTotal());
		assertEquals(4, report.getAverage());
		assertEquals(4, report.getMedian());
		assertEquals(11, report.get90Line());
		assertEquals(11, report.get95line());
		assertEquals(11, report.get99line());
		assertEquals(1, report.getMin());
		assertEquals(11, report.getMax());
	}

	@Test
	public void errorsRunTimeAndLabelsAreCountedPerReport() {
		PerformanceReport report = new PerformanceReport();
		// Samples arrive out of start order. Three of five fail, giving 0.6, and the run time is
		// 9000 - 1000 = 8000 ms. Labels keep first-seen order, b then a, and each label keeps its
		// samples in the order they were added.
		report.addSample(sample("b", 5000, 1, false), "Success");
		report.addSample(sample("a", 1000, 1, true), "Success");
		report.addSample(sample("b", 3000, 1, true), "Success");
		report.addSample(sample("a", 9000, 1, false), "Success");
		report.addSample(sample("a", 2000, 1, false), "Success");

		assertEquals(3, report.countErrors());
		assertEquals(0.6, report.errorPercent(), 1e-9);
		assertEquals(8000, report.getRunTime());
		LabelReport b = report.getLabelReport().get("b");
		assertEquals("[b, a]", report.getLabelReport().keySet().toString());
		assertEquals(2, b.size());
		assertEquals(0.5, b.errorPercent(), 1e-9);
		assertEquals(3000, b.getSamples().get(1).date.getTime());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(9000)), report.GetEndTime());
	}
}
