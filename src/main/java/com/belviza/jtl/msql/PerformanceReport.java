package com.belviza.jtl.msql;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All samples of a JTL file, with the statistics of LabelReport over the whole run, filed by label.
 */
public class PerformanceReport extends LabelReport {

	private final Map<String, LabelReport> labelReports = new LinkedHashMap<String, LabelReport>();

	public PerformanceReport() {
		super(null);
	}

	public void addSample(HttpSample sample, String status) {
		addSample(sample);
		labelReports.computeIfAbsent(sample.getName(), LabelReport::new).addSample(sample);
	}

	public Map<String, LabelReport> getLabelReport() {
		return labelReports;
	}

	public int getTotal() {
		return size();
	}
}
