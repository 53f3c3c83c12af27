/*
 * A FragmentPagerAdapter backed by two public lists that callers assign directly. fragments gives
 * both the page count and each page, and titles is optional and converted through AppResources.
 */
package com.syrovia.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class DzFragmentPagerAdapter extends FragmentPagerAdapter {

  public List<Fragment> fragments;
  public List<Object>       titles;

  @Override
  public int getCount() {
    // fragments must be assigned before the pager asks for the count.
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // When titles is null, or shorter than fragments, the pages without a title get null, for
    // example three fragments and two titles leave page 2 untitled.
    if (titles != null && position < titles.size())
      return AppResources.toCharSequence(titles.get(position));
    return null;
  }

  /**
   * Protected, so only subclasses or classes in this package can create an adapter.
   */
  protected DzFragmentPagerAdapter(FragmentManager fm) {
    super(fm);
  }

}
