/*
 * Time helpers: a microsecond-style timestamp, a once-per-day check stored through SpUtils, and
 * the hour of a date.
 */
package com.elvolio.mylibrary.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import storage.SpUtils;

public class DateUtils {
    public static long getMicroTime() {
        // The last three digits come from nanoTime, not from real microseconds, so the value only
        // approximates microseconds.
        return System.currentTimeMillis() * 1000 + System.nanoTime() % 1000;
    }
    public static boolean isFirstLaunchToday(String key){
        String s1 = SpUtils.getString("sp_is_new_day"+key, "");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String s2=df.format(new Date());
        boolean firstToday=true;
        // An empty stored value counts as a first launch. An unparseable one is logged, also
        // counts, and is overwritten with today.
        if(!TextUtils.isEmpty(s1)){
            try {
                Date date=df.parse(s1);
                // Dates are day-only, so any stored day earlier than today yields true and the
                // same day yields false.
                if(df.parse(s2).compareTo(date)>0){
                    firstToday=true;
                }else{
                    firstToday=false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(firstToday){
            SpUtils.putString("sp_is_new_day"+key,s2);
        }
        return firstToday;
    }
      public static int getHourOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }
}
