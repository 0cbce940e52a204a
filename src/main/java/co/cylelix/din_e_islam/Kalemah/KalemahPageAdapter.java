/*
 * Supplies the ViewPager with one KalemahFragment per list entry and gives each tab a 1-based
 * number as its title. The list is held by reference, so page count and contents follow it.
 */
package co.cylelix.din_e_islam.Kalemah;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.cylelix.din_e_islam.Models.KalemahModel;

import java.util.List;

public class KalemahPageAdapter extends FragmentPagerAdapter {

  List<KalemahModel> kalemahList;

  public KalemahPageAdapter(FragmentManager fm, List<KalemahModel> kalemahList) {
    super(fm);

    this.kalemahList = kalemahList;
  }


  @Override
  public Fragment getItem(int position) {
    // A new fragment is built each call. FragmentPagerAdapter only asks for a position whose
    // fragment is not already held by the manager.
    KalemahModel k = kalemahList.get(position);
    KalemahFragment kalemahFragment = new KalemahFragment();
    Bundle b = new Bundle();
    b.putSerializable("kalemah", k);
    kalemahFragment.setArguments(b);

    return kalemahFragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Position 0 becomes tab "1", position 2 becomes "3".
    return String.valueOf(position + 1);
  }

  @Override
  public int getCount() {
    return kalemahList.size();
  }
}
