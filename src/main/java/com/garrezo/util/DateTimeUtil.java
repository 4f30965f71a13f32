/*
 * Works on "yyyy-MM-dd HH:mm:ss" strings through one shared static SimpleDateFormat. It can add
 * one second, build a remaining-time text from two timestamps, or normalise slashes and a
 * one-digit month. Null or empty input returns at once with "" or "0". A ParseException is printed
 * and the same default is returned.
 */
package com.garrezo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description 时间工具类
 */
public class DateTimeUtil {
	
	//时间格式器
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * @Description 时间+1s
     * @param date 时间字符串
     * @return
     */
    public static String getDateAddOneSecond(String date) {

        String tempTime = "";
        
        if (date == null || date.equals("")) //时间为空
            return tempTime;	
        
        try {
            Date parse = format.parse(date);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse);
            // Calendar carries the overflow, so a time ending in 23:59:59 becomes 00:00:00 of the
            // next day.
            calendar.add(Calendar.SECOND, 1);
            Date time = calendar.getTime();

            tempTime = format.format(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tempTime;    
    }   
    
    /**
     * @Description 获得剩余时间
     * @param startTime 开始时间字符串
     * @param endTime	结束时间字符串
     * @return
     */
    public static String getRemainTime(String startTime, String endTime)  {
    	
    	String remainTimeStr = "0";
    	
    	if (startTime == null || startTime.equals("") || endTime == null || endTime.equals("")) { //时间为空
    		return remainTimeStr;
    	}

    	try {
			
	    	Date start = format.parse(startTime);
	    	Date end = format.parse(endTime);
	    	
	    	long diff = end.getTime() - start.getTime();
	    	
	    	// A zero or negative difference, meaning the end is not after the start, keeps the "0"
	    	// result.
	    	if (diff > 0) {
	    		// Each unit subtracts the larger ones already taken. For example 90061000 ms gives
	    		// 1 day, 1 hour, 1 minute and 1 second, shown as "1天1:1:1" with no zero padding.
	    		long day = diff/(24*60*60*1000);  
	    	    long hour = (diff/(60*60*1000)-day*24);  
	    	    long min = ((diff/(60*1000))-day*24*60-hour*60);  
	    	    long second = (diff/1000-day*24*60*60-hour*60*60-min*60); 
	    	    
	    	    if(day > 0) { //包括整天的时间
	    	    	remainTimeStr =  day+"天"+hour+":"+min+":"+second;
	    	    } else { //不包括整天的时间
	    	    	remainTimeStr = hour+":"+min+":"+second;
	    	    }	    	
			}    	
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
       return remainTimeStr;
    }
    
    /**
     * @Description 格式化时间类型
     * @param date 源时间字符串
     * @return
     */
    public static String formatDateType(String date) {
    	
    	String tempTime = "";    	
    	if (date == null || date.equals("")) {
    		return tempTime;
    	}
    	
    	tempTime = date;
    	
    	if (tempTime.contains("/")) { //包含"/"
    		tempTime = tempTime.replace("/", "-");
    	}
    	
    	// The dashes are exactly two apart only for a one-digit month, as in "x-3-y", where a zero
    	// is inserted after the first dash to give "x-03-y". A one-digit day is not padded.
    	if (tempTime.lastIndexOf("-") - tempTime.indexOf("-") == 2) { //仅一位数字
    		String before = tempTime.substring(0, tempTime.indexOf("-")+1);
    		String after = "0" + tempTime.substring(tempTime.indexOf("-")+1, tempTime.length());
    		tempTime = before + after;
    	}  	
    	return tempTime;	    	
    }
}
