/*
 * Static date and time helpers built on SimpleDateFormat and Calendar in the default locale and
 * time zone. They read parts of the current time, parse strings against one or several patterns,
 * and compute month lengths, first-weekday offsets and day differences. They also split
 * millisecond durations into padded fields and render a past time as a relative phrase. Most
 * methods build a new formatter per call; the relative-time code uses a per-thread yyyy-MM-dd
 * formatter. Most parse failures become null, false, 0 or the unchanged input.
 */
package com.bridarex.library.Utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateTimeUtils {

	/**
	 * 返回当前系统时间的年
	 * @return
	 */
	public static int nowYear(){
		// The year text, such as "2020", comes from nowTime; the month and day variants do the
		// same with "MM" and "dd".
		return StringUtils.toInt(nowTime("yyyy"), 1);
	}
	/**
	 * 返回当前系统时间的月
	 * @return
	 */
	public static int nowMonth(){
		return StringUtils.toInt(nowTime("MM"), 1);
	}
	/**
	 * 返回当前系统时间的日
	 * @return
	 */
	public static int nowDay(){
		return StringUtils.toInt(nowTime("dd"), 1);
	}
	/**
	 * 输入格式，返回当前系统时间
	 * 如：nowTime("yyyy-MM-dd") 得到：2020-03-10
	 */
	public static String nowTime(String format){
		Date today = new Date(); 
		SimpleDateFormat sdf = new SimpleDateFormat(format); 
		return sdf.format(today);
	}
	/**
	 * 解析括号中的毫秒数（如："/Date(1583331934000)/"），并加上 28800 毫秒
	 */
	public static Date formatCsharpToDate(String str) {
		// The digits between the first "(" and ")" are read. For "/Date(1583331934000)/" that is
		// 1583331934000, and adding 28800 gives 1583331962800. Text without both parentheses makes
		// substring throw, and non-digits make valueOf throw.
		Long date = Long.valueOf(str.substring(str.indexOf("(") + 1, str.indexOf(")")));
		date += 28800;
		return new Date(date);
	}
	/**
	 * 格式化日期：输入（2020-1,...）两个参数
	 * 返回java.util.Date 当月1日 如：2020-01-01
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date getDateFromString(int year,int month){
	   // Months below 10 get a leading zero, so (2020, 3) gives "2020-03-01". The default lenient
	   // parser rolls a month that is too high forward, so (2020, 13) gives 2021-01-01. If parsing
	   // fails, the current time is returned.
	   String time = year + "-" + (month > 9 ? month :("0" + month)) + "-" + "01";
       Date date = new Date();  
       SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");  
       try {  
           date = simpleDateFormat.parse(time);  
       }catch (ParseException e) {
           System.out.println(e.getMessage());  
       }
	   return date;
	}
	
	/**
	 * 返回月份天数
	 */
	public static int getMonthDays(int year, int month) {
		// Months out of range wrap by one year. 13 reads January of the next year and 0 reads
		// December of the previous one, but any month above 12 becomes January.
		if(month > 12) {
			month = 1;
			year += 1;
		} else if(month < 1) {
			month = 12;
			year -= 1;
		}
		int[] arr = {31,28,31,30,31,30,31,31,30,31,30,31};
		int days = 0;
		// 判断是否为闰年,是否为润年主要判断2月
		// 闰年:能被4整除，且不能被100整除。或能被400整除的年份
		if(((year % 4 == 0) && (year % 100 != 0)) || (year % 400) == 0){   
			arr[1] = 29; // 闰年2月29天     
		}
        try {
        	days = arr[month - 1];  
        } catch (Exception e) {
            e.getStackTrace();
        }
		return days;
	}
	
	/**
	 * 返回月天数
	 */
	public static int dayCount(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// 定义日期：年，月，日
		cal.set(Calendar.YEAR, year);
		// Calendar months are zero-based. The day of month is set to 1, so today's day cannot
		// roll the month over before the maximum is read.
		cal.set(Calendar.DATE, 1);
		// For example, (2024, 2) gives 29 and (2023, 2) gives 28.
		cal.set(Calendar.MONTH, month - 1);
		// 获取月份中的最大天数
		return cal.getActualMaximum(Calendar.DATE);
	}

	/**
	 * 返回该月第一天在一周中的位置
	 * @param year 年
	 * @param month 月
	 * @param flag 1代表周日为首，否则周一为首
	 * @return 位置（从0开始）
	 */
	public static int getFirstDayWeekPosition(int year, int month, int flag) {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). With flag 1, Sunday maps to 0.
		// Otherwise adding 5 and wrapping at 7 maps Monday (2) to 0 and Sunday (1) to 6.
		Calendar cal = Calendar.getInstance();
		Date date = getDateFromString(year, month);
		cal.setTime(date);
		// 1代表周日为首
		if (flag == 1) {
			return cal.get(Calendar.DAY_OF_WEEK) - 1;
		} else {
			return (cal.get(Calendar.DAY_OF_WEEK) + 5) >= 7 ? (cal.get(Calendar.DAY_OF_WEEK) + 5 - 7) : (cal.get(Calendar.DAY_OF_WEEK) + 5);
		}
	}
	
	/**
	 * 返回两个日期在年内的天数差（startDate 的天数减去 endDate 的天数）
	 */
	public static int dayDifference(Date startDate, Date endDate) {
		// Only day-of-year is compared, so both dates should be in the same year. March 3 minus
		// March 1 gives 2, but January 1 2021 against December 31 2020 gives 1 - 366 = -365.
		Calendar c = Calendar.getInstance();
		c.setTime(startDate);
		int startday = c.get(Calendar.DAY_OF_YEAR);
		c.setTime(endDate);
		int endday = c.get(Calendar.DAY_OF_YEAR);
		return startday - endday;
	}

	/**
	 * 是否不晚于当前日期（yyyy-MM-dd 格式）
	 */
	public static boolean isLessThanThisTime(String enterTime){
        boolean bool = false;
        try{
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
            // Formatting and parsing again drops the time of day. Today's date therefore counts as
            // not later and returns true, while a later date or unparseable text gives false.
            Date currentTime = df.parse(df.format(cal.getTime()));
            Date time = df.parse(enterTime);                   
            long startTime = currentTime.getTime();      
            long endTime = time.getTime();     
            long leven = startTime - endTime;
            if (leven >= 0) bool = true;
        } catch(Exception e){
        }
        return bool;
	}

	// 比较两个日期(yyyy-MM-dd)格式，date1大于date2 返回true ，否则 返回false 
	public static boolean comPareTime(String date1, String date2){
        boolean bool = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        	Date dt1 = sdf.parse(date1);
        	Date dt2 = sdf.parse(date2);
        	// The comparison is strict, so equal dates give false, as does a parse failure.
        	if (dt1.getTime() - dt2.getTime() > 0) { 
        		bool = true;  
        	}
        } catch (Exception exception) {
        }
        return bool;
	}
	
	/**
	 * 依次尝试以下格式解析，均失败返回 null：
	 * yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd / yyyy/MM/dd HH:mm:ss / yyyy/MM/dd HH:mm / yyyy/MM/dd
	 * @param data:"2014-08-06 08:05:42"或"2014/08/06 08:05"
	 * @return 
	 */
	public static Date formatStrToDate(String data) {
		String[] formats = {"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm","yyyy-MM-dd","yyyy/MM/dd HH:mm:ss","yyyy/MM/dd HH:mm","yyyy/MM/dd"};
		Date date = null;
		// The first pattern that parses wins. "2014/08/06 08:05" fails the dash patterns and the
		// seconds pattern, and is taken by "yyyy/MM/dd HH:mm".
		for (String str : formats) {
			try {
				date = new SimpleDateFormat(str).parse(data);
				break;
			} catch (ParseException e) {
			}
		}
		return date;
	}
	
	/**
	 * 按指定格式解析后重新格式化（如：格式"yyyy-MM-dd"，参数 "2020-3-4" 得到：2020-03-04），解析失败时原样返回
	 */
	public static String formatStr2Str(String str, String format) {
		// A null or empty format falls back to yyyy-MM-dd. On parse failure the stack trace is
		// printed and the input is returned unchanged.
		if(TextUtils.isEmpty(format)) format="yyyy-MM-dd";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);  
		try {  
			str = simpleDateFormat.format(simpleDateFormat.parse(str));     
		}catch (ParseException e) {  
			e.printStackTrace();  
		}
		return str;
	}
	/**
	 * 按指定格式解析时间，失败返回 null
	 */
	public static Date formatStrToDate(String str, String format) {
		try {                  
			// Unlike the one-argument overload, only this pattern is tried.
			return new SimpleDateFormat(format).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
	

	/**
	 * 将long转换为时间 显示格式为DD:HH:MM:SS:FFF
	 */
	public static String formatLongToDD_HH_MM_SS_FFFF(long time){
		HashMap<String, String> map = toDD_HH_MM_SS_FFFF(time);
		return map.get("day") + ":" + map.get("hour") + ":" + map.get("minute") + ":" + map.get("second") + ":" + map.get("milliSecond");
	}
	public static String formatLongToDD_HH_MM_SS_FF(long time){
		HashMap<String, String> map = toDD_HH_MM_SS_FFFF(time);
		// The FF form keeps the first two of the three millisecond digits, so 1 ms ("001") shows
		// as "00" and 987 ms as "98".
		return map.get("day") + ":" + map.get("hour") + ":" + map.get("minute") + ":" + map.get("second") + ":" + map.get("milliSecond").substring(0, 2);
	}
	/**
	 * 将long拆分为天、总小时、小时、分、秒、毫秒
	 */
	private static HashMap<String, String> toDD_HH_MM_SS_FFFF(long time) {
		HashMap<String, String> map = new HashMap<String, String>();
		// 90061001 ms splits into 1 day, 1 hour, 1 minute, 1 second and 1 ms. Those become "01",
		// "01", "01", "01" and "001", with totalHour 25.
		long day = time / (24 * 60 * 60 * 1000);
		long hourRest = time - day * (24 * 60 * 60 * 1000);
		long hour = hourRest / (60 * 60 * 1000);
		long minuteRest = hourRest - hour * (60 * 60 * 1000);
		long minute = minuteRest / (60 * 1000);
		long secondRest = minuteRest - minute * (60 * 1000);
		long second = secondRest / 1000;
		long milliSecond = secondRest - second * 1000;
		long totalHour = day * 24 + hour;

		map.put("day", String.format("%02d", day));
		map.put("totalHour", String.format("%02d", totalHour));
		map.put("hour", String.format("%02d", hour));
		map.put("minute", String.format("%02d", minute));
		map.put("second", String.format("%02d", second));
		map.put("milliSecond", String.format("%03d", milliSecond));
		return map;
	}
	/**
	 * 将long转换为时间 显示格式为HH:MM:SS（HH为总小时数，为0时显示MM:SS）
	 */
	public static String formatLongToHH_MM_SS(long time){
		HashMap<String, String> map = toDD_HH_MM_SS_FFFF(time);
		// A duration under one hour drops the hour field, so 61001 ms gives "01:01". 3661001 ms
		// gives "01:01:01", and totalHour is not capped at 24.
		return StringUtils.toInt(map.get("totalHour"), 0) == 0 ? (map.get("minute") + ":" + map.get("second")) : map.get("totalHour") + ":" + map.get("minute") + ":" + map.get("second");
	}
	public static String formatLongToHH_MM_SS_FF(long time){
		HashMap<String, String> map = toDD_HH_MM_SS_FFFF(time);
		return StringUtils.toInt(map.get("totalHour"), 0) == 0 ? (map.get("minute") + ":" + map.get("second") + ":" + map.get("milliSecond").substring(0, 2)) : map.get("totalHour") + ":" + map.get("minute") + ":" + map.get("second") + ":" + map.get("milliSecond").substring(0, 2);
	}
	/**
	 * 将long转换为时间
	 */
	public static Date formatLongToDate(long time){
		return new Date(time);
	}

	/**
	 * SimpleDateFormat keeps mutable state, so each thread gets its own yyyy-MM-dd instance
	 * instead of sharing one.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * 格式化发布时间
	 * @param time
	 * @return
	 */
	public static String formatStrToFriendlyTime(String time){
		// A null format makes the two-argument form try every pattern of formatStrToDate.
		return formatStrToFriendlyTime(time, null);
	}
	/**
	 * 格式化发布时间
	 * @param timeParam
	 * @return
	 */
	public static String formatStrToFriendlyTime(String timeParam, String format){
		String ftime = "";
		Date time = null;
		if(format == null){
			time = formatStrToDate(timeParam);
		}else{
			time = formatStrToDate(timeParam, format);
		}

		if(time == null){
			return "Unknown";
		}
		Calendar cal = Calendar.getInstance();
		
		String curDate = dateFormater2.get().format(cal.getTime());
		String paramDate = dateFormater2.get().format(time);
		// On the same calendar date the result is whole hours elapsed, or at least one minute when
		// under an hour. 90 minutes gives "1小时前" and 20 seconds gives "1分钟前".
		if(curDate.equals(paramDate)){
			int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if(hour == 0){
				ftime = Math.max((cal.getTimeInMillis() - time.getTime() ) / 60000, 1) + "分钟前";
			}else{
				ftime = hour + "小时前";
			}
			return ftime;
		}

		long l = cal.getTimeInMillis() / 86400000;
		long tl = time.getTime() / 86400000;
		LogUtils.i("l :" + l);
		LogUtils.i("tL :" + tl);
		// days counts whole 24-hour spans, not calendar dates. Yesterday 22:00 seen at 10:00 today
		// is 12 hours, so days is 0 and the result is "12小时前". Beyond ten days the plain date is
		// shown. A time more than a day ahead matches no branch and returns "".
		int days = (int)((cal.getTimeInMillis() - time.getTime()) / 86400000);
		if(days == 0){
			int hour = (int)((cal.getTimeInMillis() - time.getTime()) / 3600000);
			if(hour == 0){
				ftime = Math.max((cal.getTimeInMillis() - time.getTime() ) / 60000, 1) + "分钟前";
			}else{
				ftime = hour + "小时前";
			}
		}else if(days == 1){
			ftime = "昨天";
		}else if(days == 2){
			ftime = "前天";
		}else if(days > 2 && days <= 10){
			ftime = days + "天前";
		}else if(days > 10){
			ftime = dateFormater2.get().format(time);
		}
	   	return ftime;
	}

	/**
	 * 通过生日计算年龄
	 * @param birthday 生日字符串(yyyy-MM-dd)
	 * @return 返回年龄
	 */
	public static int getCurrentAgeByBirthdate(String birthday){
		// Someone born 2000-05-10 is 23 on 2024-05-09, since the year difference of 24 is lowered
		// by one. From 2024-05-10 they are 24.
		try {
			Calendar cal = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
			Date currentTime = df.parse(df.format(cal.getTime()));
			Date time = df.parse(birthday);                   
			// The year fields are subtracted, less one before this year's birthday. Parse failure
			// returns 0.
			int age = currentTime.getYear() - time.getYear();
			if (currentTime.getMonth() < time.getMonth() || (currentTime.getMonth() == time.getMonth() && currentTime.getDate() < time.getDate())) age--;
			return age;
		} catch (Exception e) {
			return 0;
		}
	}

	
	/************************************************************************************
	 *
	 * 例如：
	 * Date date = DateTimeUtils.formatLongToDate(timestamp);
	 * String dateStr = DateTimeUtils.formatDateToStr(date, "yyyy-MM-dd HH:mm:ss");
	 * String dateDDHHMMSSFFFF = DateTimeUtils.formatLongToDD_HH_MM_SS_FFFF(System.currentTimeMillis());
	 * String dateHMS = DateTimeUtils.formatLongToHH_MM_SS(System.currentTimeMillis());
	 *
	 ************************************************************************************/
	/**
	 * 按指定格式输出时间（如："yyyy-MM-dd HH:mm:ss"）
	 */
	public static String formatDateToStr(Date d, String format) {
		// The pattern follows SimpleDateFormat rules, for example "yyyy-MM-dd HH:mm:ss".
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(d);
	}

}
