// Stand-in for the com.lunar.calendar library (not served): SolarDate hands on to cn.6tail:lunar's Solar.
package com.lunar.calendar;

import com.nlf.calendar.Solar;
import java.util.Date;

public class SolarDate {
    private final Solar solar;

    private SolarDate(Solar solar) {
        this.solar = solar;
    }

    public static SolarDate from(Date date) {
        return new SolarDate(Solar.fromDate(date));
    }

    public int getMonth() {
        return solar.getMonth();
    }

    public int getDay() {
        return solar.getDay();
    }
}
