// Stand-in for the com.lunar.calendar library (not served): LunarDate hands on to cn.6tail:lunar's Lunar.
package com.lunar.calendar;

import com.nlf.calendar.Lunar;
import java.util.Date;
import java.util.List;

public class LunarDate {
    private final Lunar lunar;

    private LunarDate(Lunar lunar) {
        this.lunar = lunar;
    }

    public static LunarDate from(Date date) {
        return new LunarDate(Lunar.fromDate(date));
    }

    /** The "宜" items of the day. */
    public List<String> getYi() {
        return lunar.getDayYi();
    }

    /** Month in Chinese, e.g. "正", "冬", "腊" (a leap month starts with "闰"). */
    public String getLunarMonth() {
        return lunar.getMonthInChinese();
    }

    /** Day in Chinese, e.g. "初八". */
    public String getLunarDay() {
        return lunar.getDayInChinese();
    }
}
