/*
 * Feeds a pager with one SwipedRozaFragment per timestamp in rozatableList. Each fragment's
 * arguments carry that timestamp's month and year as strings. addNewTable inserts a timestamp at a
 * given index and tells the pager that the data changed. The adapter reads the same list object it
 * was given.
 */
package co.cylelix.din_e_islam.Adapters;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import co.cylelix.din_e_islam.RozaTime.SwipedRozaFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RozaPageAdapter extends FragmentStatePagerAdapter {
    List<Long> rozatableList;
    DateFormat dateFormat_month;
    DateFormat dateFormat_year;

    public void addNewTable(Long newTimeInMilis,int position){
        // List.add shifts later entries to the right. position must be between 0 and the list
        // size, or add throws IndexOutOfBoundsException.
        rozatableList.add(position,newTimeInMilis);
        notifyDataSetChanged();
    }

    public RozaPageAdapter(FragmentManager fm, List<Long> rozatableList) {
        super(fm);
        this.rozatableList = rozatableList;
    }

    @Override
    public Fragment getItem(int position) {
        Long timeMilis= rozatableList.get(position);
        // Locale.US keeps the digits ASCII, and formatting uses the device's default time zone. A
        // timestamp in the third month gives month "03" and a four-digit year string.
        dateFormat_month = new SimpleDateFormat("MM",Locale.US);
        dateFormat_year = new SimpleDateFormat("yyyy",Locale.US);

        SwipedRozaFragment fragobj = new SwipedRozaFragment();

        Bundle bundle = new Bundle();
        bundle.putString("month", dateFormat_month.format(new Date(timeMilis)));
        bundle.putString("year", dateFormat_year.format(new Date(timeMilis)));
        fragobj.setArguments(bundle);

        Log.d("added" ,new SimpleDateFormat("dd MMM yyyy",Locale.US).format(new Date(timeMilis))+" : "+position);

        return fragobj;
    }

    @Override
    public int getCount() {
        return rozatableList.size();
    }
}
