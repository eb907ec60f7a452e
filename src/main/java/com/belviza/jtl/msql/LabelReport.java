package com.belviza.jtl.msql;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The samples of one label, in the order added, and their statistics; elapsed times in ms.
 */
public class LabelReport {

	private static final Comparator<Sample> BY_START = Comparator.comparing(s -> s.date);

	private final String label;
	private final List<Sample> samples = new ArrayList<Sample>();

	public LabelReport(String label) {
		this.label = label;
	}

	void addSample(Sample sample) {
		samples.add(sample);
	}

	public String getLabel() {
		return label;
	}

	public List<Sample> getSamples() {
		return samples;
	}

	public int size() {
		return samples.size();
	}

	// Integer mean of the elapsed times
	public long getAverage() {
		long sum = 0;
		for (Sample s : samples) {
			sum += s.duration;
		}
		return samples.isEmpty() ? 0 : sum / samples.size();
	}

	public long getMedian() {
		return percentile(0.5);
	}

	public long get90Line() {
		return percentile(0.9);
	}

	public long get95line() {
		return percentile(0.95);
	}

	public long get99line() {
		return percentile(0.99);
	}

	public long getMin() {
		return samples.isEmpty() ? 0 : sortedDurations().get(0);
	}

	public long getMax() {
		return percentile(1);
	}

	public int countErrors() {
		int errors = 0;
		for (Sample s : samples) {
			if (!s.successful) {
				errors++;
			}
		}
		return errors;
	}

	// Errors over samples, a fraction
	public double errorPercent() {
		return samples.isEmpty() ? 0 : (double) countErrors() / samples.size();
	}

	// ms from the earliest to the latest sample start
	public long getRunTime() {
		return samples.isEmpty() ? 0 : lastStart().getTime() - firstStart().getTime();
	}

	public String GetStartTime() {
		return samples.isEmpty() ? null : format(firstStart());
	}

	public String GetEndTime() {
		return samples.isEmpty() ? null : format(lastStart());
	}

	// Nearest rank: the value at index ceil(p * n) - 1 of the sorted elapsed times
	private long percentile(double p) {
		if (samples.isEmpty()) {
			return 0;
		}
		return sortedDurations().get((int) Math.ceil(p * samples.size()) - 1);
	}

	private List<Long> sortedDurations() {
		List<Long> durations = new ArrayList<Long>();
		for (Sample s : samples) {
			durations.add(s.duration);
		}
		durations.sort(null);
		return durations;
	}

	private Date firstStart() {
		return Collections.min(samples, BY_START).date;
	}

	private Date lastStart() {
		return Collections.max(samples, BY_START).date;
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
