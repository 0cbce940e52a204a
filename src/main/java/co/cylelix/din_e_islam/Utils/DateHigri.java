/*
 * Converts today's Gregorian date, shifted by a whole number of days, to an Islamic date and
 * renders it as text. kuwaiticalendar turns the shifted date into a Julian day number. It then
 * turns that number back into Gregorian fields and a weekday, and finally into an Islamic year,
 * month and day using 30-year cycles. writeIslamicDate is the public entry point and formats that
 * result; gmod supplies a non-negative remainder for the weekday.
 */
package co.cylelix.din_e_islam.Utils;

import java.util.Calendar;

public class DateHigri {
    /**
     * Unlike Java's %, the result keeps the sign of m: gmod(-3, 7) is -3 % 7 = -3, plus 7 is 4,
     * and 4 % 7 stays 4.
     */
    static double gmod(double n,double m)
    {
        return ((n % m)+m)%m;
    }

    /**
     * The argument is a day offset added to today before converting. Returns
     * {day, month0, year, julianDay-1, weekDay0, islamicDay0, islamicMonth0, islamicYear}.
     */
    static double[] kuwaiticalendar(int dayOffset)
    {
        // Calendar.getInstance() uses the default time zone, so the device's local date is
        // converted.
        Calendar today = Calendar.getInstance();
        if(dayOffset != 0)
        {
            long adj = dayOffset * 24*60*60*1000;
            long currentMilis = today.getTimeInMillis();
            currentMilis += adj;
            today.setTimeInMillis(currentMilis);
        }
        double m,y,d;

        d = today.get(Calendar.DAY_OF_MONTH);
        m = today.get(Calendar.MONTH);
        y = today.get(Calendar.YEAR);
        m = m+1;    //+1 for 1-based month
        // January and February count as months 13 and 14 of the previous year, so any leap day
        // falls at the end of the counted year.
        if(m<3)
        {
            y -= 1;
            m += 12;
        }

        // Gregorian calendar correction
        double century = Math.floor(y/100.0);
        // For century 20 this is 2 - 20 + 5 = -13, the day gap applied to Gregorian dates in that
        // range.
        double correction = 2.0 - century + Math.floor(century/4.0);
        if(y<1583)
            correction=0;
        if(y==1582)
        {
            if(m>10)
                correction=-10;
            if(m==10)
                correction = d>4 ? -10 : 0;
        }

        // Julian day number
        double julianDay = Math.floor((y+4716)*365.25) + Math.floor((m+1)*30.6001) + d + correction - 1524;

        double julianCorrection = 0;
        if(julianDay>2299160)
        {
            double alpha = Math.floor((julianDay-1867216.25)/36524.25);
            julianCorrection = alpha + 1 - Math.floor(alpha/4.0);
        }
        // From here the Julian day is turned back into Gregorian day, month and year.
        double yearBase = julianDay + julianCorrection + 1524;
        double yearCount = Math.floor((yearBase-122.1)/365.25);
        double dayRemainder = yearBase - Math.floor(365.25*yearCount);
        double monthCount = Math.floor(dayRemainder/30.6001);
        double day = dayRemainder - Math.floor(30.6001*monthCount);
        double month = monthCount - 1;
        // monthCount runs from 4 to 15: 4 gives month 3, while 14 and 15 give months 1 and 2 of
        // the following year.
        if(monthCount>13)
        {
            yearCount += 1;
            month = monthCount - 13;
        }
        double year = yearCount - 4716;

        double weekDay;
        if(dayOffset != 0)
            weekDay = gmod(julianDay + 1 - dayOffset, 7.0);
        else
            weekDay = gmod(julianDay + 1, 7.0);
        weekDay += 1;

        // Islamic date by the Kuwaiti algorithm
        double daysSinceEpoch = julianDay - 1948084;
        // A 30-year cycle is 10631 days, and 10631 / 30 = 354.3666..., the mean year length used
        // on the next lines.
        double cycles = Math.floor(daysSinceEpoch/10631.0);
        double daysInCycle = daysSinceEpoch - 10631.0*cycles;
        double yearsInCycle = Math.floor((daysInCycle-0.1335)/354.3666666666667);
        double islamicYear = cycles*30 + yearsInCycle;
        double dayOfYear = daysInCycle - Math.floor(yearsInCycle*354.3666666666667 + 0.1335);
        double islamicMonth = Math.floor((28.5001 + dayOfYear)/29.5);
        // Days beyond the twelfth month's span would give 13, so they are folded into month 12.
        if(islamicMonth==13)
            islamicMonth=12;
        double islamicDay = dayOfYear - Math.floor(29.5001*islamicMonth - 29);

        return new double[]{day, month-1, year, julianDay-1, weekDay-1, islamicDay-1, islamicMonth-1, islamicYear};
    }
    public static String writeIslamicDate(int higri_date_setting)
    {
        String oneMonth ;
        String[] months={"Moharrram" ,"Safar", "Rabiul Avval","Rabiul Aakhir","Jamadiul Avval","Jamadiul Aakhir","Rajjab","Shaban","Ramzan","Shavval","Zilkhad","Zil Hijjah" };
        StringBuilder result;
        double[] monthlydata = kuwaiticalendar(higri_date_setting);
        result=new StringBuilder();

        // The stored day is zero-based, so adding 1 shows it 1-based again.
        result.append("" + ((int) monthlydata[5] + 1));
        result.append("&");

        // The returned month is zero-based, so it indexes months directly; a capped month 12 gives
        // index 11.
        oneMonth = months[(int) (monthlydata[6])];

        result.append(oneMonth).append("&");
        // The text has the form "1&Safar&" followed by the year and a trailing space.
        result.append((int)monthlydata[7] + " ");
        return result.toString();
    }

}
