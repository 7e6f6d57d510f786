/*
 * Supplies one HadithDetailsFragment per page and gives each fragment its page index under the
 * "currentPostion" argument key. Any reader of that key needs the same spelling.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragments.HadithDetailsFragment;

public class HadithPagerAdapter extends FragmentStatePagerAdapter{

	Fragment fragment;
	int pageCount;
	
	Bundle args;
	
	
	/**
	 * pageCount fixes the page count for the adapter's lifetime.
	 */
	public HadithPagerAdapter(FragmentManager fm, int pageCount) {
		super(fm);
		this.pageCount = pageCount;
		
	}

	@Override
	public int getCount() {
		
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
			
 
    args = new Bundle();
	args.putInt("currentPostion", position);
	
	// Each call builds a new fragment, and the pager keeps or restores instances itself.
	fragment = new HadithDetailsFragment();
	fragment.setArguments(args);
 
    
    return fragment;
		
	}
}
