/*
 * Pages through chapters, one page per entry in the repository's chapterNames. Each page is a
 * ChaptersListFragment that is told its page index through the "clickedPos" argument.
 */
package app.adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.fragments.ChaptersListFragment;

import helpers.GlobalClass;

public class BookmarkPagerAdapter extends FragmentStatePagerAdapter {

	Context context;
	Fragment fragment;
	Bundle args;
	GlobalClass app;
	
	int pageCount;
	public BookmarkPagerAdapter(FragmentManager fm, Context ctx, int pageCount) {
		super(fm);
		context = ctx;
		this.pageCount = pageCount;
		
		app = (GlobalClass)context.getApplicationContext();
	}

	@Override
	public int getCount() {
		
		return app.repository.chapterNames.size();
	}

	@Override
	public Fragment getItem(int position) {
		
		args = new Bundle();
		// The fragment reads its position from this key. A state pager may recreate the fragment
		// later with these same arguments.
		args.putInt("clickedPos", position);
		
		fragment = new ChaptersListFragment();
		fragment.setArguments(args);
		
		return fragment;
	}

}
