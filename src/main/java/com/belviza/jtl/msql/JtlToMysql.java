/*
 * Reads a comma-separated results file whose first line names the columns, gathers each data row
 * as a sample in a PerformanceReport, and writes the results to MySQL. It first marks the case row
 * FINISH with overall totals, then inserts one overall summary row with flag_id 0, looks up that
 * row's id, and inserts one row per label carrying that id as flag_id. readHeader must run before
 * getSample, because it sets the column indexes that getSample reads.
 */
package com.belviza.jtl.msql;

import com.belviza.util.DBHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class JtlToMysql {

	private String delimeter = ",";
	/**
	 * Column positions set by readHeader; -1 means the header had no column with that exact name.
	 */
	private int timestampIdx = -1;
	private int elapsedIdx = -1;
	private int responseCodeIdx = -1;
	private int successIdx = -1;
	private int labelIdx = -1;
	private int uriIdx = -1;

	public static void main(String[] args) throws IOException {

		System.out.print("Ant Main Args:" + args[0]);
		// The single argument packs the path and the case id, e.g. "/tmp/run1.jtl####42" gives the
		// file "/tmp/run1.jtl" and the case id "42".
		String[] arr = args[0].split("####");
		String file = arr[0];
		String caseID = arr[1].trim();

		JtlToMysql jtlToMysql = new JtlToMysql();

		PerformanceReport report = new PerformanceReport();

		// ISO-8859-1 maps each byte to one char, so getUTF can later turn label text back into the
		// file's bytes and decode them as UTF-8.
		BufferedReader bufferedReader = new BufferedReader(new FileReader(file, StandardCharsets.ISO_8859_1));
		
		DBHelper db = null;
		int flag_id =0;

		try {
			// Read report line by line
			jtlToMysql.readHeader(bufferedReader);
			String line = bufferedReader.readLine();
			while (line != null) {
				HttpSample sample = jtlToMysql.getSample(line);
				// Rows that fail to parse come back null and are skipped rather than ending the
				// read.
				if (sample != null) {
					report.addSample(sample, "Success");
				}
				line = bufferedReader.readLine();
			}
		} catch (ParseException e) {
			System.out.println(e);
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				bufferedReader.close();
			}
		}

		Map<String, LabelReport> lables = report.getLabelReport();

		// Save Summary Data
		String reportName = file.substring(file.lastIndexOf("/") + 1, file.lastIndexOf("."));
		System.out.println("reportName:" + reportName);

	    String sql = "update at_jmeter_case set status=?,samples=?,throughput=?,average=?,error=?,duration=?  where id=?";
		System.out.println(sql);
		try {
			db = new DBHelper(sql);
			db.pst.setString(1,"FINISH");
			db.pst.setString(2,String.valueOf(report.getTotal()));
			// Samples per second from a run time in milliseconds, e.g. 500 samples over 10000
			// gives "50.0".
			db.pst.setString(3,String.valueOf(Double.parseDouble(String.valueOf(report.getTotal())) / report.getRunTime() * 1000));
			db.pst.setString(4,String.valueOf(report.getAverage()));
			db.pst.setString(5,String.valueOf(report.countErrors()));
			// Integer division, so the duration is stored in whole seconds: 10999 gives 10.
			db.pst.setString(6,String.valueOf(report.getRunTime() / 1000));
			db.pst.setString(7, caseID);
			db.pst.executeUpdate();
			db.close();
		} catch (SQLException e) {
			System.out.println(e);
			e.printStackTrace();
		}

		sql = "insert into at_jmeter_summer_result(lable,samples,average,median,per_line_90, per_line_95,per_line_99, min,max,error_per,TPS, duration, flag_id,create_date, end_date) "
				+ "values(?,?,?, ?,?,?, ?,?,?, ?,?,?, ?,?,?)";
		
		try {
			System.out.println("lableName:" + reportName.trim() + " samples:" + report.getTotal() + " average:" + report.getAverage()
			+ "min:" + report.getMin() + " max:" + report.getMax() + " error:" + report.countErrors() + "TPS:" + (long) (Double.parseDouble(String.valueOf(report.getTotal())) / report.getRunTime() * 1000)+ " duration:" + report.getRunTime() / 1000+ "StartTime:" + report.GetStartTime()+ "EndTime:" + report.GetEndTime());
			db = new DBHelper(sql);
			
			db.pst.setString(1, getUTF(reportName.trim()));
			db.pst.setLong(2, report.getTotal());
			db.pst.setLong(3, report.getAverage());
			db.pst.setLong(4, report.getMedian());
			db.pst.setLong(5, report.get90Line());
			db.pst.setLong(6, report.get95line());
			db.pst.setLong(7, report.get99line());
			db.pst.setLong(8, report.getMin());
			db.pst.setLong(9, report.getMax());
			db.pst.setDouble(10,report.errorPercent() * 100);
			// A zero run time has no TPS; it is stored as NULL.
			db.pst.setObject(11, report.getRunTime() == 0 ? null : (long) (Double.parseDouble(String.valueOf(report.getTotal())) / report.getRunTime() * 1000));
			db.pst.setLong(12,report.getRunTime() / 1000 );
			// The overall row is marked with flag_id 0, which the id lookup below searches for.
			db.pst.setInt(13,0);
			db.pst.setString(14,report.GetStartTime());
			db.pst.setString(15,report.GetEndTime());
			db.pst.executeUpdate();
			db.close();
		} catch (SQLException e) {
			System.out.println(e);
			e.printStackTrace();
		}
		
		// The largest id among flag_id 0 rows with this label becomes the flag_id of each
		// per-label row inserted below.
		sql ="select max(id) from at_jmeter_summer_result where flag_id=0 and lable=?";
		System.out.println(sql);
		try {
			db = new DBHelper(sql);
			db.pst.setString(1, getUTF(reportName.trim()));
			ResultSet rs = db.pst.executeQuery();
			rs.next();			
			// A null or non-numeric result is ignored, leaving flag_id at 0 for the per-label
			// rows.
			try{
				flag_id = Integer.parseInt(rs.getString(1));
			}catch(Exception e){}
			db.close();
		} catch (SQLException e) {
			System.out.println(e);
			e.printStackTrace();
		}

		for (String key : lables.keySet()) {
			LabelReport lable = lables.get(key);

			List<Sample> sample = lable.getSamples();

			long CountTime = 0;
			for (Sample s : sample) {
				CountTime += s.duration;
			}
			// Span from the first to the last sample's date in list order, in milliseconds:
			// samples stamped 10:00:01.000 and 10:00:03.500 give 2500.
			CountTime = sample.get(sample.size() - 1).date.getTime() - sample.get(0).date.getTime();
			// Samples per millisecond, scaled by 1000 below: 200 samples over 4000 ms gives 0.05,
			// so 50 per second. A label with one sample gives CountTime 0 and tps Infinity, which
			// is stored as NULL.
			Double tps = Double.parseDouble(String.valueOf(lable.getSamples().size())) / Double.parseDouble(String.valueOf(CountTime));

			sql = "insert into at_jmeter_summer_result(lable,samples,average,median,per_line_90, per_line_95,per_line_99, min,max,error_per,TPS, duration, flag_id, create_date, end_date) "
					+ "values(?,?,?, ?,?,?, ?,?,?, ?,?,?, ?,?,?)";
			System.out.println(sql);
			System.out.println("lableName:" + lable.getLabel() + " samples:" + lable.size() + " average:" + lable.getAverage()
					+ "min:" + lable.getMin() + " max:" + lable.getMax() + " error:" + lable.errorPercent() * 100
					+ "TPS:" + tps * 1000 + " duration:" + CountTime / 1000+ "StartTime:" + lable.GetStartTime()
							+ "EndTime:" + lable.GetEndTime());
			try {
				db = new DBHelper(sql);
				db.pst.setString(1, getUTF(lable.getLabel().trim()));
				db.pst.setLong(2, lable.size());
				db.pst.setLong(3, lable.getAverage());
				db.pst.setLong(4, lable.getMedian());
				db.pst.setLong(5, lable.get90Line());
				db.pst.setLong(6, lable.get95line());
				db.pst.setLong(7, lable.get99line());
				db.pst.setLong(8, lable.getMin());
				db.pst.setLong(9, lable.getMax());
				db.pst.setDouble(10,lable.errorPercent() * 100);
				db.pst.setObject(11, tps.isInfinite() ? null : tps * 1000);
				// Whole seconds, truncated: a span of 2500 stores 2.
				db.pst.setLong(12,CountTime / 1000 );
				db.pst.setInt(13,flag_id);
				db.pst.setString(14,lable.GetStartTime());
				db.pst.setString(15,lable.GetEndTime());
				db.pst.executeUpdate();
				db.close();
			} catch (SQLException e) {
				System.out.println(e);
				e.printStackTrace();
			}

		}

	}

	public void readHeader(BufferedReader bufferedReader) throws IOException {
		String line = bufferedReader.readLine();

		// Header names are matched exactly and case-sensitively after a plain comma split; an
		// unknown header leaves its index at -1.
		String[] fields = line.split(delimeter);
		for (int i = 0; i < fields.length; i++) {
			String field = fields[i];
			if ("timeStamp".equals(field)) {
				timestampIdx = i;
			} else if ("elapsed".equals(field)) {
				elapsedIdx = i;
			} else if ("responseCode".equals(field)) {
				responseCodeIdx = i;
			} else if ("success".equals(field)) {
				successIdx = i;
			} else if ("label".equals(field)) {
				labelIdx = i;
			} else if ("URL".equals(field)) {
				uriIdx = i;
			}
		}
	}

	/**
	 * Builds one sample from a data row using the indexes that readHeader set. An index of -1 or
	 * one past the end of the row, or a non-numeric timestamp or elapsed value, is printed and
	 * gives null; a ParseException goes to the caller.
	 */
	private HttpSample getSample(String line) throws ParseException {
		HttpSample sample = new HttpSample();
		try {
			// used to split a comma separated string only if not inside double
			// quotes
			String commasNotInsideQuotes = ",(?=([^\"]*\"[^\"]*\")*[^\"]*$)";
			// split
			String[] values = line.split(commasNotInsideQuotes);
			// format
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSSS", Locale.ENGLISH);
			// fill sample
			Long time = new Long(values[timestampIdx]);
			String d = format.format(time);
			Date date = format.parse(d);

			sample.setDate(date);
			sample.setDuration(Long.valueOf(values[elapsedIdx]));
			sample.setHttpCode(values[responseCodeIdx]);
			// Boolean.valueOf gives true only for "true" in any letter case, so any other text
			// marks the sample as failed.
			sample.setSuccessful(Boolean.valueOf(values[successIdx]));
			sample.setName(values[labelIdx]);
			// The URL column is optional; without it every sample gets the text "No URL".
			if (uriIdx != -1) {
				sample.setUri(values[uriIdx]);
			} else {
				sample.setUri("No URL");
			}

			return sample;
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
			ex.printStackTrace();
		}

		return null;
	}

	public static String getUTF(String msg) {

		try {
			// Undoes the ISO-8859-1 read: the chars become the original file bytes again and are
			// decoded as UTF-8, e.g. the two chars "Ã©" become "é".
			return new String(msg.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "String Convert is Error";
	}

}
