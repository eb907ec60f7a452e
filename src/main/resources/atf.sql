-- Tables that ATFDic and JtlToMysql read and write; load into database atf.
CREATE TABLE IF NOT EXISTS at_env (
  dictKey VARCHAR(255) NOT NULL,
  dictValue VARCHAR(1024),
  dictEnv VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS at_dict (
  dictKey VARCHAR(255) NOT NULL,
  dictValue VARCHAR(1024)
);

-- JtlToMysql binds every value here as text, throughput "Infinity" included.
CREATE TABLE IF NOT EXISTS at_jmeter_case (
  id INT PRIMARY KEY,
  status VARCHAR(32),
  samples VARCHAR(32),
  throughput VARCHAR(32),
  average VARCHAR(32),
  error VARCHAR(32),
  duration VARCHAR(32)
);

CREATE TABLE IF NOT EXISTS at_jmeter_summer_result (
  id INT AUTO_INCREMENT PRIMARY KEY,
  lable VARCHAR(255),
  samples BIGINT,
  average BIGINT,
  median BIGINT,
  per_line_90 BIGINT,
  per_line_95 BIGINT,
  per_line_99 BIGINT,
  min BIGINT,
  max BIGINT,
  error_per DOUBLE,
  TPS DOUBLE,
  duration BIGINT,
  flag_id INT,
  create_date DATETIME,
  end_date DATETIME
);
